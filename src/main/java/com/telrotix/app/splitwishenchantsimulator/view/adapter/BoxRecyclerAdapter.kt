/*
 * Shows a list of BoxKindItem entries as rows, each with a currency icon, a comma-formatted
 * amount, a localized name and a box icon, and passes a tapped row's item to the callback given at
 * construction. Callers fill the list through setBoxItems. Binding assigns the item to the holder,
 * and the holder's property setter fills the views.
 */
package com.telrotix.app.splitwishenchantsimulator.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telrotix.app.splitwishenchantsimulator.util.addComma
import com.telrotix.lynsimulator.R
import com.telrotix.lynsimulator.model.boxitem.BoxKindItem

class BoxRecyclerAdapter(val callback: (BoxKindItem) -> Unit) : RecyclerView.Adapter<BoxRecyclerAdapter.BoxViewHolder>() {

    private var boxItems: ArrayList<BoxKindItem> = arrayListOf()

    /**
     * Replaces the whole list and redraws every row, so calling it with no items empties the list.
     */
    fun setBoxItems(vararg items: BoxKindItem) {
        boxItems.clear()
        boxItems.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoxViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_random_box, parent, false)
        return BoxViewHolder(view)
    }

    override fun getItemCount(): Int = boxItems.size

    override fun onBindViewHolder(holder: BoxViewHolder, position: Int) {
        holder.boxitem = boxItems[position]
    }

    inner class BoxViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageZemIcon: ImageView = itemView.findViewById(R.id.imageZemIcon)
        private val textZemCnt: TextView = itemView.findViewById(R.id.textZemCnt)
        private val textItemName: TextView = itemView.findViewById(R.id.textItemName)
        private val imageBoxIcon: ImageView = itemView.findViewById(R.id.imageBoxIcon)

        /**
         * Setting null leaves the views showing their previous content; only a non-null item
         * updates them.
         */
        var boxitem: BoxKindItem? = null
            set(value) {
                field = value
                value?.let {
                    imageZemIcon.setImageResource(it.zemKind.icon)
                    textZemCnt.text = it.amount.addComma()
                    textItemName.text = itemView.context.getString(it.itemName)
                    imageBoxIcon.setImageResource(it.icon)
                }
            }

        init {
            itemView.setOnClickListener {
                // Sends the item most recently bound to this holder, so a recycled row reports its
                // current item rather than an earlier one.
                callback(boxitem!!)
            }
        }
    }
}
