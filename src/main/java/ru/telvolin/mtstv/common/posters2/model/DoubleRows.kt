package ru.telvolin.mtstv.common.posters2.model

import androidx.leanback.widget.ArrayObjectAdapter
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.subjects.PublishSubject

abstract class DoubleRows{

    /**
     * Adapters are keyed by double-row position, and the refresh callbacks look them up by the
     * same key.
     */
    val firstRowsAdapters = mutableMapOf<Int, ArrayObjectAdapter>()
    val secondRowsAdapters = mutableMapOf<Int, ArrayObjectAdapter>()

    val refreshFirstRowDebounce: PublishSubject<Int> = PublishSubject.create()
    val refreshSecondRowDebounce: PublishSubject<Int> = PublishSubject.create()

    /**
     * LambdaObserver is a Disposable, so keeping it lets the subscription be disposed later.
     */
    var refreshFirstRowDisposable: LambdaObserver<Int>? = null
    var refreshSecondRowDisposable: LambdaObserver<Int>? = null

    lateinit var seriesSelectorModel: DoubleRowsModel

    companion object
}
