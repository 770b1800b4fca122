/*
 * Runs when the image finishes loading: it clears the loading flag, stops the shimmer and hides
 * the placeholder, then shows title, author and icons only for a selected row.
 */
package ru.telvolin.mtstv.common.book

// Hides the loading placeholders once the image has loaded
class BookViewShowMore(val target: BookView) : () -> Unit {

    override fun invoke() {
        with(target) {
            isImageLoading = false
            hideShimmer()
            binding.placeholderTitle.hideIfNot()

            if (isRowSelected) {
                binding.bookTitle.showIfNot()
                binding.bookAuthor.showIfNot()
                if (!isShowMore) binding.iconContainer.showIfNot()
            }
        }
    }
}
