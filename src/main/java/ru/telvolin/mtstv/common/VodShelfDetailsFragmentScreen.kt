/*
 * Fragment screen for a VOD shelf's details, passing the shelf id as a Parcelable and its name,
 * slug and referer as strings in the arguments of a new VodShelfDetailsFragment.
 */
package ru.telvolin.mtstv.common

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.telvolin.mtstv.common.posters2.category_details.VodShelfDetailsFragment
import ru.elsavo.common_api.entity.ContentId
import ru.terrakok.cicerone.android.support.SupportAppScreen

class VodShelfDetailsFragmentScreen(
    private val shelfId: ContentId,
    private val shelfName: String,
    private val shelfSlug: String,
    private val referer: String
) : SupportAppScreen() {

    override fun getFragment(): Fragment {
        val fragment = VodShelfDetailsFragment()
        fragment.arguments = Bundle().apply {
            // The id key is the same one TvShelfDetailsFragmentScreen uses, while the remaining
            // extras differ between the two screens.
            putParcelable("extra_key_shelf_id", shelfId)
            putString("extra_key_shelf_name", shelfName)
            putString("extra_key_shelf_slug", shelfSlug)
            putString("extra_key_shelf_referer", referer)
        }
        return fragment
    }
}
