/*
 * Puts off resolving a PlayActivityProvider until invoke runs, then asks the Koin scope of
 * componentCallbacks for it with the stored qualifier and parameters.
 */
package androidx.leanback.app

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import okio.Okio__OkioKt
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.elsavo.common_api.dependency_invesrion.PlayActivityProvider

class InjectPlayActivityProvider(
    val componentCallbacks: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: Function0<ParametersHolder>?,
) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * The parameters producer, when present, is handed over without being invoked here.
     */
    override fun invoke(): Any? =
        Okio__OkioKt.getKoinScope(componentCallbacks).get(parameters, PlayActivityProvider::class,
            qualifier)
}
