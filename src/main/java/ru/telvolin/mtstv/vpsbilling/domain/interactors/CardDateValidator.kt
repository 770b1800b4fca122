/*
 * Declares a private inclusive range from 1 through 12 and an empty companion object.
 */
package ru.telvolin.mtstv.vpsbilling.domain.interactors

import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider

class CardDateValidator(configParameterProvider: ConfigParameterProvider) {
    private val ALLOWED_RANGE = 1..12

    companion object
}
