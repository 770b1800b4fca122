package ru.telvolin.mtstv.core.view_utils.ext

import com.google.android.material.snackbar.Snackbar
import ru.telvolin.ds_components.compose.TvToastIcon

/**
 * One toast of ToastQueueTvToast. Compared by identity, so a screen can tell whether its own
 * toast is the one shown.
 */
class ToastModel(
    val message: String,
    val title: String? = null,
    val recommendation: String? = null,
    val icon: TvToastIcon? = null,
    /**
     * An important toast (no internet) stays until it is replaced.
     */
    val isImportant: Boolean = false,
    val isIndefinite: Boolean = isImportant,
) {
    /**
     * The shown Snackbar, set by ToastQueueTvToast.showToast; null until shown or when it could
     * not be shown.
     */
    var toast: Snackbar? = null
}
