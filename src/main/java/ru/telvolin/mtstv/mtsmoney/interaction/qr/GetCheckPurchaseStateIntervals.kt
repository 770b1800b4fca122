/*
 * Supplies a list of integer intervals read from a comma-separated config parameter, with a
 * built-in default when the parameter is not set.
 */
package ru.telvolin.mtstv.mtsmoney.interaction.qr

import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl

class GetCheckPurchaseStateIntervals(
    val configParameterProvider: ConfigParameterProvider
) {
    /**
     * The default string parses to twelve values: two 10s, then ten 8s. Any entry that is not an
     * integer makes toInt throw.
     */
    operator fun invoke(): ArrayList<Int> {
        return (configParameterProvider as ConfigParameterProviderImpl).getConfigParameter(
            "moneta_qrcard_interval_checking",
            "10,10,8,8,8,8,8,8,8,8,8,8"
        ).split(",").map { it.toInt() }.toCollection(ArrayList())
    }
}
