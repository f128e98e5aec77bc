/*
 * Displays the results of opening random boxes as a scrolling list and keeps a running count per
 * grade. OpenBoxViewModel pushes items through two Rx streams. Items from openItem are appended
 * and scrolled to smoothly, while items from openItems are appended without scrolling. Each item
 * bumps one grade counter and openBoxCnt, and their custom setters write straight to the text
 * views and title. setupRecyclerView runs before setupViewModel because the subscriptions use the
 * adapter immediately, and both subscriptions are disposed in onDestroy.
 */
package com.telrotix.lynsimulator.view.activity

import android.content.Context
import android.graphics.PointF
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.MotionEvent
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.telrotix.app.splitwishenchantsimulator.util.addComma
import com.telrotix.app.splitwishenchantsimulator.view.adapter.OpenBoxRecyclerAdapter
import com.telrotix.lynsimulator.R
import com.telrotix.lynsimulator.base.BaseActivity
import com.telrotix.lynsimulator.inject.Injection
import com.telrotix.lynsimulator.model.RandomBox
import com.telrotix.lynsimulator.viewmodel.OpenBoxViewModel
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_open_box_popup.*

class OpenBoxActivity : BaseActivity() {

    private lateinit var viewmodel: OpenBoxViewModel
    private lateinit var adapter: OpenBoxRecyclerAdapter

    // Both subscriptions are kept so onDestroy can dispose them.
    private var disposable: Disposable? = null
    private var disposable2: Disposable? = null

    // Property initializers skip custom setters, so the initial 0 does not touch the views. Only
    // later increments refresh the title.
    private var openBoxCnt = 0
        set(value) {
            field = value
            updateTitle()
        }

    // The counters are Long and are shown through addComma. Each setter updates its own text view.
    private var acientCnt = 0L
        set(value) {
            field = value
            textAcientCnt.text = value.addComma()
        }

    private var legendCnt = 0L
        set(value) {
            field = value
            textLegendCnt.text = value.addComma()
        }

    private var heroCnt = 0L
        set(value) {
            field = value
            textHeroCnt.text = value.addComma()
        }
    private var heguitCnt = 0L
        set(value) {
            field = value
            texthguiCnt.text = value.addComma()
        }
    private var gogupCnt = 0L
        set(value) {
            field = value
            textGogupCntB.text = value.addComma()
        }
    private var normalCnt = 0L
        set(value) {
            field = value
            textNormalCnt.text = value.addComma()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_box_popup)
        setupRecyclerView()
        setupViewModel()
    }

    private fun setupViewModel() {
        val factory = Injection.provideViewModelFactory()
        viewmodel = ViewModelProviders.of(this, factory).get(OpenBoxViewModel::class.java)

        // Sets the title to its starting "name  0/total" form before any item arrives.
        updateTitle()

        disposable = viewmodel.openItem.subscribe {
            adapter.addItem(it)
            // itemCount - 1 is the item just added, so after the third item the list scrolls to
            // position 2.
            recyclerOpenBox.smoothScrollToPosition(adapter.itemCount - 1)
            updateSummary(it)
            openBoxCnt++
        }
        disposable2 = viewmodel.openItems.subscribe {
            adapter.addItem(it)
            updateSummary(it)
            openBoxCnt++
        }
    }

    private fun updateSummary(item: RandomBox) {
        // Only the first matching grade prefix is counted. A grade that matches none of the
        // prefixes is still listed and counted in openBoxCnt, but no grade counter changes.
        when {
            item.grade.startsWith("고대") -> {
                acientCnt++
            }
            item.grade.startsWith("전설") -> {
                legendCnt++
            }
            item.grade.startsWith("영웅") -> {
                heroCnt++
            }
            item.grade.startsWith("희귀") -> {
                heguitCnt++
            }
            item.grade.startsWith("고급") -> {
                gogupCnt++
            }
            item.grade.startsWith("일반") -> {
                normalCnt++
            }
        }
    }

    private fun updateTitle() {
        // first holds a string resource id for the box name, and second is the target count. For
        // example, after 3 of 10 openings the title reads "Name  3/10".
        textTitle.text = "${getString(viewmodel.openBoxInfo.first.itemName)}  $openBoxCnt/${viewmodel.openBoxInfo.second}"
    }

    private fun setupRecyclerView() {
        adapter = OpenBoxRecyclerAdapter()
        recyclerOpenBox.adapter = adapter
        recyclerOpenBox.layoutManager = CustomLayoutManager(this)
        // Returns false so the RecyclerView still handles the touch and scrolls. ACTION_DOWN is
        // also reported to the view model.
        recyclerOpenBox.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                viewmodel.actionDown()
            }
            false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model's cleanup runs before the subscriptions are disposed.
        viewmodel.onDestroy()
        disposable?.dispose()
        disposable2?.dispose()
    }

    inner class CustomLayoutManager(
            private val mContext: Context
    ) : LinearLayoutManager(mContext) {
        /**
         * Scroll speed in milliseconds per inch. At 400 dpi this gives 200/400 = 0.5 ms per pixel,
         * so scrolling 100 px takes about 50 ms.
         */
        private val MILLISECONDS_PER_INCH = 200f

        override fun smoothScrollToPosition(
                recyclerView: RecyclerView
                , state: RecyclerView.State?
                , position: Int
        ) {
            val smoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(mContext) {
                override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                    // The scroll direction comes from the enclosing layout manager's own vector.
                    return this@CustomLayoutManager.computeScrollVectorForPosition(targetPosition)
                }

                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
                }
            }
            smoothScroller.targetPosition = position
            startSmoothScroll(smoothScroller)
        }
    }
}
