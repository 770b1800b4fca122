/*
 * Opens or closes the score-picker popup whenever model.popupVisible changes, and ignores renders
 * where the value is unchanged. When it turns true, the renderer inflates the popup layout, wraps
 * it in a full-screen PopupWindow and stores that window in viewImpl.popupWindow. It then wires
 * the score list to an adapter seeded with viewImpl.score, forwards dismissal to
 * viewImpl.popupDismissListener and shows the popup centred. When it turns false, it dismisses and
 * forgets the stored window and gives focus back to the button.
 */
package ru.telvolin.feature_content_screen_impl.features.rating

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.recyclerview.widget.RecyclerView

import atv.version.mts.R

import com.arkivanov.mvikotlin.core.view.ViewRenderer

import ru.telvolin.mtstv.core.view_utils.layout_manager.AdvancedFocusControlLinearLayoutManager

class UserRatingViewImplRendererLambda10InlinedDiffDefault1(private val viewImpl: UserRatingViewImpl) : ViewRenderer<UserRatingView.Model> {
    /**
     * Null until the first render, so the first model is always applied, even when popupVisible is
     * false.
     */
    private var oldValue: Boolean? = null

    override fun render(model: UserRatingView.Model) {
        val value = model.popupVisible
        val localOldValue = oldValue
        // Stored before the comparison so the next render is compared against this model.
        oldValue = value
        if (localOldValue == null || value != localOldValue) {
            viewImpl.button.apply {
                if (value) {
                    val view = LayoutInflater.from(context)
                        .inflate(R.layout.view_user_rating_popup, null)
                    // The last argument makes the popup focusable, so it receives key events while
                    // open.
                    val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
                    popupWindow.animationStyle = R.style.StyledDialogFragmentWindowAnimation
                    // Must be stored before the listener and show calls below, which read the
                    // popup back through viewImpl.popupWindow.
                    viewImpl.popupWindow = popupWindow

                    view.findViewById<RecyclerView>(R.id.scoreList)?.apply {
                        layoutManager = AdvancedFocusControlLinearLayoutManager(
                            context,
                            RecyclerView.HORIZONTAL,
                            this
                        )
                        adapter = UserRatingViewImplScoresAdapter(viewImpl.score,
                            view.findViewById(R.id.leftChevron),
                            view.findViewById(R.id.rightChevron)) {
                            // Receives the 1-based score from the clicked row.
                            viewImpl.scoreSelectedCallback(it)
                        }
                    }

                    // This also fires when the else branch calls dismiss(), so a close driven by
                    // the model still reaches popupDismissListener.
                    viewImpl.popupWindow?.setOnDismissListener {
                        viewImpl.popupDismissListener?.invoke()
                    }
                    viewImpl.popupWindow?.showAtLocation(rootView, Gravity.CENTER, 0, 0)
                    view.requestFocus()
                } else {
                    // On a first render with false there is no window yet, so only the button's
                    // focus request takes effect.
                    viewImpl.popupWindow?.dismiss()
                    viewImpl.popupWindow = null
                    requestFocus()
                }
            }
        }
    }
}
