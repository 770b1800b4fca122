/*
 * Returns a SeriesInfoMemoryCache from the scope that Okio__OkioKt.getKoinScope gives for
 * thisInject, looking it up by type, qualifier and optional parameters only when invoke is called,
 * and again on each later call.
 */
package ru.telvolin.mtstv.common.posters2

import android.content.ComponentCallbacks
import kotlin.jvm.functions.Function0
import okio.Okio__OkioKt
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.common.media.vod.SeriesInfoMemoryCache

class InjectSeriesInfoMemoryCache(private val thisInject: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: Function0<Any>?) : Function0<SeriesInfoMemoryCache> {
    override fun invoke(): SeriesInfoMemoryCache {
        return Okio__OkioKt.getKoinScope(thisInject).get(parameters, SeriesInfoMemoryCache::class, qualifier)
    }
}
