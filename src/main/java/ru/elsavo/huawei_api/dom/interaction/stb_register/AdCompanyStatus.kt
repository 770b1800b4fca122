/*
 * Carries two flags: whether a subscription needs showing, and whether the dialog was already
 * shown.
 */
package ru.elsavo.huawei_api.dom.interaction.stb_register

data class AdCompanyStatus(
    val needShowSubscription: Boolean,
    val isDialogShown: Boolean,
)
