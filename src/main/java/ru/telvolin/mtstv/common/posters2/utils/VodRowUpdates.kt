package ru.telvolin.mtstv.common.posters2.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ObjectAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import timber.log.Timber

/**
 * Delivers each item to [onNext] on the main thread while [owner] lives; the subscription ends when
 * the owner is destroyed. Errors are only logged.
 */
fun <T : Any> Observable<T>.subscribeToLifecycle(owner: LifecycleOwner, onNext: (T) -> Unit) {
    val disposable = observeOn(AndroidSchedulers.mainThread())
        .subscribe({ onNext(it) }, { Timber.e(it) })
    owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            disposable.dispose()
        }
    })
}

/**
 * Rebinds the VOD cards bought just now ([ids] of films or of their series), so their labels show
 * that they can be played.
 */
fun ObjectAdapter.updateVodsByIds(ids: List<String>) =
    rebindVods { vod -> vod.id in ids || vod.seriesIds.any { it in ids } }

/** Rebinds the VOD cards that the packages subscribed (or cancelled) just now, [ids], hold. */
fun ObjectAdapter.updateVodsByPacketIds(ids: List<String>) =
    rebindVods { vod -> vod.productSubjects.any { it in ids } }

private fun ObjectAdapter.rebindVods(changed: (VodItem) -> Boolean) {
    val adapter = this as? ArrayObjectAdapter ?: return
    for (position in 0 until adapter.size()) {
        val vod = adapter.get(position) as? VodItem ?: continue
        if (changed(vod)) adapter.notifyArrayItemRangeChanged(position, 1)
    }
}
