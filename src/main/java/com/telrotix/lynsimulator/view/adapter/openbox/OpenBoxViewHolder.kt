/*
 * Base row for the opened-box list: assigning boxitem or sequence stores the value and passes it
 * to the subclass to draw.
 */
package com.telrotix.lynsimulator.view.adapter.openbox

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.telrotix.lynsimulator.model.RandomBox

abstract class OpenBoxViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var boxitem: RandomBox? = null
        set(value) {
            field = value
            updateUI(value)
        }

    abstract fun updateUI(value: RandomBox?)

    abstract fun updateSequence(sequence: String)

    /**
     * Zero-based position. The initializer bypasses the setter, so no label shows until a value is
     * assigned, and an assigned 4 displays as No. 5.
     */
    var sequence = 0
        set(value) {
            field = value
            updateSequence("No. ${field + 1}")
        }

}
