package ru.telvolin.mtstv.common.book

import androidx.fragment.app.Fragment
import okio.bundleArgs
import ru.terrakok.cicerone.android.support.SupportAppScreen

/** The details screen of one book; [referer] is the screen it was opened from (sent with its events). */
class BookNavScreen(
    val book: BookItem,
    val referer: String,
) : SupportAppScreen() {
    override fun getFragment(): Fragment {
        return BookDetailsFragment().apply {
            bundleArgs(
                BookDetailsFragment.BOOK_KEY to book,
                "referer" to referer,
            )
        }
    }
}
