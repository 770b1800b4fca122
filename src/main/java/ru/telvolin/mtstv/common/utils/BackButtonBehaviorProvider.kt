package ru.telvolin.mtstv.common.utils

import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider

/**
 * Remote config "backButtonBehavior": "scrollup" (the default) makes back first scroll a list to
 * its top; "exit" leaves the screen at once. Read once, on first use.
 */
class BackButtonBehaviorProvider(private val configParameterProvider: ConfigParameterProvider) {
    val scrollUp: Boolean by lazy { BackButtonBehaviorProviderScrollUp2(configParameterProvider, 0).invokeAsBoolean() }
}
