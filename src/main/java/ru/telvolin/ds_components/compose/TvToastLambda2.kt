/*
 * Turns snackbar data into toast content. Only visuals of type SnackbarVisualsTvToast are drawn,
 * inside the app theme; any other visuals produce nothing.
 */
package ru.telvolin.ds_components.compose

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import ru.telvolin.ds_components.theme.KionATVTheme

/**
 * for TvToast usage example
 * ```
 * snackbarHost = {
 * SnackbarHost(hostState = it, snackbar = { snackbarData -> TvToast(snackbarData) })
 * }
 * ```
 */
object TvToastLambda2 {
    @Composable
    operator fun invoke(
        snackbarData: SnackbarData
    ) {
        (snackbarData.visuals as? SnackbarVisualsTvToast)?.let {
            KionATVTheme {
                // The cast visuals object itself serves as the toast's data.
                TvToastContent(tvToast = it)
            }
        }
    }
}
