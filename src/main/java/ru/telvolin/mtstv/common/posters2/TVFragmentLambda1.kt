/*
 * Handles a long click on a TV screen item by opening a popup anchored on the given view, and does
 * so only for non-guest users. The isNowAtTv flag, fixed at construction, decides which type the
 * item must be. A NowAtTvModel gets a vertical list popup assembled through a builder with
 * bookmark callbacks. A FavoriteTvModel gets the favorite-channel dialog, wired to the fragment's
 * favorites, channel-adjust and parental-control view models.
 */
package ru.telvolin.mtstv.common.posters2

import android.content.Context
import android.view.View

import androidx.fragment.app.FragmentManager
import androidx.navigation.`NavController$navigate$5`

import okhttp3.`CertificatePinner$check$1`

import ru.telvolin.epg_domain.model.FavoriteTvModel
import ru.telvolin.mtstv.common.menu_screens.channel_adjustment.ChannelsAdjustViewModel
import ru.telvolin.mtstv.common.menu_screens.favorites.FavoritesViewModel
import ru.telvolin.mtstv.common.parentcontrol.ParentControlViewModel
import ru.telvolin.mtstv.common.ui.VerticalListPopupWindow
import ru.telvolin.mtstv.huawei.api.data.entity.tv.NowAtTvModel
import ru.drateza.ivi_player_client.`IviPlayerClient$initAudioTracks$2`
import ru.elsavo.common_api.entity.channel.ChannelForPlaying

class TVFragmentLambda1(val fragment: TVFragment, val isNowAtTv: Boolean, val anchorView: View, val item: Any?) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        // Guests get no context menu on long click
        if (fragment.isGuestViewModel.isNotGuest()) {
            if (isNowAtTv) {
                // The cast throws if the item does not match the flag, so whoever builds this
                // listener must pair isNowAtTv with the item's real type.
                val model = item as NowAtTvModel
                val context: Context = fragment.requireContext()
                val doOnClose = `TVFragment$setLongClick$1$1`(fragment, 1)
                val doOnPlayBookmark = `IviPlayerClient$initAudioTracks$2`(11, fragment, model)
                val doOnDeleteBookmark = `CertificatePinner$check$1`(15, model, fragment, anchorView)
                val itemAction = `TVFragment$initViewModel$1`(fragment, 20)
                // The builder receives the context and the close callback first. The callback
                // object then applies its settings to it, and build runs only after that.
                val builder = VerticalListPopupWindow.Builder()
                builder.with(context, doOnClose)
                val callback = `NavController$navigate$5`(context, itemAction, doOnPlayBookmark, doOnDeleteBookmark, 13)
                callback.invoke(builder)
                // The popup's show gets a second fragment callback, with id 2, separate from the
                // id 1 callback given to the builder.
                builder.build().show(anchorView, `TVFragment$setLongClick$1$1`(fragment, 2))
            } else {
                // Same constraint as above: a non-FavoriteTvModel item throws here.
                val model = item as FavoriteTvModel
                val doOnClose = `TVFragment$setLongClick$1$1`(fragment, 0)
                val parentFragmentManager: FragmentManager = fragment.parentFragmentManager
                val channel: ChannelForPlaying = model.channel
                val favoritesViewModel: FavoritesViewModel = fragment.favoritesVm
                val channelsAdjustViewModel: ChannelsAdjustViewModel = fragment.channelsAdjustVm
                val parentControlViewModel: ParentControlViewModel = fragment.parentControlVm
                val viewLifecycleOwner = fragment.viewLifecycleOwner
                // The dialog receives the id 0 callback built from this fragment and model, while
                // show receives the id 1 callback.
                VerticalListPopupWindow.createFavoriteChannelDialog(
                    fragment.requireContext(), parentFragmentManager, channel, model, favoritesViewModel,
                    parentControlViewModel, channelsAdjustViewModel, anchorView, viewLifecycleOwner,
                    `MyFilmsFragment$initViewModel$1`(28, fragment, model), null, null, doOnClose,
                    `TVFragment$showChangeChannelDialog$2`(fragment, model, 0)
                ).show(anchorView, `TVFragment$showChangeChannelDialog$2`(fragment, model, 1))
            }
        }
        // Returns true for guests too, so the long click always counts as handled and no ordinary
        // click follows it.
        return true
    }
}
