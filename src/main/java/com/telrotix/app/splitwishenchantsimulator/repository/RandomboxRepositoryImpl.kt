/*
 * A singleton repository keeps the gold, blue zem and red zem balances in PP preferences and
 * mirrors them into LiveData, along with the selected box, the purchase count with its cost, and
 * ad requests. Each LiveData getter creates its holder on first access and posts the current
 * value, so screens should fetch these before the setters or spendCnt touch the backing fields. A
 * purchase runs setSelectedBoxKindItem, count changes, isBuyable, spendCnt, then openItem, which
 * rolls buyCnt items and resets the count to one.
 */
package com.telrotix.app.splitwishenchantsimulator.repository

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.telrotix.app.splitwishenchantsimulator.model.boxitem.ZemKind
import com.telrotix.lynsimulator.db.PP
import com.telrotix.lynsimulator.model.RandomBox
import com.telrotix.lynsimulator.model.boxitem.BoxKindItem
import kotlin.random.Random

object RandomboxRepositoryImpl : RandomboxRepository {
    lateinit var boxKindLiveItem: MutableLiveData<BoxKindItem>
    lateinit var byCntAndAmount: MutableLiveData<Pair<Int, Long>>
    private lateinit var goldLiveData: MutableLiveData<Long>
    private lateinit var blueZamLiveData: MutableLiveData<Long>
    private lateinit var redZamLiveData: MutableLiveData<Long>
    private lateinit var adLiveData: MutableLiveData<ZemKind>

    override fun fillBlueDia() {
    }

    private fun setAmountGold(value: Long) {
        PP.GOLD.set(value)
        goldLiveData.postValue(amountGold)
    }

    /**
     * The balance is read back from PP on every access, and the setters post this value, not their
     * argument.
     */
    private val amountGold: Long
        get() = PP.GOLD.getLong(10_000_000L)

    private fun setAmountBlueZem(value: Long) {
        PP.BLUE_ZEM.set(value)
        blueZamLiveData.postValue(amountBlueZem)
    }

    private val amountBlueZem: Long
        get() = PP.BLUE_ZEM.getLong(30_000L)

    private fun setAmountRedZem(value: Long) {
        PP.RED_ZEM.set(value)
        redZamLiveData.postValue(amountRedZem)
    }

    private val amountRedZem: Long
        get() = PP.RED_ZEM.getLong(30_000L)

    lateinit var selectedBoxItem: BoxKindItem

    var buyCnt: Int = 1
        set(value) {
            field = value
            // only publish once someone has started observing the count
            if (::byCntAndAmount.isInitialized) {
                // The cost is count times the item's amount as a Long: 3 boxes at 500 post (3,
                // 1500). selectedBoxItem must already be set, or this lateinit access throws.
                byCntAndAmount.postValue(Pair(buyCnt, buyCnt.toLong() * selectedBoxItem.amount))
            }
        }


    override fun initCnt() {
        buyCnt = 1
    }

    /**
     * Adds cnt and then rounds down to a multiple of cnt; for example, 3 plus 10 gives 13, and 13
     * minus 3 gives 10. Each assignment runs the setter, so two pairs are posted. A cnt of zero
     * throws ArithmeticException from the remainder.
     */
    override fun increaseCnt(cnt: Int) {
        buyCnt += cnt
        buyCnt -= buyCnt % cnt
    }

    /**
     * Every read re-posts the current pair, so this getter also works as a refresh.
     */
    override val buyCntAndAmount: LiveData<Pair<Int, Long>> get() {
        if (!::byCntAndAmount.isInitialized) {
            byCntAndAmount = MutableLiveData()
        }
        byCntAndAmount.postValue(Pair(buyCnt, buyCnt.toLong() * selectedBoxItem.amount))
        return byCntAndAmount
    }

    override fun setSelectedBoxKindItem(item: BoxKindItem) {
        selectedBoxItem = item
        buyCnt = 1
    }

    override val buyKindBoxItem: LiveData<BoxKindItem> get() {
        if (!::boxKindLiveItem.isInitialized) {
            boxKindLiveItem = MutableLiveData()
        }

        boxKindLiveItem.postValue(selectedBoxItem)
        return boxKindLiveItem
    }


