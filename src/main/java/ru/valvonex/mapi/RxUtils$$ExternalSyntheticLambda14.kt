package ru.valvonex.mapi

import androidx.media3.common.util.Consumer

/**
 * The same object can serve as a media3, exoplayer2 or RxJava consumer.
 */
class `RxUtils$$ExternalSyntheticLambda14`(e: RuntimeException?) : Consumer<Any?>,
    com.google.android.exoplayer2.util.Consumer<Any?>, io.reactivex.rxjava3.functions.Consumer<Any?> {
    @JvmField val `f$0`: Exception? = e

    // One body serves the accept of all three consumer interfaces.
    override fun accept(o: Any?) {
        // Input that is not a Throwable throws ClassCastException.
        val throwable = o as Throwable?
        RxUtils.`$r8$lambda$3qGByG24RzoZnXn4I34YkOk8x24`(`f$0`, throwable)
    }
}
