package ru.telvolin.mtstv.common.posters2

import android.content.ComponentCallbacks
import kotlin.jvm.functions.Function0
import okio.Okio__OkioKt
import org.koin.core.qualifier.Qualifier
import ru.telvolin.feature_navigation_api.AppendRouter

/**
 * Resolves AppendRouter from the Koin scope of thisInject on every invoke.
 */
class InjectAppendRouter(private val thisInject: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: Function0<Any>?) : Function0<AppendRouter> {
    override fun invoke(): AppendRouter {
        return Okio__OkioKt.getKoinScope(thisInject).get(parameters, AppendRouter::class, qualifier)
    }
}
