/*
 * On each invoke, fetches a GoogleAnalyticsLocalInfoRepo from the scope that
 * Okio__OkioKt.getKoinScope returns for thisInject, passing parameters, type and qualifier in that
 * order, so nothing resolves before the first call.
 */
package ru.telvolin.mtstv.common.posters2

import android.content.ComponentCallbacks
import kotlin.jvm.functions.Function0
import okio.Okio__OkioKt
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.analytics.repo.GoogleAnalyticsLocalInfoRepo

class InjectGoogleAnalyticsLocalInfoRepo(private val thisInject: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: Function0<Any>?) : Function0<GoogleAnalyticsLocalInfoRepo> {
    override fun invoke(): GoogleAnalyticsLocalInfoRepo {
        return Okio__OkioKt.getKoinScope(thisInject).get(parameters, GoogleAnalyticsLocalInfoRepo::class, qualifier)
    }
}
