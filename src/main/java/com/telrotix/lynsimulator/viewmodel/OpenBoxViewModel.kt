/*
 * Reveals the items of a bought batch one by one. Reading openItem starts a 400 ms timer that
 * draws one item per tick from the selected box until the bought count is reached. It then spends
 * the count in the repository. actionDown stops that timer and emits every remaining draw at once
 * on the separate openItems stream. addedCnt counts emissions across both streams, so actionDown
 * only fills in what the timer has not yet delivered.
 */
package com.telrotix.lynsimulator.viewmodel

import com.telrotix.app.splitwishenchantsimulator.repository.RandomboxRepositoryImpl
import com.telrotix.lynsimulator.base.BaseViewModel
import com.telrotix.lynsimulator.model.RandomBox
import com.telrotix.lynsimulator.model.boxitem.nextItem

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

class OpenBoxViewModel : BaseViewModel() {

    private val repo = RandomboxRepositoryImpl

    var haveToOpenCnt: Long = 0
    var addedCnt: Long = 0


    /**
     * Each read makes a new subject and a new timer; with buyCnt 3 it emits three items at about
     * 400, 800 and 1200 ms.
     */
    val openItem: PublishSubject<RandomBox> get() {
        val randomBoxStream = PublishSubject.create<RandomBox>()

        haveToOpenCnt = repo.buyCnt.toLong()

        disposable = Observable.interval(400, TimeUnit.MILLISECONDS)
            .take(haveToOpenCnt)
            .map {
                nextItem(repo.selectedBoxItem.randomBoxes)
            }
            .doOnNext {
                println("getOpenItem : $it")
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Counted before emitting so actionDown can work out how many draws are still
                // owed.
                addedCnt++
                randomBoxStream.onNext(it!!)
            }, {
                it.printStackTrace()
            }, {
                println("complete!!")
            })


        // haveToOpenCnt was copied above first, so spending here does not shorten the batch
        // already running.
        repo.spendCnt()

        return randomBoxStream
    }

    /**
     * Separate from the stream returned by openItem, so subscribers must listen to both.
     */
    private val randomBoxesStream = PublishSubject.create<RandomBox>()
    val openItems: PublishSubject<RandomBox> get() {
        return randomBoxesStream
    }

    private var disposable: Disposable? = null
    private var disposable2: Disposable? = null

    fun onDestroy() {
        disposable?.dispose()
        disposable2?.dispose()
    }

    val openBoxInfo get() = Pair(repo.selectedBoxItem, repo.buyCnt)

    fun actionDown() {

        // Stopping the timer first keeps it from emitting items that the loop below also emits.
        disposable?.dispose()

        // For example, 10 bought with 4 already shown leaves 6 to draw here.
        val remainCnt = haveToOpenCnt - addedCnt

        for (i in 0 until remainCnt) {
            addedCnt++
            randomBoxesStream.onNext(nextItem(repo.selectedBoxItem.randomBoxes)!!)
        }

    }

}
