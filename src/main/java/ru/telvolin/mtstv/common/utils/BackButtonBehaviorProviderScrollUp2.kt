/*
 * Reads one config value from the provider and returns it typed as a boolean, a string or fake
 * promo intervals, choosing the key and the type by classId. invoke picks the typed method, and
 * that method switches on classId again to pick the key. Every path casts the provider to
 * ConfigParameterProviderImpl, so any other implementation throws ClassCastException.
 */
package ru.telvolin.mtstv.common.utils

import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl

class BackButtonBehaviorProviderScrollUp2(
    val configParameterProvider: ConfigParameterProvider,
    val classId: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        when (classId) {
            // Ids 0 and 2 both return a Boolean but read different keys; any id outside 0 to 3
            // falls through to the string path with the svod key.
            0 -> return invokeAsBoolean()
            1 -> return invokeAsFakePromoIntervals()
            2 -> return invokeAsBoolean()
            3 -> return invokeAsString()
        }
        return invokeAsString()
    }

    fun invokeAsString(): String? {
        when (classId) {
            3 -> {
                val configParameterProviderImpl = configParameterProvider as ConfigParameterProviderImpl
                return configParameterProviderImpl.getConfigParameter("moneta_tvodest_free_traf")
            }
        }
        val configParameterProviderImpl = configParameterProvider as ConfigParameterProviderImpl
        return configParameterProviderImpl.getConfigParameter("moneta_svod_free_traf")
    }

    fun invokeAsFakePromoIntervals() = (configParameterProvider as ConfigParameterProviderImpl).getFakePromoIntervals()

    fun invokeAsBoolean(): Boolean {
        when (classId) {
            0 -> {
                val configParameterProviderImpl = configParameterProvider as ConfigParameterProviderImpl
                val configParameter = configParameterProviderImpl.getConfigParameter("backButtonBehavior", "scrollup")
                // Only the exact value "exit" yields false; "scrollup", an empty string or any
                // other value yields true.
                return configParameter == "scrollup" || configParameter != "exit"
            }
        }
        val configParameterProviderImpl = configParameterProvider as ConfigParameterProviderImpl
        val boolValue = configParameterProviderImpl.getConfigParameter("moneta_is_future_conditions_visible")
            .toBooleanStrictOrNull()
        return if (boolValue != null) {
            boolValue
        } else {
            false
        }
    }
}
