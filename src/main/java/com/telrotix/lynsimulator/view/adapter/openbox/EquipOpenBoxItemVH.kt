/*
 * Binds one equipment row in the opened-box list. It shows star, grade and type, the name and the
 * percent, hides the image, and tints all four texts by the grade's prefix. The base class calls
 * updateUI when boxitem is assigned and updateSequence when sequence is assigned.
 * Factory.createViewHolder inflates item_equip_open_box to build it.
 */
package com.telrotix.lynsimulator.view.adapter.openbox

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.telrotix.lynsimulator.R
import com.telrotix.lynsimulator.model.RandomBox
import com.telrotix.lynsimulator.model.randombox.장비_연금

class EquipOpenBoxItemVH(itemView: View) : OpenBoxViewHolder(itemView) {

    private val textItemName: TextView = itemView.findViewById(R.id.textItemName)
    private val textPercent: TextView = itemView.findViewById(R.id.textPercent)
    private val textItemGrade: TextView = itemView.findViewById(R.id.textItemGrade)
    private val textNumber: TextView = itemView.findViewById(R.id.textNumber)
    private val imageItem: ImageView = itemView.findViewById(R.id.imageItem)

    override fun updateUI(item: RandomBox?) {
        // Expects a 장비_연금. A null item or any other RandomBox type makes this cast throw.
        val item = (item as 장비_연금)

        textItemGrade.text = "${item.star} / ${item.grade} / ${item.type}"
        textItemName.text = item.itemName

        // percent
        textPercent.text = "(${item.percent}%)"

        // image
        imageItem.visibility = View.GONE

        // text color by grade prefix
        var colorStr = "#EEEEEE"
        // Prefixes are tested in order and the first match wins, so a grade that matches none, such
        // as an empty one, keeps the default #EEEEEE.
        val grade = item.grade
        when {
            grade.startsWith("고대") -> colorStr = "#FF1744"
            grade.startsWith("전설") -> colorStr = "#FFC400"
            grade.startsWith("영웅") -> colorStr = "#2979FF"
            grade.startsWith("희귀") -> colorStr = "#26C6DA"
            grade.startsWith("고급") -> colorStr = "#66BB6A"
            else -> colorStr
        }

        // Color.parseColor reads these #RRGGBB strings, so number, name, percent and grade all get
        // the same color.
        textNumber.setTextColor(Color.parseColor(colorStr))
        textItemName.setTextColor(Color.parseColor(colorStr))
        textPercent.setTextColor(Color.parseColor(colorStr))
        textItemGrade.setTextColor(Color.parseColor(colorStr))

    }

    override fun updateSequence(sequence: String) {
        textNumber.text = sequence
    }

    companion object Factory {

        fun createViewHolder(parent: ViewGroup): EquipOpenBoxItemVH {
            val inflater = LayoutInflater.from(parent.context)
            val itemView =
                inflater.inflate(R.layout.item_equip_open_box, parent, false)
            return EquipOpenBoxItemVH(itemView)
        }

    }

}
