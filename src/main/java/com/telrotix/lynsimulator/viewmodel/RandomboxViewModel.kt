/*
 * Exposes the currencies of a repository passed in at construction. It forwards box selection,
 * blue refill and ad requests to that repository. Rewards are only logged.
 */
package com.telrotix.lynsimulator.viewmodel

import com.google.android.gms.ads.reward.RewardItem
import com.telrotix.app.splitwishenchantsimulator.model.boxitem.ZemKind
import com.telrotix.app.splitwishenchantsimulator.repository.RandomboxRepository
import com.telrotix.lynsimulator.base.BaseViewModel
import com.telrotix.lynsimulator.model.boxitem.BoxKindItem

class RandomboxViewModel(private val repo: RandomboxRepository) : BaseViewModel() {
    val blueZem get() = repo.blueZem
    val redZem get() = repo.redZem
    val gold get() = repo.gold

    fun selectBoxKindItem(item: BoxKindItem) {
        repo.setSelectedBoxKindItem(item)

        println("selectBoxKindItem : $item")
    }

    fun fillBluedia() {
        repo.fillBlueDia()
    }

    /**
     * The item may be null, so its type and amount are read with safe calls and print as null.
     */
    fun onRewarded(item: RewardItem?) {
        println("onRewarded, type:${item?.type}, amount:${item?.amount}")
    }

    fun showAd(zemKind: ZemKind) {
        repo.showAd(zemKind)
    }
}
