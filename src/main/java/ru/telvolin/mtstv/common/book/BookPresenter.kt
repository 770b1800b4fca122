/*
 * Binds BookView cells in Leanback rows, either as a book card or as a "more" card. Binding a
 * BookItem puts the view in its loading look, starts a Glide poster load, fills title, authors and
 * format icons, and registers the view with the shared VisibilityTracker. Unbinding clears the
 * image, restores the placeholder look and unregisters the view. Items of any other type leave the
 * view as it was.
 */
package ru.telvolin.mtstv.common.book

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.leanback.widget.Presenter
import atv.version.mts.R
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import ru.telvolin.mtstv.common.cards.presenters.MoreCardItem
import ru.telvolin.mtstv.common.ui.CardTrackingInfo
import ru.telvolin.mtstv.core.view_utils.GlideApp
import ru.telvolin.mtstv.core.view_utils.VisibilityTracker
import ru.telvolin.mtstv.core.view_utils.clearGlide
import ru.telvolin.mtstv.core.view_utils.applyMainImageTransformations
import ru.telvolin.mtstv.core.view_utils.glide.doOnComplete

class BookPresenter(
    private val visibilityTracker: VisibilityTracker
) : Presenter() {

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        // Views that are not a BookView are skipped rather than failing on the cast, and the same
        // guard runs in unbind.
        val bookView = viewHolder.view as? BookView ?: return
        with(bookView.binding) {
            when (item) {
                is BookItem -> {
                    bookView.isImageLoading = true
                    bookView.showShimmer(true)
                    bookTitle.hideIfNot()
                    bookAuthor.hideIfNot()
                    iconContainer.hideIfNot()
                    placeholderTitle.showIfNot()
                    with(GlideApp.with(imageView).load(item.imageUrl)) {
                        // A failed load falls back to a solid color resource instead of a poster.
                        error(R.color.MTS_TV_MARENGO)
                            .doOnComplete(bookView.showMore(true))
                            .applyMainImageTransformations(false, DiskCacheStrategy.AUTOMATIC)
                            .priority(Priority.IMMEDIATE)
                            .into(imageView)
                    }
                    bookTitle.text = item.title
                    // joinToString puts ", " between authors, so two authors A and B become "A, B"
                    // and an empty list gives an empty string.
                    bookAuthor.text = item.authors.joinToString()
                    bookIcon.isVisible = item.isTextSupport
                    headphonesIcon.isVisible = item.isAudioSupport
                    // Called on every book bind and undone in onUnbindViewHolder, so a view is
                    // registered only while it is bound to a book.
                    visibilityTracker.addView(
                        bookView, CardTrackingInfo(
                            cardId = item.id,
                            cardGlobalId = item.gid,
                            cardName = item.title,
                            shelfId = item.shelfId,
                            shelfName = item.shelfName,
                        )
                    )
                }

                is MoreCardItem -> {
                    // This branch sets isShowMore, but the BookItem branch never clears it, so a
                    // recycled view relies on onUnbindViewHolder resetting it to false.
                    bookView.isShowMore = true
                    bookTitle.text = ""
                    bookAuthor.text = ""
                    iconContainer.hideIfNot()
                    placeholderTitle.hideIfNot()
                    with(GlideApp.with(imageView).load(R.drawable.ic_vod_show_more)) {
                        doOnComplete(bookView.showMore(false))
                            .into(imageView)
                    }
                }
            }
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        val bookView = viewHolder.view as? BookView ?: return
        // Resets the view to the same hidden-text, placeholder state that the BookItem bind starts
        // from, whatever card it last showed.
        bookView.isShowMore = false
        with(bookView.binding) {
            imageView.clearGlide()
            imageView.setBackgroundResource(R.color.poster_stub_color)
            imageView.setImageDrawable(null)
            bookTitle.hideIfNot()
            bookAuthor.hideIfNot()
            iconContainer.hideIfNot()
            placeholderTitle.showIfNot()
            visibilityTracker.removeView(bookView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = BookView(parent.context)
        return ViewHolder(view)
    }

}
