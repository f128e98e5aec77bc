/*
 * Shows opened boxes as a growing list, with addItem appending one RandomBox at a time. Each
 * item's itemType chooses the view holder: TYPE_EQUIPEMNT gets the equipment holder, and TYPE_HERO
 * or any other value gets the hero holder. Binding gives the holder both the item and its position
 * as sequence.
 */
package com.telrotix.app.splitwishenchantsimulator.view.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.telrotix.lynsimulator.model.RandomBox
import com.telrotix.lynsimulator.model.TYPE_EQUIPEMNT
import com.telrotix.lynsimulator.model.TYPE_HERO
import com.telrotix.lynsimulator.view.adapter.openbox.EquipOpenBoxItemVH
import com.telrotix.lynsimulator.view.adapter.openbox.HeroOpenBoxItemVH
import com.telrotix.lynsimulator.view.adapter.openbox.OpenBoxViewHolder

class OpenBoxRecyclerAdapter : RecyclerView.Adapter<OpenBoxViewHolder>() {

    private var items: ArrayList<RandomBox> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OpenBoxViewHolder {
        return if (viewType == TYPE_HERO) {
            HeroOpenBoxItemVH.Factory.createViewHolder(parent)
        } else if (viewType == TYPE_EQUIPEMNT) {
            EquipOpenBoxItemVH.Factory.createViewHolder(parent)
        } else {
            HeroOpenBoxItemVH.Factory.createViewHolder(parent)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].itemType

    override fun onBindViewHolder(holder: OpenBoxViewHolder, position: Int) {
        holder.boxitem = items[position]
        holder.sequence = position
    }

    fun addItem(item: RandomBox) {
        println("addItem : $item")
        items.add(item)
        // The new item is at the last index, so the third add lands at position 2, and only that
        // one row is announced as inserted instead of redrawing the whole list.
        notifyItemInserted(itemCount - 1)
    }
}
