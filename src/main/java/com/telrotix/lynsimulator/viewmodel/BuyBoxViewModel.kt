/*
 * Exposes the shared repository's currencies, selected box kind and purchase count and amount to a
 * purchase screen, and passes count changes and the buyability check straight through to it.
 */
package com.telrotix.lynsimulator.viewmodel

import com.telrotix.app.splitwishenchantsimulator.repository.RandomboxRepository
import com.telrotix.app.splitwishenchantsimulator.repository.RandomboxRepositoryImpl
import com.telrotix.lynsimulator.base.BaseViewModel

class BuyBoxViewModel : BaseViewModel() {

    /**
     * RandomboxRepositoryImpl is referenced as an object, so its state is shared with
     * OpenBoxViewModel.
     */
    private val repo: RandomboxRepository = RandomboxRepositoryImpl

    val buyKindBoxItem get() = repo.buyKindBoxItem
    val gold get() = repo.gold
    val blueZem get() = repo.blueZem
    val redZem get() = repo.redZem

    val buyCntAndAmount get() = repo.buyCntAndAmount
    fun increaseCnt(cnt: Int) = repo.increaseCnt(cnt)
    fun initCnt() = repo.initCnt()

    fun isBuyable(callback: (isBuyable: Boolean) -> Unit) = repo.isBuyable(callback)

}
