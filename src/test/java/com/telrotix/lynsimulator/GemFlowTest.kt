/*
 * Robolectric tests of spending and refilling gems. Buying charges the balance at once and then
 * reveals one item every 400 ms. A short balance closes the popup and offers a refill, and a
 * refill adds to both balances and survives a restart. nextItem draws by running percent, and blue
 * boxes are charged in blue gems. The repository is one shared object, so tests drive it directly
 * as well as through screens, and Screens destroys every screen after each test.
 */
package com.telrotix.lynsimulator

import android.content.DialogInterface
import android.os.SystemClock
import android.view.MotionEvent
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.telrotix.app.splitwishenchantsimulator.model.boxitem.ZemKind
import com.telrotix.app.splitwishenchantsimulator.repository.RandomboxRepositoryImpl
import com.telrotix.lynsimulator.base.BaseApplication
import com.telrotix.lynsimulator.db.PP
import com.telrotix.lynsimulator.model.RandomBox
import com.telrotix.lynsimulator.model.boxitem.BoxKindItem
import com.telrotix.lynsimulator.model.boxitem.nextItem
import com.telrotix.lynsimulator.model.boxitem.random
import com.telrotix.lynsimulator.view.activity.BuyBoxPopupActivity
import com.telrotix.lynsimulator.view.activity.MainActivity
import com.telrotix.lynsimulator.view.activity.OpenBoxActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.util.concurrent.TimeUnit
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class GemFlowTest : Screens() {

    private fun MainActivity.buyPopup(): BuyBoxPopupActivity {
        findViewById<RecyclerView>(R.id.recyclerBox).getChildAt(0).performClick()
        return next(this, BuyBoxPopupActivity::class.java)
    }

    /**
     * Checks that the latest alert carries the expected message, answers it, then runs the main
     * looper so the new balances reach the views.
     */
    private fun MainActivity.answerRefill(which: Int, expectedMessage: Int) {
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(getString(expectedMessage), shadowOf(dialog).message)
        dialog.getButton(which).performClick()
        idle()
    }

    /**
     * Red first, blue second; every balance assertion below uses this order.
     */
    private fun MainActivity.balances() = text(R.id.textRedCnt) to text(R.id.textBluediamond)

    @Test
    fun buyingSpendsAtOnceAndOpensAnItemEvery400ms() {
        // Routing the computation scheduler to a TestScheduler lets the test move time itself;
        // Screens resets the plugins after each test.
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val main = startMain()
        val popup = main.buyPopup()
        // Two clicks of +1 make 3 boxes, which costs 300 red gems at 100 each, so red drops from
        // 30,000 to 29,700 before any box opens.
        popup.click(R.id.layoutNumber1)
        popup.click(R.id.layoutNumber1)
        popup.click(R.id.buttonBuy)
        val open = next(popup, OpenBoxActivity::class.java)

        assertEquals("29,700" to "30,000", main.balances())
        // The title counts opened boxes out of bought ones.
        assertEquals("영웅소환  0/3", open.text(R.id.textTitle))

        // One 400 ms tick reveals exactly the first item.
        clock.advanceTimeBy(400, TimeUnit.MILLISECONDS)
        idle()
        val list = open.findViewById<RecyclerView>(R.id.recyclerOpenBox)
        assertEquals("영웅소환  1/3", open.text(R.id.textTitle))
        assertEquals(listOf("No. 1"), list.rows(R.id.textNumber))

        val now = SystemClock.uptimeMillis()
        // A touch on the list opens the remaining boxes at once, without any further ticks.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        idle()
        assertEquals("영웅소환  3/3", open.text(R.id.textTitle))
        assertEquals(3, list.adapter!!.itemCount)
        val counters = listOf(R.id.textAcientCnt, R.id.textLegendCnt, R.id.textHeroCnt, R.id.texthguiCnt, R.id.textGogupCntB, R.id.textNormalCnt)
        // Each opened item adds to one grade counter, so the six counters sum to the 3 opened.
        assertEquals(3, counters.sumOf { open.text(it).toInt() })
    }

    @Test
    fun repositoryDeliversEveryOpenedItem() {
        val repo = RandomboxRepositoryImpl
        // Starting from a count of 1, two increases of 1 give the 3 items expected below.
        repo.setSelectedBoxKindItem(BoxKindItem.영웅소환)
        repo.increaseCnt(1)
        repo.increaseCnt(1)
        val opened = ArrayList<RandomBox>()
        // The observer is added only after the counts are set, yet it still receives all three
        // items once the looper runs.
        repo.openItem.observeForever { opened.add(it) }
        idle()
        assertEquals(3, opened.size)
    }

    @Test
    fun shortOfGemsClosesThePopupAndAsksToRefill() {
        // 50 red gems cannot pay for a single 100-gem box.
        PP.RED_ZEM.set(50L)
        val main = startMain()
        val popup = main.buyPopup()
        popup.click(R.id.buttonBuy)

        // The popup closes itself, and the refill question appears on the main screen.
        assertTrue(popup.isFinishing)
        main.answerRefill(DialogInterface.BUTTON_NEGATIVE, R.string.do_you_fill_gold)
        // Declining the refill leaves both balances as they were.
        assertEquals("50" to "30,000", main.balances())
    }

    @Test
    fun refillAddsToBothBalancesOnlyOnOk() {
        val main = startMain()

        // Tapping the blue balance asks do_you_fill_zem and tapping the red one asks
        // do_you_fill_gold; only the positive answer adds 30,000 to each.
        main.click(R.id.layoutBlueDia)
        main.answerRefill(DialogInterface.BUTTON_NEGATIVE, R.string.do_you_fill_zem)
        assertEquals("30,000" to "30,000", main.balances())

        main.click(R.id.layoutRedCnt)
        main.answerRefill(DialogInterface.BUTTON_POSITIVE, R.string.do_you_fill_gold)
        assertEquals("60,000" to "60,000", main.balances())
    }

    @Test
    fun balancesShowAgainAfterARestart() {
        val main = startMain()
        main.click(R.id.layoutRedCnt)
        main.answerRefill(DialogInterface.BUTTON_POSITIVE, R.string.do_you_fill_gold)
        // Every old screen is gone and the application's onCreate runs again, so the 60,000 must
        // come back from storage.
        closeScreens()

        (RuntimeEnvironment.getApplication() as BaseApplication).onCreate()
        assertEquals("60,000" to "60,000", startMain().balances())
    }

    /**
     * A bare item carrying only a percent, so the draw can be checked with chosen weights.
     */
    private class Box(override val percent: Float) : RandomBox {
        override val itemName = "box $percent"
        override val grade = "일반"
    }

    @Test
    fun nextItemPicksByRunningPercentAndRollsAgainPastTheTotal() {
        // Each nextDouble call takes the next roll in order; nextBits throws, so any other kind of
        // draw fails the test.
        val rolls = ArrayDeque(listOf(59.9, 75.2, 85.0, 40.0))
        val appRandom = random
        random = object : Random() {
            override fun nextBits(bitCount: Int) = throw UnsupportedOperationException()
            override fun nextDouble(until: Double) = rolls.removeFirst()
        }
        try {
            val sixtyForty = arrayOf<RandomBox>(Box(60f), Box(40f))
            // 59.9 lies under 60, the first item's share; 75.2 lies past 60 and within 100, so it
            // picks the second item.
            assertSame(sixtyForty[0], nextItem(sixtyForty))
            assertSame(sixtyForty[1], nextItem(sixtyForty))
            // 30 + 50 leaves 80..100 uncovered: 85 rolls again, and 40 falls in the second
            val thirtyFifty = arrayOf<RandomBox>(Box(30f), Box(50f))
            assertSame(thirtyFifty[1], nextItem(thirtyFifty))
            // Exactly four rolls are used: one for each of the three picks, plus the retry.
            assertTrue(rolls.isEmpty())
        } finally {
            // the app's draws in later tests must not meet this test's rolls
            random = appRandom
        }
    }

    @Test
    fun blueBoxesAreBoughtWithBlueGems() {
        val main = startMain()
        val repo = RandomboxRepositoryImpl
        val asked = ArrayList<ZemKind>()
        val askedObserver = Observer<ZemKind> { asked.add(it) }
        // observeAd reports which gem kind a refill was asked for; the clear after idle drops
        // anything it held before the steps below.
        repo.observeAd().observeForever(askedObserver)
        idle()
        asked.clear()
        // From a count of 1, two steps of 100 land on 200 boxes, which costs 20,000 blue gems and
        // leaves 10,000.
        repo.setSelectedBoxKindItem(BoxKindItem.봉인장비연금)
        repo.increaseCnt(100)
        repo.increaseCnt(100)

        val answers = ArrayList<Boolean>()
        repo.isBuyable { answers.add(it) }
        repo.spendCnt()
        idle()
        assertEquals("30,000" to "10,000", main.balances())

        // The new count now costs more than the 10,000 blue gems left, so isBuyable answers false
        // and the refill request names BLUE.
        repo.increaseCnt(100)
        repo.isBuyable { answers.add(it) }
        idle()
        assertEquals(listOf(true, false), answers)
        assertEquals(listOf(ZemKind.BLUE), asked)
        repo.observeAd().removeObserver(askedObserver)
    }
}
