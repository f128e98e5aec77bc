/*
 * Robolectric tests of the first screen. They cover the box tab with its two hero boxes, both gem
 * balances at their starting 30,000, and the banner's unit id and its place. They also check that
 * LiveData observers are released when the box screen's view goes away, and the serial check that
 * decides on test ads. Each test starts MainActivity through Screens, which tears every screen
 * down afterwards.
 */
package com.telrotix.lynsimulator

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.telrotix.app.splitwishenchantsimulator.repository.RandomboxRepositoryImpl
import com.telrotix.lynsimulator.model.showTestAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest : Screens() {

    @Test
    fun startShowsHeroBoxesBalancesAndBanner() {
        val main = startMain()

        assertEquals("상자", main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!.text)
        assertEquals(listOf("영웅소환", "봉인영웅소환"), main.findViewById<RecyclerView>(R.id.recyclerBox).rows(R.id.textItemName))
        assertEquals("30,000", main.text(R.id.textRedCnt))
        assertEquals("30,000", main.text(R.id.textBluediamond))
        // this machine's serial is not listed, so the banner takes the live unit id
        assertEquals(main.getString(R.string.banner_unit_id), main.bannerAdView.adUnitId)
        assertTrue(main.bannerAdView.parent === main.findViewById<ViewGroup>(R.id.layoutBanner))
    }

    @Test
    fun boxScreenDropsItsBalanceObserversWithItsView() {
        val main = startMain()
        val boxes = main.supportFragmentManager.fragments.single()
        // Detaching destroys the fragment's view but keeps the fragment, so these checks show the
        // balance observers follow the view's lifecycle.
        main.supportFragmentManager.beginTransaction().detach(boxes).commitNow()

        assertFalse(RandomboxRepositoryImpl.blueZem.hasObservers())
        assertFalse(RandomboxRepositoryImpl.redZem.hasObservers())
    }

    @Test
    fun testAdsOnlyForListedSerials() {
        assertTrue(showTestAd("7bbd9a660504"))
        // A listed serial missing its last character fails, so a prefix of a serial does not
        // count.
        assertFalse(showTestAd("7bbd9a66050"))
        assertFalse(showTestAd(null))
    }
}
