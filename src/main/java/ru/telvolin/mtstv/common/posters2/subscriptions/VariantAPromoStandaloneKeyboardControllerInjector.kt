/*
 * Looks up the KeyboardController in the component's Koin scope each time it is invoked, with the
 * optional qualifier and parameters. As the fragment's lazy initializer, it runs once, the first
 * time the keyboard is shown or hidden.
 */
package ru.telvolin.mtstv.common.posters2.subscriptions

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import ru.telvolin.mtstv.core.view_utils.heprers.KeyboardController

@OptIn(KoinInternalApi::class)
class VariantAPromoStandaloneKeyboardControllerInjector(
    val thisInject: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: (() -> ParametersHolder)?,
) : Function0<KeyboardController> {

    override fun invoke(): KeyboardController =
        thisInject.getKoinScope().get(KeyboardController::class, qualifier, parameters)
}
