package ru.telvolin.mtstv.common.posters2.model

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

abstract class DoubleRows<T>{

    /**
     * Adapters are keyed by double-row position, and the refresh callbacks look them up by the
     * same key.
     */
    val firstRowsAdapters = mutableMapOf<Int, ArrayObjectAdapter>()
    val secondRowsAdapters = mutableMapOf<Int, ArrayObjectAdapter>()

    val refreshFirstRowDebounce: PublishSubject<Int> = PublishSubject.create()
    val refreshSecondRowDebounce: PublishSubject<Int> = PublishSubject.create()

    /**
     * The refresh subscriptions, kept so they can be disposed later.
     */
    var refreshFirstRowDisposable: Disposable? = null
    var refreshSecondRowDisposable: Disposable? = null

    lateinit var seriesSelectorModel: DoubleRowsModel

    abstract fun createFirstRowAdapter(pos: Int, item: T): ArrayObjectAdapter
    abstract fun createSecondRowAdapter(pos: Int, item: T): ArrayObjectAdapter
    abstract fun createHeaderItem(pos: Int, item: T): HeaderItem
    abstract fun createModel(items: ArrayList<T>): DoubleRowsModel

    /** Asks for a rebind of the first row at [pos]; the debounced subscriber does it. */
    fun emitRefreshFirstRow(pos: Int) = refreshFirstRowDebounce.onNext(pos)

    fun emitRefreshSecondRow(pos: Int) = refreshSecondRowDebounce.onNext(pos)

    companion object
}
