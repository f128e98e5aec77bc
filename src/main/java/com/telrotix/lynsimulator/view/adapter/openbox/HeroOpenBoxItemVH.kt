/*
 * Binds one RandomBox row in the opened-box list. It shows the name, percent and grade, hides the
 * image, and tints the texts by the grade's prefix. Unlike EquipOpenBoxItemVH it needs no cast and
 * inflates item_open_box.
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

class HeroOpenBoxItemVH(itemView: View) : OpenBoxViewHolder(itemView) {

    private val textItemName: TextView = itemView.findViewById(R.id.textItemName)
    private val textPercent: TextView = itemView.findViewById(R.id.textPercent)
    private val textItemGrade: TextView = itemView.findViewById(R.id.textItemGrade)
    private val textNumber: TextView = itemView.findViewById(R.id.textNumber)
    private val imageItem: ImageView = itemView.findViewById(R.id.imageItem)

    override fun updateUI(item: RandomBox?) {
        // The safe calls render a missing field as null text. For example, a null percent shows as
        // (null%).
        textItemName.text = item?.itemName

        // percent
        textPercent.text = "(${item?.percent}%)"
        // Calling toString on a null grade gives the text null instead of throwing.
        textItemGrade.text = item?.grade.toString()

        // image
        imageItem.visibility = View.GONE

        // text color by grade prefix
        var colorStr = "#EEEEEE"
        // The item must be non-null here, or the !! operator throws after the texts above are
        // already set.
        val grade = item!!.grade
        // The first matching prefix picks the color, and an unmatched grade keeps #EEEEEE.
        when {
            grade.startsWith("고대") -> colorStr = "#FF1744"
            grade.startsWith("전설") -> colorStr = "#FFC400"
            grade.startsWith("영웅") -> colorStr = "#2979FF"
            grade.startsWith("희귀") -> colorStr = "#26C6DA"
            grade.startsWith("고급") -> colorStr = "#66BB6A"
            else -> colorStr
        }

        textNumber.setTextColor(Color.parseColor(colorStr))
        textItemName.setTextColor(Color.parseColor(colorStr))
        textPercent.setTextColor(Color.parseColor(colorStr))
        textItemGrade.setTextColor(Color.parseColor(colorStr))

    }

    override fun updateSequence(sequence: String) {
        textNumber.text = sequence
    }

    companion object Factory {

        fun createViewHolder(parent: ViewGroup): HeroOpenBoxItemVH {
            val inflater = LayoutInflater.from(parent.context)
            val itemView =
                inflater.inflate(R.layout.item_open_box, parent, false)
            return HeroOpenBoxItemVH(itemView)
        }

    }

}
