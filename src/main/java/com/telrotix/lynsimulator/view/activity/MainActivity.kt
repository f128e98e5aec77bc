/*
 * Hosts the main tabbed pager and all ad handling: a banner ad and one rewarded video ad. The
 * repository's observeAd LiveData emits a ZemKind when a refill is requested. Each emission opens
 * a confirm dialog. On OK, the loaded video is shown, and its onRewarded callback tells
 * RandomboxRepositoryImpl to grant the refill and preloads the next video. Ads are set up before
 * the pager, and the rewarded instance must exist before any load, since every load goes through a
 * safe call.
 */
package com.telrotix.lynsimulator.view.activity

import android.content.DialogInterface
import android.os.Bundle
import androidx.lifecycle.Observer
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.telrotix.app.splitwishenchantsimulator.model.boxitem.ZemKind
import com.telrotix.app.splitwishenchantsimulator.repository.RandomboxRepositoryImpl
import com.telrotix.app.splitwishenchantsimulator.util.MyDialog
import com.telrotix.lynsimulator.R
import com.telrotix.lynsimulator.base.BaseActivity
import com.telrotix.lynsimulator.model.showTestAd
import com.telrotix.lynsimulator.view.adapter.MainFragmentPagerAdapter
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity() {

    // Assigned in setupBannerAd and attached to layoutBanner there.
    lateinit var bannerAdView: AdView
    // Stays null until setupRewaredVideoAd runs, so every use goes through a safe call.
    private var rewardedVideoAd: RewardedVideoAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        setupAddMob()
        setupViewPager()
        setupTabLayout()
    }

    private fun setupTabLayout() {
        tabLayout.setupWithViewPager(viewPager)
    }

    private fun setupViewPager() {
        viewPager.adapter = MainFragmentPagerAdapter(supportFragmentManager)
    }

    private fun setupAddMob() {
        // MobileAds is initialized with the app id before any banner or rewarded load is issued.
        MobileAds.initialize(this, getString(R.string.app_ad_id))
        setupBannerAd()
        // Creates the instance and listener first, so the load on the next line has an object to
        // act on.
        setupRewaredVideoAd()
        loadRewardedVideoAd()
        // The observer is bound to this activity's lifecycle, so emissions are delivered only
        // while it is active.
        RandomboxRepositoryImpl.observeAd().observe(this, Observer<ZemKind> {
            showRewardAd(it)
        })
    }

    private fun showRewardAd(zem: ZemKind) {
        // BLUE selects the zem prompt, and every other kind selects the gold prompt.
        val resId = if (zem == ZemKind.BLUE) R.string.do_you_fill_zem else R.string.do_you_fill_gold

        MyDialog(this).showDialog(
                message = getString(resId),
                positiveButtonText = getString(R.string.fill),
                positiveListener = DialogInterface.OnClickListener { dialog, which ->
                    showRewaredVideo(zem)
                },
                negativeButtonText = getString(R.string.cancel),
                negativeListener = DialogInterface.OnClickListener { dialog, which ->

                }
        )
    }

    private fun showRewaredVideo(zem: ZemKind) {
        // Shows the video only when it is loaded, and the reward is granted later from the
        // listener's onRewarded.
        if (rewardedVideoAd?.isLoaded!!) {
            rewardedVideoAd?.show()

        } else {
            // No ad ready: reload it and grant the reward anyway
            loadRewardedVideoAd()
            RandomboxRepositoryImpl.onRewarded()
        }
    }

    private fun setupRewaredVideoAd() {
        // The instance is obtained with this activity as its context.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this)
        rewardedVideoAd?.rewardedVideoAdListener = object : RewardedVideoAdListener {
            override fun onRewardedVideoAdClosed() {
                println("onRewardedVideoAdClosed")
            }

            override fun onRewardedVideoAdLeftApplication() {
                println("onRewardedVideoAdLeftApplication")
            }

            override fun onRewardedVideoAdLoaded() {
                println("onRewardedVideoAdLoaded")
            }

            override fun onRewardedVideoAdOpened() {
                println("onRewardedVideoAdOpened")
            }

            override fun onRewardedVideoCompleted() {
                println("onRewardedVideoCompleted")
            }

            // This is the only listener callback that grants a reward, so closing the video
            // without finishing grants nothing.
            override fun onRewarded(rewardItem: RewardItem?) {
                println("onRewarded")
                RandomboxRepositoryImpl.onRewarded()
                // Preloads the next video so a later refill request can show one right away.
                loadRewardedVideoAd()
            }

            override fun onRewardedVideoStarted() {
                println("onRewardedVideoStarted")
            }

            // A failed load is only logged, so isLoaded stays false and the next refill takes the
            // direct-grant branch.
            override fun onRewardedVideoAdFailedToLoad(p0: Int) {
                println("onRewardedVideoAdFailedToLoad")
            }
        }
    }

    private fun setupBannerAd() {
        bannerAdView = AdView(this)
        // showTestAd() switches between the test and live banner unit ids.
        val adId = if (showTestAd()) getString(R.string.test_banner_unit_id) else getString(R.string.banner_unit_id)
        layoutBanner.addView(bannerAdView)
        // Size and unit id are set before loadAd is called below.
        bannerAdView.adSize = AdSize.BANNER
        bannerAdView.adUnitId = adId
        bannerAdView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                println("adView onAdLoaded")
            }

            override fun onAdClosed() {
                println("adView onAdClosed")
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                println("adView onAdFailedToLoad($errorCode)")
            }

            override fun onAdLeftApplication() {
                println("adView onAdLeftApplication")
            }

            override fun onAdOpened() {
                println("adView onAdOpened")
            }

            override fun onAdClicked() {
                println("adView onAdClicked")
            }

            override fun onAdImpression() {
                println("adView onAdImpression")
            }
        }
        // A plain request with no extra targeting.
        bannerAdView.loadAd(AdRequest.Builder().build())
    }

    private fun loadRewardedVideoAd() {
        // Uses the same test/live switch as the banner, with the rewarded unit ids.
        val adId = if (showTestAd()) getString(R.string.test_reword_unit_id) else getString(R.string.reward_unit_id)
        rewardedVideoAd?.loadAd(adId, AdRequest.Builder().build())
    }

    override fun onDestroy() {
        // the rewarded ad is a process-wide instance: release this activity and its listener
        bannerAdView.destroy()
        rewardedVideoAd?.destroy(this)
        super.onDestroy()
    }
}
