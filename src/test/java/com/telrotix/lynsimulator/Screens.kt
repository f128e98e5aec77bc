/*
 * Test helpers: the app's screens are started as the app starts them (MainActivity first, then the
 * intents the screens themselves send), and every screen is destroyed after the test, since the
 * repository object outlives them.
 */
package com.telrotix.lynsimulator

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telrotix.lynsimulator.view.activity.MainActivity
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

abstract class Screens {
    private val controllers = ArrayList<ActivityController<out Activity>>()

    @After
    fun closeScreens() {
        // LiveData.postValue posts nothing while an earlier post is pending, so none is left behind
        idle()
        controllers.reversed().forEach { it.pause().stop().destroy() }
        controllers.clear()
        idle()
        RxJavaPlugins.reset()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun <T : Activity> open(activityClass: Class<T>, intent: Intent? = null): T {
        val controller = Robolectric.buildActivity(activityClass, intent).setup()
        controllers.add(controller)
        idle()
        return controller.get()
    }

    fun startMain() = open(MainActivity::class.java)

    /** Opens the screen that [from] asked for last, checking that it is a [T]. */
    fun <T : Activity> next(from: Activity, activityClass: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(activityClass.name, intent.component!!.className)
        return open(activityClass, intent)
    }

    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    fun RecyclerView.rows(id: Int) = (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }
}
