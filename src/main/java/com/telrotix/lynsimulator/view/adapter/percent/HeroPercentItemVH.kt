/*
 * Shows one hero row of a drop-rate list: name, percent and grade are written into three
 * TextViews, which are tinted by the grade's prefix. The Factory inflates item_percent_list with
 * attachToRoot false, leaving the RecyclerView to attach the row. Unlike the equipment holder, any
 * RandomBox works here, since only the base fields are read.
 */
package com.telrotix.lynsimulator.view.adapter.percent

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.telrotix.lynsimulator.R
import com.telrotix.lynsimulator.model.RandomBox

class HeroPercentItemVH(itemView: View) : PercentItemViewHolder(itemView) {
    private val textItemName = itemView.findViewById<TextView>(R.id.textItemName)
    private val textItemPercent = itemView.findViewById<TextView>(R.id.textItemPercent)
    private val textItemGroup = itemView.findViewById<TextView>(R.id.textItemGroup)

    override fun updateUI(value: RandomBox?) {
        textItemName.text = value?.itemName
        // With a null value the text reads "null%", because string templates print null literally.
        textItemPercent.text = "${value?.percent}%"
        textItemGroup.text = value?.grade

        val color = when {
            // The !! throws NullPointerException when value is null, so a null item gets through
            // the safe-call lines above but fails here; past this check value is smart-cast, which
            // is why the next branches skip ?..
            value?.grade!!.startsWith("고대") -> "#FF1744"
            value.grade.startsWith("전설") -> "#FFC400"
            value.grade.startsWith("영웅") -> "#2979FF"
            value.grade.startsWith("희귀") -> "#26C6DA"
            value.grade.startsWith("고급") -> "#66BB6A"
            else -> "#EEEEEE"
        }

        textItemName.setTextColor(Color.parseColor(color))
        textItemPercent.setTextColor(Color.parseColor(color))
        textItemGroup.setTextColor(Color.parseColor(color))
    }

    companion object Factory {
        fun createViewHolder(parent: ViewGroup): PercentItemViewHolder {
            return HeroPercentItemVH(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_percent_list, parent, false))
        }
    }
}
