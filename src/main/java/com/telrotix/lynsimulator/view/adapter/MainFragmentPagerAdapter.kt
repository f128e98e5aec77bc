/*
 * Supplies the main screen's pager with a single page: a RandomboxFragment under a fixed title.
 * Every call to getItem builds a new fragment.
 */
package com.telrotix.lynsimulator.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.telrotix.lynsimulator.view.fragment.RandomboxFragment

class MainFragmentPagerAdapter : FragmentPagerAdapter {

    constructor(fm: FragmentManager?) : super(fm)

    override fun getItem(position: Int): Fragment =
        when (position) {
            0 -> RandomboxFragment()
            else -> RandomboxFragment()
        }


    /**
     * The pager asks only for positions below this count, so only position 0 is requested and the
     * else branches are not reached.
     */
    override fun getCount(): Int = 1

    override fun getPageTitle(position: Int): CharSequence? =
        when (position) {
            0 -> "상자"
            else -> super.getPageTitle(position)
        }

}
