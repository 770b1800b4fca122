/*
 * Toggles a channel's favourite status. It checks the EPG facade's favourite list, runs the
 * matching UI block on the main thread, then starts the add or remove in the controller's scope.
 */
package ru.telvolin.mtstv.common.media.tv.controls.tvPlayer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.elsavo.common_api.entity.channel.ChannelForUi
import timber.log.Timber

suspend fun changeFavouriteState(controller: TvPlayerViewController, channel: ChannelForUi) {
    with(controller) {
        // Channels match by id only, so another ChannelForUi instance with the same id counts as a
        // favourite.
        val isFavourite = epgFacade.favouriteChannels.any { it.id == channel.id }
        Timber.tag("TvPlayerViewController").d("changeFavouriteState() - $isFavourite")
        try {
            if (isFavourite) {
                withContext(Dispatchers.Main) {
                    favouriteBlockWhenPresent()
                }
                // launch returns at once, so the removal runs after this function returns and
                // after the UI block has already run.
                scope.launch {
                    removeFromFavourite(channel)
                }
            } else {
                withContext(Dispatchers.Main) {
                    favouriteBlockWhenAbsent()
                }
                scope.launch {
                    addToFavourite(channel)
                }
            }
        } catch (throwable: Throwable) {
            Timber.tag("TvPlayerViewController").d("$throwable - ${throwable.stackTraceToString()}")
        }
    }
}