    override val gold: LiveData<Long> get() {
        if (!::goldLiveData.isInitialized) {
            goldLiveData = MutableLiveData()
        }
        goldLiveData.postValue(amountGold)
        return goldLiveData
    }


    override val blueZem: LiveData<Long> get() {
        if (!::blueZamLiveData.isInitialized) {
            blueZamLiveData = MutableLiveData()
        }

        blueZamLiveData.postValue(amountBlueZem)
        return blueZamLiveData
    }

    override val redZem: LiveData<Long> get() {
        if (!::redZamLiveData.isInitialized) {
            redZamLiveData = MutableLiveData()
        }

        redZamLiveData.postValue(amountRedZem)
        return redZamLiveData
    }

    /**
     * Every read builds a new LiveData and draws all items right away on the calling thread. The
     * values are set on the main looper in draw order. buyCnt is reset to 1 before those posts
     * run.
     */
    override val openItem: LiveData<RandomBox> get() {
        return MutableLiveData<RandomBox>().apply {
            for (i in 0 until buyCnt) {
                println("for ($i in 0 until $buyCnt)")
                // one main-thread post per item, since postValue keeps only the last pending one
                nextItem().let { Handler(Looper.getMainLooper()).post { value = it } }
            }
            buyCnt = 1
        }
    }

    /**
     * Seeded from the current time, so the draws differ between runs.
     */
    private var random = Random(System.currentTimeMillis())

    // picks a box by cumulative percentage; rolls again if the roll falls past the total
    private fun nextItem(): RandomBox {
        // The roll is in [0, 100). With percents 70 and 30, a roll of 85 skips the first box
        // because the running sum of 70 is not above 85. It returns the second box because the sum
        // of 100 is above 85.
        val nextDouble = random.nextDouble(100.0)

        var acc = 0f
        selectedBoxItem.randomBoxes.forEach {
            acc += it.percent
            if (acc > nextDouble) {
                return it
            }
        }

        return nextItem()
    }

    /**
     * The cost is amount times buyCnt. The zem LiveData for the chosen kind must already exist
     * through redZem or blueZem, or the lateinit access throws.
     */
    override fun spendCnt() {
        if (selectedBoxItem.zemKind == ZemKind.RED) {
            setAmountRedZem(amountRedZem - selectedBoxItem.amount * buyCnt)
            redZamLiveData.postValue(amountRedZem)
        } else {
            setAmountBlueZem(amountBlueZem - selectedBoxItem.amount * buyCnt)
            blueZamLiveData.postValue(amountBlueZem)
        }
    }

    /**
     * The callback runs once, on the calling thread. For example, an amount of 500, a count of 10
     * and a red balance of 4000 give a cost of 5000. That is above 4000, so an ad request for RED
     * is posted and false is passed.
     */
    override fun isBuyable(callback: (Boolean) -> Unit) {
        if (selectedBoxItem.zemKind == ZemKind.RED) {
            if (selectedBoxItem.amount * buyCnt <= amountRedZem) {
                callback(true)
            } else {
                showAd(ZemKind.RED)
                callback(false)
            }
        } else {
            if (selectedBoxItem.amount * buyCnt <= amountBlueZem) {
                callback(true)
            } else {
                showAd(ZemKind.BLUE)
                callback(false)
            }
        }
    }

    /**
     * The request is dropped until observeAd has created the LiveData.
     */
    override fun showAd(zemKind: ZemKind) {
        if (::adLiveData.isInitialized) {
            adLiveData.postValue(zemKind)
        }
    }

    override fun observeAd(): LiveData<ZemKind>  {
        if (!::adLiveData.isInitialized) {
            adLiveData = MutableLiveData()
        }

      return adLiveData
    }


    /**
     * Posts through both zem setters, so blueZem and redZem must have been read first.
     */
    override fun onRewarded() {
        setAmountBlueZem(amountBlueZem + 30_000L)
        setAmountRedZem(amountRedZem + 30_000L)
    }
}
