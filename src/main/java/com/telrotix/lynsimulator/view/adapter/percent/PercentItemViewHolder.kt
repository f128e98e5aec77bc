/*
 * Base row holder: assigning boxitem stores the item and then calls the subclass's updateUI, so
 * setting that property is the whole bind step.
 */
package com.telrotix.lynsimulator.view.adapter.percent

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.telrotix.lynsimulator.model.RandomBox

abstract class PercentItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var boxitem: RandomBox? = null
        set(value) {
            field = value
            updateUI(value)
        }

    abstract fun updateUI(value: RandomBox?)
}
