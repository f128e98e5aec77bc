/*
 * Random-box shop screen. It lists box kinds in two categories, shows red and blue currency counts
 * from RandomboxViewModel, and starts ad viewing from the currency panels. Category buttons swap
 * the adapter's items and move the selected state among the layoutBox children. Tapping a box
 * records it in the ViewModel and then opens BuyBoxPopupActivity.
 */
package com.telrotix.lynsimulator.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrotix.app.splitwishenchantsimulator.model.boxitem.ZemKind
import com.telrotix.app.splitwishenchantsimulator.util.addComma
import com.telrotix.app.splitwishenchantsimulator.view.adapter.BoxRecyclerAdapter
import com.telrotix.lynsimulator.R
import com.telrotix.lynsimulator.base.BaseFragment
import com.telrotix.lynsimulator.inject.Injection
import com.telrotix.lynsimulator.model.boxitem.BoxKindItem
import com.telrotix.lynsimulator.view.activity.BuyBoxPopupActivity
import com.telrotix.lynsimulator.viewmodel.RandomboxViewModel

class RandomboxFragment : BaseFragment() {
    private lateinit var viewmodel: RandomboxViewModel
    private lateinit var adapter: BoxRecyclerAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_randombox, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViewmodel()
        // setupClickEvents registers listeners that use adapter before setupRecyclerView
        // initialises it; this works because the lateinit is only read when a button is tapped.
        setupClickEvents()
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        adapter = BoxRecyclerAdapter {
            // The tapped kind is stored in the ViewModel before the popup activity is started.
            viewmodel.selectBoxKindItem(it)
            BuyBoxPopupActivity.startActivity(context!!)
        }

        // 데이터 초기화 등
        view!!.findViewById<RecyclerView>(R.id.recyclerBox).adapter = adapter
        view!!.findViewById<RecyclerView>(R.id.recyclerBox).layoutManager = LinearLayoutManager(context)
        // Marks the first category as selected to match the hero box kinds loaded on the next
        // line.
        view!!.findViewById<Button>(R.id.buttonRandomBox).isSelected = true
        adapter.setBoxItems(BoxKindItem.영웅소환, BoxKindItem.봉인영웅소환)
    }

    private fun setupClickEvents() {
        // 레드쟴
        view!!.findViewById<ConstraintLayout>(R.id.layoutRedCnt).setOnClickListener {
            viewmodel.showAd(ZemKind.RED)
        }

        view!!.findViewById<ConstraintLayout>(R.id.layoutBlueDia).setOnClickListener {
            viewmodel.showAd(ZemKind.BLUE)
        }

        view!!.findViewById<Button>(R.id.buttonRandomBox).setOnClickListener { v ->
            adapter.setBoxItems(BoxKindItem.영웅소환, BoxKindItem.봉인영웅소환)
            boxCategorySelected(v)
        }
        view!!.findViewById<Button>(R.id.buttonRandomBox2).setOnClickListener { v ->
            adapter.setBoxItems(BoxKindItem.장비연금, BoxKindItem.봉인장비연금)
            boxCategorySelected(v)
        }
    }

    private fun boxCategorySelected(v: View?) {
        // Clears selection on every child of layoutBox, then marks only the tapped button; with
        // two buttons i runs 0 and 1, and with no children the range is empty.
        for (i in 0..(view!!.findViewById<LinearLayout>(R.id.layoutBox).childCount - 1)) {
            view!!.findViewById<LinearLayout>(R.id.layoutBox).getChildAt(i).isSelected = false
        }
        v?.isSelected = true
    }

    private fun setupViewmodel() { // ViewModel 설정
        val factory = Injection.provideViewModelFactory()
        // Scoped to this fragment through the injected factory; observing with viewLifecycleOwner
        // removes the observers when the view is destroyed, so view!! in the update methods is
        // only reached while a view exists.
        viewmodel = ViewModelProviders.of(this, factory).get(RandomboxViewModel::class.java).apply {
            blueZem.observe(viewLifecycleOwner, Observer { updateBlueZam(it) })
            redZem.observe(viewLifecycleOwner, Observer { updateRed(it) })
        }
    }

    private fun updateRed(red: Long?) {
        // A null count sets null text, which leaves the TextView empty; otherwise the value is
        // formatted by addComma.
        view!!.findViewById<TextView>(R.id.textRedCnt).text = red?.addComma()
    }

    private fun updateBlueZam(blueZam: Long?) {
        view!!.findViewById<TextView>(R.id.textBluediamond).text = blueZam?.addComma()
    }
}
