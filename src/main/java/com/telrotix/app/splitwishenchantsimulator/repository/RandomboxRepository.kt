package com.telrotix.app.splitwishenchantsimulator.repository

import androidx.lifecycle.LiveData
import com.telrotix.app.splitwishenchantsimulator.model.boxitem.ZemKind
import com.telrotix.lynsimulator.model.RandomBox
import com.telrotix.lynsimulator.model.boxitem.BoxKindItem

interface RandomboxRepository {

    fun initCnt()

    // 구매 카운팅 수 증가
    fun increaseCnt(cnt: Int)

    /**
     * Unlike increaseCnt, this takes no count.
     */
    fun spendCnt()

    /**
     * Pairs a count with a Long amount, so large totals don't overflow Int.
     */
    val buyCntAndAmount: LiveData<Pair<Int, Long>>

    // 구입하는 박스 종류 정보
    val buyKindBoxItem: LiveData<BoxKindItem>

    // UI 에서 사용자가 직접 선택해서 구입하는 정보를 관리
    fun setSelectedBoxKindItem(item: BoxKindItem)

    // 오픈된 결과를 수신하는 LiveData
    val openItem: LiveData<RandomBox>

    // 구매 가능 여부를 콜백으로 전달
    fun isBuyable(callback: (Boolean) -> Unit)

    // 각 재화의 현재 정보 (블루젬, 레드젬, 골드)
    val blueZem: LiveData<Long>
    /**
     * Each currency is observed separately, so a screen can watch only the one it shows.
     */
    val redZem: LiveData<Long>
    val gold: LiveData<Long>

    // 임시 블루 다이아 넣기
    fun fillBlueDia()

    // 광고 시청 요청 관련 로직
    fun showAd(zemKind: ZemKind)

    // 광고 보상 성공할 경우
    fun onRewarded()

    // 광고 요청 관찰
    fun observeAd(): LiveData<ZemKind>
}
