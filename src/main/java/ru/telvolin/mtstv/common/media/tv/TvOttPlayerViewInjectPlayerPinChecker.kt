/*
 * Obtains the PlayerPinChecker only when invoked, taking it from the Koin root scope.
 */
package ru.telvolin.mtstv.common.media.tv

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.common.ui.picker_dialogs.PlayerPinChecker

class TvOttPlayerViewInjectPlayerPinChecker(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> PlayerPinChecker? {

    override fun invoke(): PlayerPinChecker? {
        // The component only provides the Koin instance; any scope of its own is bypassed.
        return component.getKoin().scopeRegistry.rootScope.get<PlayerPinChecker>(PlayerPinChecker::class, qualifier, parameters)
    }
}
