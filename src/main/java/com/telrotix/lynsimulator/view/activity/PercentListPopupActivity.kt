/*
 * Shows a popup listing the random boxes and their percentages for the box kind held by
 * BuyBoxViewModel. onCreate builds the view model first and the list second. The observer then
 * passes each new box kind to the title and the adapter.
 */
package com.telrotix.lynsimulator.view.activity

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.telrotix.app.splitwishenchantsimulator.view.adapter.PercentListRecyclerAdapter
import com.telrotix.lynsimulator.R
import com.telrotix.lynsimulator.base.BaseActivity
import com.telrotix.lynsimulator.inject.Injection
import com.telrotix.lynsimulator.model.boxitem.BoxKindItem
import com.telrotix.lynsimulator.viewmodel.BuyBoxViewModel
import kotlinx.android.synthetic.main.activity_percent_list_popup.*

class PercentListPopupActivity : BaseActivity() {

    // Created in setupRecyclerView. It is read only by updateKindBoxItem, which runs after that
    // setup has finished.
    private lateinit var adapter: PercentListRecyclerAdapter
    lateinit var viewmodel: BuyBoxViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_percent_list_popup)

        // Observing before the adapter exists still works because LiveData calls its observer only
        // once the activity is started, and by then onCreate has run setupRecyclerView.
        setupViewmodel()

        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        adapter = PercentListRecyclerAdapter()
        recyclerPercentList.adapter = adapter
        recyclerPercentList.layoutManager = LinearLayoutManager(this)
    }

    private fun setupViewmodel() {
        val factory = Injection.provideViewModelFactory()
        // The view model is scoped to this activity and built by the factory from Injection.
        viewmodel = ViewModelProviders.of(this, factory).get(BuyBoxViewModel::class.java)

        viewmodel.buyKindBoxItem.observe(this, Observer {
            updateKindBoxItem(it)
        })
    }

    // A null item leaves the title and list as they are. Otherwise itemName is read as a string
    // resource id, and randomBoxes replaces the adapter's rows.
    private fun updateKindBoxItem(item: BoxKindItem?) {
        // 아이템
        item?.run {
            textTitle.text = getString(item.itemName)
            adapter.setItems(randomBoxes)
        }
    }

}
