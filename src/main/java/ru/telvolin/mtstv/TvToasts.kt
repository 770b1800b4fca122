package ru.telvolin.mtstv

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.telvolin.ds_components.compose.SnackbarVisualsTvToast
import ru.telvolin.ds_components.compose.TvToastContent
import ru.telvolin.ds_components.compose.TvToastIcon

/** The design system's toast card with its texts and icon. */
@Composable
fun TvToast(
    title: String?,
    message: String,
    subMessage: String? = null,
    toastIcon: TvToastIcon? = null,
    modifier: Modifier = Modifier,
) {
    TvToastContent(title = title, message = message, recommendation = subMessage, icon = toastIcon, modifier = modifier)
}

/** Shows each toast posted to [snackState] (a [SnackbarVisualsTvToast], or a plain message) as a toast card. */
@Composable
fun TvToastCompose(modifier: Modifier = Modifier, snackState: SnackbarHostState) {
    SnackbarHost(hostState = snackState, modifier = modifier) { data ->
        val visuals = data.visuals
        if (visuals is SnackbarVisualsTvToast) {
            TvToast(visuals.title, visuals.message, visuals.recommendation, visuals.icon)
        } else {
            TvToast(null, visuals.message)
        }
    }
}
