/*
 * Popup where the user sets how many boxes to buy and then buys them. It gets BuyBoxViewModel from
 * the shared factory, resets the count, and redraws the box name, icons, count, amount and held
 * gem balance from the view model's LiveData. The buttons are wired before the view model exists,
 * which works because their lambdas read viewmodel only when clicked.
 */
package com.telrotix.lynsimulator.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.telrotix.app.splitwishenchantsimulator.model.boxitem.ZemKind
import com.telrotix.app.splitwishenchantsimulator.util.addComma
import com.telrotix.lynsimulator.R
import com.telrotix.lynsimulator.base.BaseActivity
import com.telrotix.lynsimulator.inject.Injection
import com.telrotix.lynsimulator.model.boxitem.BoxKindItem
import com.telrotix.lynsimulator.viewmodel.BuyBoxViewModel

class BuyBoxPopupActivity : BaseActivity() {
    /**
     * Assigned in setupViewmodel; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewmodel: BuyBoxViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy_box_popup)

        setupButtons()
        // Must run before observeBuyCntAndAmount, which reads viewmodel.
        setupViewmodel()
        observeBuyCntAndAmount()
    }

    private fun setupViewmodel() {
        viewmodel = ViewModelProviders.of(this, Injection.provideViewModelFactory())[BuyBoxViewModel::class.java]
        // Starts the count from its initial value, the same call that the clear button makes.
        viewmodel.initCnt()
        viewmodel.buyKindBoxItem.observe(this, Observer {
            updateKindBoxItem(it)
            // Shows the red or the blue gem balance, depending on the gem kind of the emitted box.
            observeHaveAmount(it)
        })
    }

    private fun observeBuyCntAndAmount() {
        viewmodel.buyCntAndAmount.observe(this, Observer {
            // first is shown as the count and second as the amount.
            findViewById<TextView>(R.id.textBuyCnt).text = it.first.addComma()
            findViewById<TextView>(R.id.textBuyAmount).text = it.second.addComma()
        })
    }

    private fun observeHaveAmount(it: BoxKindItem) {
        // Only one balance is observed per call; any kind other than RED falls through to the blue
        // balance.
        if (it.zemKind == ZemKind.RED) viewmodel.redZem.observe(this, Observer { redZemCount ->
            findViewById<TextView>(R.id.textHaveAmount).text = redZemCount.addComma()
        }) else viewmodel.blueZem.observe(this, Observer { blueZemCount ->
            findViewById<TextView>(R.id.textHaveAmount).text = blueZemCount.addComma()
        })
    }

    private fun updateKindBoxItem(it: BoxKindItem?) {
        it?.let {
            findViewById<TextView>(R.id.textItemName).text = getString(it.itemName)
            findViewById<ImageView>(R.id.imageBox).setImageResource(it.icon)

            // Both gem icons show the same kind: blue for BLUE boxes and red for every other kind.
            val kind = if (it.zemKind == ZemKind.BLUE) R.drawable.icon_bluezem else R.drawable.icon_redzem

            findViewById<ImageView>(R.id.imageZem1).setImageResource(kind)
            findViewById<ImageView>(R.id.imageZem2).setImageResource(kind)
        }
    }

    private fun setupButtons() {
        findViewById<Button>(R.id.buttonCancel).setOnClickListener { finish() }
        findViewById<Button>(R.id.buttonBuy).setOnClickListener {
            // isBuyable answers through a callback: true opens OpenBoxActivity, and false closes
            // the popup.
            viewmodel.isBuyable {
                if (it) startActivity(Intent(this, OpenBoxActivity::class.java))
                else finish()
            }
        }
        // 숫자 증가시키기
        findViewById<LinearLayout>(R.id.layoutNumber1).setOnClickListener { viewmodel.increaseCnt(1) }
        // Taps add to the count; for example, three taps on the 1 button and one on the 10 button
        // add 13.
        findViewById<LinearLayout>(R.id.layoutNumber2).setOnClickListener { viewmodel.increaseCnt(10) }
        findViewById<LinearLayout>(R.id.layoutNumber3).setOnClickListener { viewmodel.increaseCnt(100) }
        findViewById<LinearLayout>(R.id.layoutNumberClear).setOnClickListener { viewmodel.initCnt() }
        // 확률보기
        findViewById<Button>(R.id.buttonPercentList).setOnClickListener {
            startActivity(
                Intent(
                    this,
                    PercentListPopupActivity::class.java
                )
            )
        }
    }

    companion object {
        /**
         * Lets other screens open this popup with a plain intent that carries no extras.
         */
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, BuyBoxPopupActivity::class.java))
        }
    }
}
