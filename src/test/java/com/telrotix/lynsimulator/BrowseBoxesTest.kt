/*
 * Robolectric tests of browsing boxes: the category buttons that swap the box list, the buy popup
 * that a picked row opens, its count buttons and price, and the odds popup with one row type per
 * item type. Helpers on MainActivity click a row of the box list and then open whatever screen
 * that click asked for. Each popup is therefore reached through the intent the app itself sends,
 * not built directly.
 */
package com.telrotix.lynsimulator

import android.graphics.Color
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telrotix.app.splitwishenchantsimulator.view.adapter.PercentListRecyclerAdapter
import com.telrotix.lynsimulator.db.PP
import com.telrotix.lynsimulator.model.RandomBox
import com.telrotix.lynsimulator.model.randombox.영웅_소환_봉인_영웅_소환
import com.telrotix.lynsimulator.model.randombox.장비_연금
import com.telrotix.lynsimulator.view.activity.BuyBoxPopupActivity
import com.telrotix.lynsimulator.view.activity.MainActivity
import com.telrotix.lynsimulator.view.activity.PercentListPopupActivity
import com.telrotix.lynsimulator.view.adapter.percent.EquipPercentItemVH
import com.telrotix.lynsimulator.view.adapter.percent.HeroPercentItemVH
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BrowseBoxesTest : Screens() {

    private fun MainActivity.boxList() = findViewById<RecyclerView>(R.id.recyclerBox)

    private fun MainActivity.pickBox(row: Int): BuyBoxPopupActivity {
        // getChildAt indexes laid-out children, so row must be one of the rows currently on
        // screen.
        boxList().getChildAt(row).performClick()
        return next(this, BuyBoxPopupActivity::class.java)
    }

    /**
     * Reads which drawable resource the ImageView was given, through Robolectric's shadow, so
     * icons are compared by resource id rather than by pixels.
     */
    private fun BuyBoxPopupActivity.icon(id: Int) = shadowOf(findViewById<ImageView>(id).drawable).createdFromResId

    @Test
    fun categoryButtonsSwitchTheListAndTheSelection() {
        val main = startMain()

        main.click(R.id.buttonRandomBox2)
        assertEquals(listOf("장비연금", "봉인장비연금"), main.boxList().rows(R.id.textItemName))
        assertTrue(main.findViewById<TextView>(R.id.buttonRandomBox2).isSelected)
        assertFalse(main.findViewById<TextView>(R.id.buttonRandomBox).isSelected)

        main.click(R.id.buttonRandomBox)
        assertEquals(listOf("영웅소환", "봉인영웅소환"), main.boxList().rows(R.id.textItemName))
        assertTrue(main.findViewById<TextView>(R.id.buttonRandomBox).isSelected)
        assertFalse(main.findViewById<TextView>(R.id.buttonRandomBox2).isSelected)
    }

    @Test
    fun pickingABoxOpensThePopupWithItsGemKind() {
        // Set before the screen starts, so the popup's balance line shows 1,234 with a thousands
        // comma; the second hero box is paid in blue gems, as the icons below show.
        PP.BLUE_ZEM.set(1_234L)
        val popup = startMain().pickBox(1)

        assertEquals("봉인영웅소환", popup.text(R.id.textItemName))
        assertEquals(R.drawable.item_box3, popup.icon(R.id.imageBox))
        assertEquals(R.drawable.icon_bluezem, popup.icon(R.id.imageZem1))
        assertEquals(R.drawable.icon_bluezem, popup.icon(R.id.imageZem2))
        // A fresh popup starts at a count of 1, priced at 100.
        assertEquals("1", popup.text(R.id.textBuyCnt))
        assertEquals("100", popup.text(R.id.textBuyAmount))
        assertEquals("1,234", popup.text(R.id.textHaveAmount))
    }

    @Test
    fun countButtonsRoundToTheirStepAndClearGoesBackToOne() {
        val popup = startMain().pickBox(0)

        // Each button moves the count by its step and lands on a multiple of that step: 1 → 10 →
        // 100 → 101 → 110 → 200, and 200 boxes at 100 each give 20,000.
        val steps = listOf(R.id.layoutNumber2 to "10", R.id.layoutNumber3 to "100", R.id.layoutNumber1 to "101",
                R.id.layoutNumber2 to "110", R.id.layoutNumber3 to "200")
        for ((button, count) in steps) {
            popup.click(button)
            assertEquals(count, popup.text(R.id.textBuyCnt))
        }
        assertEquals("20,000", popup.text(R.id.textBuyAmount))

        popup.click(R.id.layoutNumberClear)
        assertEquals("1", popup.text(R.id.textBuyCnt))
        assertEquals("100", popup.text(R.id.textBuyAmount))

        popup.click(R.id.buttonCancel)
        assertTrue(popup.isFinishing)
    }

    @Test
    fun oddsListShowsTheWholePoolWithStarSlotAndTypeColouredByGrade() {
        val main = startMain()
        main.click(R.id.buttonRandomBox2)
        val popup = main.pickBox(0)
        // The odds screen is launched from the buy popup, so the next screen is taken from the
        // popup, not from main.
        popup.click(R.id.buttonPercentList)
        val odds = next(popup, PercentListPopupActivity::class.java)

        assertEquals("장비연금", odds.text(R.id.textTitle))
        val list = odds.findViewById<RecyclerView>(R.id.recyclerPercentList)
        // One row per value of 장비_연금, so the whole pool is listed, not just the rows on screen.
        assertEquals(장비_연금.values().size, list.adapter!!.itemCount)
        val first = list.getChildAt(0)
        assertEquals("고급 용병단 망치", first.findViewById<TextView>(R.id.textItemName).text)
        assertEquals("2.0%", first.findViewById<TextView>(R.id.textItemPercent).text)
        assertEquals("고급", first.findViewById<TextView>(R.id.textItemGroup).text)
        // The type line joins the stars, the star count, the slot and the kind with " / ".
        assertEquals("★★★ (3성) / 무기 / 방어형", first.findViewById<TextView>(R.id.textItemType).text)
        // The name colour follows the grade: 고급 shows in #66BB6A here, and the hero row below
        // expects #FF1744 for its grade.
        assertEquals(Color.parseColor("#66BB6A"), first.findViewById<TextView>(R.id.textItemName).currentTextColor)
    }

    @Test
    fun percentRowsFollowTheItemType() {
        // Builds the adapter with no screen and creates holders by hand, so the row type chosen
        // for each item is checked directly.
        val adapter = PercentListRecyclerAdapter()
        val hero = 영웅_소환_봉인_영웅_소환._4성_펜리르
        adapter.setItems(arrayOf<RandomBox>(hero, 장비_연금.신의_유물))
        val parent = FrameLayout(RuntimeEnvironment.getApplication())

        // getItemViewType gives the hero layout for a hero item, and the equipment layout for an
        // equipment item.
        val heroRow = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0))
        assertTrue(heroRow is HeroPercentItemVH)
        // Setting boxitem fills the row's views, which is why the group text can be read right
        // after.
        heroRow.boxitem = hero
        assertEquals("고대 등급", heroRow.itemView.findViewById<TextView>(R.id.textItemGroup).text)
        assertEquals(Color.parseColor("#FF1744"), heroRow.itemView.findViewById<TextView>(R.id.textItemName).currentTextColor)

        assertTrue(adapter.onCreateViewHolder(parent, adapter.getItemViewType(1)) is EquipPercentItemVH)
        // an unknown type falls back to the hero row
        assertTrue(adapter.onCreateViewHolder(parent, 7) is HeroPercentItemVH)
    }
}
