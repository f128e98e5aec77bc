/*
 * Gives every subclassing activity a portrait orientation on creation, except on API 26, where the
 * override below drops orientation requests. It also offers a typed view-model lookup through the
 * shared factory.
 */
package com.telrotix.lynsimulator.base

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.telrotix.lynsimulator.inject.Injection

open class BaseActivity : AppCompatActivity() {
    /**
     * Builds a new factory on each call and returns the view model of type T scoped to this
     * activity.
     */
    private inline fun <reified T : BaseViewModel> getViewModel(): T {
        val factory = Injection.provideViewModelFactory()
        return ViewModelProviders.of(this, factory)[T::class.java]
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This assignment goes through the overridden setter below, so on API 26 it has no effect.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    // orientation requests are skipped on API 26
    override fun setRequestedOrientation(requestedOrientation: Int) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)
            return
        else {
            super.setRequestedOrientation(requestedOrientation)
        }
    }
}
