/*
 * Describes one item that can be drawn, with its weight in percent and its grade; the item type
 * defaults to hero.
 */
package com.telrotix.lynsimulator.model

val TYPE_HERO = 0
val TYPE_EQUIPEMNT = 1

interface RandomBox {
    val itemName: String
    val percent: Float
    val grade: String
    val itemType: Int
        get() = TYPE_HERO
}
