/*
 * Hands the application to PP.CREATE when the process starts, before any activity is created.
 */
package com.telrotix.lynsimulator.base

import android.app.Application
import com.telrotix.lynsimulator.db.PP

class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        PP.CREATE(this)
    }
}
