/*
 * On-demand supplier of a PlayerErrorChecker that queries Koin with the qualifier and parameters
 * given at construction.
 */
package ru.telvolin.mtstv.common.media.tv

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.common.media.tv.utils.PlayerErrorChecker

class TvOttPlayerViewInjectPlayerErrorChecker(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> PlayerErrorChecker? {

    override fun invoke(): PlayerErrorChecker? {
        // If no definition matches, Koin throws here rather than returning null.
        return component.getKoin().scopeRegistry.rootScope.get<PlayerErrorChecker>(PlayerErrorChecker::class, qualifier, parameters)
    }
}
