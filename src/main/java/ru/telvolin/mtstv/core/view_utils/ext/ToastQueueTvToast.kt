/*
 * Shows the first queued ToastModel as a Snackbar on the anchor view, with the stock bar emptied
 * and a Compose TvToastContent added inside it. showToast reads the head of toastList, builds the
 * bar and writes it into that model's toast field. It never removes entries, so callers manage the
 * list. Nothing is shown when the list is empty, the anchor is invisible, or the anchor's view
 * tree lacks a lifecycle or saved-state owner.
 */
package ru.telvolin.mtstv.core.view_utils.ext

import android.view.View
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import atv.version.mts.R
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import ru.telvolin.ds_components.compose.TvToastContent
import timber.log.Timber

class ToastQueueTvToast(val anchor: View) {

    val toastList: ArrayList<ToastModel> = ArrayList()

    fun showToast() {
        if (toastList.isNotEmpty()) toastList.firstOrNull()?.let {
            // An invisible anchor leaves the model's toast field untouched, not even set to null.
            if (anchor.isVisible) {
                // Indefinite models stay until dismissed; all others use the long duration.
                val length = if (it.isIndefinite) BaseTransientBottomBar.LENGTH_INDEFINITE else BaseTransientBottomBar.LENGTH_LONG
                val lifecycleOwner = anchor.findViewTreeLifecycleOwner()
                val treeSavedStateRegistryOwner = anchor.findViewTreeSavedStateRegistryOwner()
                it.toast = if (lifecycleOwner != null && treeSavedStateRegistryOwner != null) {
                    Snackbar.make(anchor, "", length)
                        .also { toast ->
                            val toastView = (toast.view as Snackbar.SnackbarLayout)
                            // The bar's own background is removed and its message is empty, so
                            // what the user sees comes from the ComposeView added below.
                            toastView.background = null
                            val params: FrameLayout.LayoutParams =
                                FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.WRAP_CONTENT
                                )
                            params.setMargins(
                                0,
                                0,
                                0,
                                anchor.context.resources.getDimensionPixelOffset(R.dimen.tv_toast_bottom_safe_margin)
                            )
                            // The ComposeView needs these owners in its view tree, which is why
                            // both are checked non-null above and a missing one skips the bar.
                            toastView.setViewTreeLifecycleOwner(lifecycleOwner)
                            toastView.setViewTreeSavedStateRegistryOwner(treeSavedStateRegistryOwner)
                            val snackBarView: ComposeView = ComposeView(anchor.context).apply {
                                setContent {
                                    TvToastContent(
                                        title = it.title,
                                        message = it.message,
                                        recommendation = it.recommendation,
                                        icon = it.icon,
                                    )
                                }
                            }
                            // Index 0 places the content first among the layout's children, at
                            // full width with the bottom safe margin.
                            toastView.addView(snackBarView, 0, params)
                            toast.show()
                        }
                } else {
                    Timber.d("lifecycleOwner or treeSavedStateRegistry is null, app will crash if try to show toast")
                    null
                }
            }
        }
    }
}
