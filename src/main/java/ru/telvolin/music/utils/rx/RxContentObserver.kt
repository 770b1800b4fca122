/*
 * Turns changes at a content URI into an RxJava Observable of values read from a supplier.
 * create() wraps the instance in ObservableCreate. Each subscription first emits the supplier's
 * current value, then registers a ContentObserver that re-reads the supplier in a background task
 * after each change. Disposing the subscription unregisters that observer.
 */
package ru.telvolin.music.utils.rx

import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import androidx.core.util.Supplier
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.internal.operators.observable.ObservableCreate
import ru.telvolin.music.utils.task.ConcurrentAsyncTask

class RxContentObserver<T : Any> private constructor(
    val mContentResolver: ContentResolver, private val mUri: Uri, supplier: Supplier<T>,
    private val mNotifyInitially: Boolean
) : ObservableOnSubscribe<T> {
    internal val mFunc: Supplier<T> = supplier

    /**
     * This is the only constructor create() calls, so mNotifyInitially is always true for
     * observables built there.
     */
    private constructor(resolver: ContentResolver, uri: Uri, supplier: Supplier<T>) :
            this(resolver, uri, supplier , true)

    override fun subscribe(emitter: ObservableEmitter<T>) {
        if (emitter.isDisposed) {
            return
        }

        if (mNotifyInitially) {
            emitter.onNext(mFunc.get())
        }

        // Re-reads the supplier on a background thread whenever the content at mUri changes
        val observer: ContentObserver = object : ContentObserver(null) {
            // Each change callback starts its own background task, and these tasks may run at
            // once, so emissions go through a serialized emitter to keep onNext calls one at a
            // time.
            private val mSerialEmitter: ObservableEmitter<T> = emitter.serialize()
            override fun onChange(selfChange: Boolean) {
                if (emitter.isDisposed) {
                    return
                }

                ConcurrentAsyncTask.runInBackground {
                    if (!emitter.isDisposed) {
                        mSerialEmitter.onNext(mFunc.get())
                    }
                }
            }
        }
        // With notifyForDescendants false, onChange fires for changes to this exact URI or its
        // ancestors, not its descendants.
        mContentResolver.registerContentObserver(mUri, false, observer)

        emitter.setDisposable(object : Disposable {
            @Volatile
            private var mUnsubscribed = false

            override fun dispose() {
                mContentResolver.unregisterContentObserver(observer)
                mUnsubscribed = true
            }

            override fun isDisposed(): Boolean {
                return mUnsubscribed
            }
        })
    }

    companion object {
        @JvmStatic
        fun <T : Any> create(resolver: ContentResolver, uri: Uri, supplier: Supplier<T>): Observable<T> {
            return ObservableCreate(RxContentObserver<T>(resolver, uri, supplier))
        }
    }
}
