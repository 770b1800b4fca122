package ru.telvolin.mtstv.common.posters2.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.Disposable

/** Disposes this subscription when [owner] is destroyed (at once if it already is); returns it. */
fun Disposable.attachToLifecycle(owner: LifecycleOwner): Disposable {
    if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
        dispose()
    } else {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = dispose()
        })
    }
    return this
}
