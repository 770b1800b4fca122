/*
 * Holds whether the check requires closing the popup; defaults to false.
 */
package ru.elsavo.huawei_api.dom.interaction.finblock

data class FingateCheckResult(
    val isNeededToClosePopup: Boolean = false
)
