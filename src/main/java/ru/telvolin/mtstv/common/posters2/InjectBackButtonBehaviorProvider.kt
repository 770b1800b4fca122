/*
 * Defers lookup of a BackButtonBehaviorProvider until invoke, then fetches it by type from the
 * Koin scope of thisInject with the stored qualifier and optional parameter supplier, repeating
 * the lookup on each call.
 */
package ru.telvolin.mtstv.common.posters2

import android.content.ComponentCallbacks
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.common.utils.BackButtonBehaviorProvider

class InjectBackButtonBehaviorProvider(private val thisInject: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: Function0<Any>?) : Function0<BackButtonBehaviorProvider> {
    override fun invoke(): BackButtonBehaviorProvider {
        // A null parameter supplier is passed on as null.
        return thisInject.getKoinScope().get(BackButtonBehaviorProvider::class, qualifier, parameters as ParametersDefinition?)
    }
}
