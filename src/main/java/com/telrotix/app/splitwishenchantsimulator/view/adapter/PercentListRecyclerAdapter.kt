/*
 * Shows a replaceable array of RandomBox entries and picks a hero or equipment holder for each row
 * from the item's itemType, with unknown types falling back to the hero holder. Until setItems is
 * first called there is no array, and the list reports zero rows.
 */
package com.telrotix.app.splitwishenchantsimulator.view.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.telrotix.lynsimulator.model.RandomBox
import com.telrotix.lynsimulator.model.TYPE_EQUIPEMNT
import com.telrotix.lynsimulator.model.TYPE_HERO
import com.telrotix.lynsimulator.view.adapter.percent.EquipPercentItemVH
import com.telrotix.lynsimulator.view.adapter.percent.HeroPercentItemVH
import com.telrotix.lynsimulator.view.adapter.percent.PercentItemViewHolder

class PercentListRecyclerAdapter : RecyclerView.Adapter<PercentItemViewHolder>() {

    private var items: Array<RandomBox>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PercentItemViewHolder {
        return if (viewType == TYPE_HERO) {
            HeroPercentItemVH.Factory.createViewHolder(parent)
        } else if (viewType == TYPE_EQUIPEMNT) {
            EquipPercentItemVH.Factory.createViewHolder(parent)
        } else {
            HeroPercentItemVH.Factory.createViewHolder(parent)
        }
    }

    /**
     * Keeps a reference to the given array itself and redraws all rows.
     */
    fun setItems(randomBoxes: Array<RandomBox>) {
        items = randomBoxes
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: PercentItemViewHolder, position: Int) {
        holder.boxitem = items?.get(position)
    }

    /**
     * RecyclerView asks only for positions below getItemCount, which stays zero until setItems
     * runs, so the array is set whenever this is reached.
     */
    override fun getItemViewType(position: Int): Int = items!![position].itemType

    override fun getItemCount(): Int = items?.size ?: 0
}
