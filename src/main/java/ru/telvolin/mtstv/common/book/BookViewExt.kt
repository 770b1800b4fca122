package ru.telvolin.mtstv.common.book

import android.view.View

/** Shows the view unless it is shown already. */
fun View.showIfNot() {
    if (visibility != View.VISIBLE) visibility = View.VISIBLE
}

/** Hides the view (gone) unless it is hidden already. */
fun View.hideIfNot() {
    if (visibility != View.GONE) visibility = View.GONE
}

/** Gives the card the [height], keeping its width. */
fun View.setLayoutParams(height: Int) {
    layoutParams = layoutParams.apply { this.height = height }
}

/**
 * What the card does once its image has loaded: a book ([isBook]) leaves the loading state and
 * shows its texts (BookViewShowMore); the "more" card only leaves the loading state.
 */
fun BookView.showMore(isBook: Boolean): () -> Unit =
    if (isBook) {
        BookViewShowMore(this)
    } else {
        {
            isImageLoading = false
            hideShimmer()
            binding.placeholderTitle.hideIfNot()
        }
    }
