/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves (an ad service is not
 * rebuilt). Only the members the app calls: no network, no real ads. A banner is a grey
 * placeholder strip of the ad size's height that reports itself loaded; a rewarded video loads at
 * once and, when shown, plays nothing but calls its listener through onRewarded.
 */
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import com.google.android.gms.ads.reward.RewardedVideoAd

object MobileAds {
    fun initialize(context: Context, applicationCode: String) {}

    fun getRewardedVideoAdInstance(context: Context) = RewardedVideoAd()
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        val BANNER = AdSize(320, 50)
    }
}

open class AdListener {
    open fun onAdLoaded() {}
    open fun onAdClosed() {}
    open fun onAdFailedToLoad(errorCode: Int) {}
    open fun onAdLeftApplication() {}
    open fun onAdOpened() {}
    open fun onAdClicked() {}
    open fun onAdImpression() {}
}

class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    var adSize: AdSize? = null
        set(value) {
            field = value
            minimumHeight = ((value?.height ?: 0) * resources.displayMetrics.density).toInt()
        }

    init {
        setBackgroundColor(Color.GRAY)
    }

    fun loadAd(request: AdRequest) {
        adListener?.onAdLoaded()
    }

    fun destroy() {
        adListener = null
    }
}
