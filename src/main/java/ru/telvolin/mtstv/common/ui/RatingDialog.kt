/*
 * Wraps a rating dialog whose RatingBar shows a score at half scale. It observes the owner's
 * lifecycle, so the dialog is dismissed when the owner is destroyed, and the bar's value is saved
 * into score first.
 */
package ru.telvolin.mtstv.common.ui

import android.app.Dialog
import android.content.Context
import android.widget.RatingBar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import atv.version.mts.R

class RatingDialog(
    val context: Context,
    lifecycleOwner: LifecycleOwner,
    title: String
): LifecycleObserver {

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    val dialog: Dialog = Dialog(context).apply {
        setContentView(R.layout.dialog_rating)
    }
    var score: Float = 0f
    var userRating: Int = 0

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun dismiss() {
        // Inside apply, dismiss() resolves to Dialog.dismiss rather than to this method, so it
        // does not recurse.
        dialog.apply {
            score = findViewById<RatingBar>(R.id.ratingBar).rating
            dismiss()
        }

    }

    fun show(externalRating: String?, userRating: Int?) {
        // The user's own rating wins; the average score ("7.5", as the page sets it after a rating) counts whole.
        this.userRating = when {
            userRating != null -> userRating
            // Throws NumberFormatException if the text is not a number.
            externalRating != null -> externalRating.toFloat().toInt()
            else -> 0
        }

        dialog.apply {
            findViewById<RatingBar>(R.id.ratingBar).apply {
                // The bar shows half the rating: 7 becomes 3.5.
                rating = (this@RatingDialog.userRating / 2.0f)
            }
            show()
        }
    }
}
