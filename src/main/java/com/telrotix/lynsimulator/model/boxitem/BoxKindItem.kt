/*
 * Defines four boxes that pair a label and icon with a gem kind, an amount of 100 and one of two
 * item pools, and draws a weighted random item from a pool.
 */
package com.telrotix.lynsimulator.model.boxitem

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.telrotix.app.splitwishenchantsimulator.model.boxitem.ZemKind
import com.telrotix.lynsimulator.R
import com.telrotix.lynsimulator.model.RandomBox
import com.telrotix.lynsimulator.model.randombox.영웅_소환_봉인_영웅_소환
import com.telrotix.lynsimulator.model.randombox.장비_연금
import kotlin.random.Random

enum class BoxKindItem(
    @StringRes override val itemName: Int
    , @DrawableRes override val icon: Int
    , override val zemKind: ZemKind
    , override val amount: Long
    , override val randomBoxes: Array<RandomBox>
) : BoxKind {
    /**
     * The hero and sealed-hero boxes share one pool, and the two equipment boxes share the other.
     */
    영웅소환(R.string.box1, R.drawable.item_box2, ZemKind.RED, 100, 영웅_소환_봉인_영웅_소환.values().toTypedArray())
    , 봉인영웅소환(R.string.box2, R.drawable.item_box3, ZemKind.BLUE, 100, 영웅_소환_봉인_영웅_소환.values().toTypedArray())
    , 장비연금(R.string.box3, R.drawable.item_box4, ZemKind.RED, 100, 장비_연금.values().toTypedArray())
    , 봉인장비연금(R.string.box4, R.drawable.item_box5, ZemKind.BLUE, 100, 장비_연금.values().toTypedArray())
}

/**
 * Casts each enum constant to RandomBox so that values() arrays can serve as Array<RandomBox>; a
 * constant that does not implement it throws ClassCastException.
 */
private fun <T> Array<T>.toTypedArray(): Array<RandomBox> {
    return this.map { it as RandomBox }.toTypedArray()
}

// util
var random = Random(System.currentTimeMillis())

// picks an item weighted by percent; retries when the roll falls past the total
fun nextItem(items: Array<RandomBox>): RandomBox? {
    // Example: with weights 60 and 40, a roll of 75.2 gives running sums of 60 and then 100, so
    // the second item is returned; any roll below 60 returns the first.
    val percent = random.nextDouble(100.0)
    var sum = 0f
    for (box in items) {
        sum += box.percent
        if (sum > percent) {
            return box
        }
    }

    return nextItem(items)
}
