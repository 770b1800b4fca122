/*
 * Composable that queues the given toast visuals on a SnackbarHostState.
 */
package ru.telvolin.ds_components.compose

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun ShowTvToastCompose(
    snackState: SnackbarHostState,
    snackbarVisuals: SnackbarVisualsTvToast,
) {
    // Recomposing with equal visuals does nothing; a different value cancels the running show and
    // starts a new one.
    LaunchedEffect(snackbarVisuals) {
        snackState.showSnackbar(
            snackbarVisuals
        )
    }
}
