/*
 * Resolves the navigation Router from the Koin scope of the given ComponentCallbacks, passing the
 * optional qualifier and parameters on every invoke.
 */
package androidx.leanback.app

import android.content.ComponentCallbacks
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.terrakok.cicerone.Router

class SubscriptionsFragmentInjectDefault2(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: Function0<ParametersHolder>?
) : Function0<Any> {
  override fun invoke(): Any = getKoinScope(thisInject).get(parameters, Router::class, qualifier)
}
