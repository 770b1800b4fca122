/*
 * Resolves a PlayerPinChecker from the Koin scope tied to componentCallbacks each time it is
 * invoked, using the given qualifier and optional parameters producer.
 */
package ru.telvolin.mtstv.common.fragment

import android.content.ComponentCallbacks
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.common.ui.picker_dialogs.PlayerPinChecker

class DetailsFragmentInjectPlayerPinChecker(val componentCallbacks: ComponentCallbacks, val qualifier: Qualifier?, val parameters: (() -> ParametersHolder)?) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * A null parameters producer means the definition is built without injected parameters, and an
     * unmatched definition makes get throw.
     */
    override fun invoke(): Any? = componentCallbacks.getKoinScope().get<PlayerPinChecker>(parameters = parameters, qualifier = qualifier, clazz = PlayerPinChecker::class)
}
