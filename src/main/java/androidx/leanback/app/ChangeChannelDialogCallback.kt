/*
 * Applies a Boolean selection to one channel: ADULT writes it to the channel's blocked flag,
 * FAVORITE to its favorite flag, and either case then asks the fragment's adapter to refresh.
 */
package androidx.leanback.app

import ru.telvolin.epg_domain.model.FavoriteTvModel

internal class ChangeChannelDialogCallback(
    private val fragment: ChannelsAdjustFragment,
    private val favoriteTv: FavoriteTvModel,
    private val kind: Kind,
) : (Boolean) -> Unit {
    enum class Kind { ADULT, FAVORITE }

    override fun invoke(isSelected: Boolean) {
        when (kind) {
            Kind.ADULT -> {
                favoriteTv.channel.blocked = isSelected
                fragment.adapter.notifyItemsChange()
            }
            Kind.FAVORITE -> {
                favoriteTv.channel.favorite = isSelected
                fragment.adapter.notifyItemsChange()
            }
        }
    }
}
