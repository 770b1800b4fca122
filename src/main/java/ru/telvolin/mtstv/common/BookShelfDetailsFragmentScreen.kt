package ru.telvolin.mtstv.common

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.telvolin.mtstv.common.book.BookShelfDetailsFragment
import ru.elsavo.common_api.entity.ContentId
import ru.terrakok.cicerone.android.support.SupportAppScreen

/** The book shelf grid that ShelfDetailsActivity opens for a DetailsShelfType.BOOK shelf. */
class BookShelfDetailsFragmentScreen(
    private val shelfId: ContentId,
    private val shelfName: String,
    private val shelfSlug: String,
    private val referer: String
) : SupportAppScreen() {

    override fun getFragment(): Fragment {
        val fragment = BookShelfDetailsFragment()
        // The same keys as VodShelfDetailsFragmentScreen: both fragments read them in ShelfDetailsFragment.
        fragment.arguments = Bundle().apply {
            putParcelable("extra_key_shelf_id", shelfId)
            putString("extra_key_shelf_name", shelfName)
            putString("extra_key_shelf_slug", shelfSlug)
            putString("extra_key_shelf_referer", referer)
        }
        return fragment
    }
}
