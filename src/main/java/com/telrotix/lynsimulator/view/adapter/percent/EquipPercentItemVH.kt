/*
 * Shows one equipment row of a drop-rate list. The bound RandomBox is cast to 장비_연금, and its name,
 * percent, grade and a combined star/slot/type line go into four TextViews. All four are then
 * tinted by the grade's prefix. The Factory inflates item_equip_percent_list with attachToRoot
 * false, leaving the RecyclerView to attach the row.
 */
package com.telrotix.lynsimulator.view.adapter.percent

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.telrotix.lynsimulator.R
import com.telrotix.lynsimulator.model.RandomBox
import com.telrotix.lynsimulator.model.randombox.장비_연금

class EquipPercentItemVH(itemView: View) : PercentItemViewHolder(itemView) {
    private val textItemName = itemView.findViewById<TextView>(R.id.textItemName)
    private val textItemPercent = itemView.findViewById<TextView>(R.id.textItemPercent)
    private val textItemGroup = itemView.findViewById<TextView>(R.id.textItemGroup)
    private val textItemType = itemView.findViewById<TextView>(R.id.textItemType)

    override fun updateUI(value: RandomBox?) {
        // The cast throws if value is null or another RandomBox subtype, so this holder must only
        // be bound to 장비_연금 items; after it, value is smart-cast for the lines below.
        value as 장비_연금
        textItemName.text = value.itemName
        textItemPercent.text = "${value.percent}%"
        textItemGroup.text = value.grade
        // Joins three fields with slashes, so star 5, slot "무기", type "A" shows as "5 / 무기 / A".
        textItemType.text = "${value.star} / ${value.slot} / ${value.type}"

        // The first matching prefix wins, so a grade of "전설 무기" gets #FFC400; a grade matching no
        // prefix gets #EEEEEE.
        val color = when {
            value.grade.startsWith("고대") -> "#FF1744"
            value.grade.startsWith("전설") -> "#FFC400"
            value.grade.startsWith("영웅") -> "#2979FF"
            value.grade.startsWith("희귀") -> "#26C6DA"
            value.grade.startsWith("고급") -> "#66BB6A"
            else -> "#EEEEEE"
        }

        textItemName.setTextColor(Color.parseColor(color))
        textItemType.setTextColor(Color.parseColor(color))
        textItemPercent.setTextColor(Color.parseColor(color))
        textItemGroup.setTextColor(Color.parseColor(color))
    }

    companion object Factory {
        fun createViewHolder(parent: ViewGroup): PercentItemViewHolder {
            return EquipPercentItemVH(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_equip_percent_list, parent, false))
        }
    }
}
