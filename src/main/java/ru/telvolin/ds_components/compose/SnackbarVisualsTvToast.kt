/*
 * Snackbar payload that adds TvToast's title, recommendation and icon to the standard
 * SnackbarVisuals fields.
 */
package ru.telvolin.ds_components.compose

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals

/**
 * As a data class, two instances with equal fields compare equal, so reusing equal values does not
 * re-trigger a LaunchedEffect keyed on them.
 */
data class SnackbarVisualsTvToast(
    val title: String? = null,
    override val message: String,
    val recommendation: String? = null,
    val icon: TvToastIcon? = null,
    override val actionLabel: String? = null,
    override val withDismissAction: Boolean = false,
    override val duration: SnackbarDuration = SnackbarDuration.Short,
) : SnackbarVisuals
