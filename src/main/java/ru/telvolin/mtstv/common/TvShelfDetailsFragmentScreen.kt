/*
 * Fragment screen for the details of a TV shelf: the shelf id and shelf type are packed into the
 * arguments of a new TvShelfDetailsFragment.
 */
package ru.telvolin.mtstv.common

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.telvolin.mtstv.common.posters2.category_details.TvShelfDetailsFragment
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfType
import ru.elsavo.common_api.entity.ContentId
import ru.terrakok.cicerone.android.support.SupportAppScreen

class TvShelfDetailsFragmentScreen(private val shelfId: ContentId, private val shelfType: ShelfType) :
    SupportAppScreen() {

    override fun getFragment(): Fragment {
        val fragment = TvShelfDetailsFragment()
        fragment.arguments = Bundle().apply {
            // ContentId is stored as a Parcelable and ShelfType as a Serializable, so both types
            // must keep implementing those interfaces for these calls to compile.
            putParcelable("extra_key_shelf_id", shelfId)
            putSerializable("extra_key_shelf_type", shelfType)
        }
        return fragment
    }
}
