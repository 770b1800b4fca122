package ru.telvolin.mtstv.huawei.api.domain.popup

/**
 * Parameters of a popup chain update.
 */
data class PopupUpdateModel(
    val isLauncher: Boolean,
    val isReset: Boolean = false,
    val isPopNext: Boolean = true,
    val isNewLogin: Boolean = false,
)
