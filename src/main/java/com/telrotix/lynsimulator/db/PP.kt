/*
 * The app's preference store: each entry keeps one Long in SharedPreferences under its own name,
 * so balances survive a restart. CREATE must run before any entry is read or set.
 */
package com.telrotix.lynsimulator.db

import android.content.Context
import android.content.SharedPreferences

enum class PP {
    GOLD, BLUE_ZEM, RED_ZEM;

    fun set(value: Long) = preferences.edit().putLong(name, value).apply()

    fun getLong(defaultValue: Long) = preferences.getLong(name, defaultValue)

    companion object {
        private lateinit var preferences: SharedPreferences

        fun CREATE(context: Context) {
            preferences = context.getSharedPreferences("PP", Context.MODE_PRIVATE)
        }
    }
}
