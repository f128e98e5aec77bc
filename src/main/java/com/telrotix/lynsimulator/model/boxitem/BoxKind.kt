/*
 * Describes a box: string and drawable resources for its label and icon, a gem kind and amount,
 * and the pool of items it can yield.
 */
package com.telrotix.lynsimulator.model.boxitem

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.telrotix.app.splitwishenchantsimulator.model.boxitem.ZemKind
import com.telrotix.lynsimulator.model.RandomBox

interface BoxKind {
    @get:StringRes
    val itemName: Int
    @get:DrawableRes
    val icon: Int
    val zemKind: ZemKind
    val amount: Long
    val randomBoxes: Array<RandomBox>
}
