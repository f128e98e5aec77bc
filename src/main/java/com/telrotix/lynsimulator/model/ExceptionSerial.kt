/*
 * Decides whether to show test ads by matching the device serial against a fixed list; a null
 * serial never matches.
 */
package com.telrotix.lynsimulator.model

import android.os.Build

val adExceptionSerial = arrayOf(
    "f8831115"
    ,"7bbd9a660504"
)

fun showTestAd(): Boolean {
    return showTestAd(Build.SERIAL)
}

fun showTestAd(serial: String?): Boolean {
    if (serial == null) return false
    return adExceptionSerial.any { serial == it }
}
