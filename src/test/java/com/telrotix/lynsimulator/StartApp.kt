/*
 * The app's start (README): launches the manifest's launcher activity in its host, Robolectric,
 * and prints what the first screen shows. Surefire's default pattern leaves this class out of
 * the test run; start it with -Dtest=StartApp.
 */
package com.telrotix.lynsimulator

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartApp : Screens() {
    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val main = open(Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch)

        val tabs = main.findViewById<TabLayout>(R.id.tabLayout)
        println("tabs: " + (0 until tabs.tabCount).joinToString { tabs.getTabAt(it)!!.text.toString() })
        println("boxes: " + main.findViewById<RecyclerView>(R.id.recyclerBox).rows(R.id.textItemName).joinToString())
        println("red gems: " + main.text(R.id.textRedCnt))
        println("blue gems: " + main.text(R.id.textBluediamond))
    }
}
