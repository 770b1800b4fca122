package ru.telvolin.mtstv.common.media.tv.controls.tvPlayer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.elsavo.common_api.entity.channel.ChannelForUi

suspend fun TvPlayerViewController.removeFromFavouriteCoroutine(channel: ChannelForUi) {
    // This runs on the caller's dispatcher; the UI updates only after it returns.
    epgFacade.removeChannelFromFavourites(channel)

    val coroutineDispatcher = Dispatchers.Main
    withContext(coroutineDispatcher) {
        removeFromFavouriteInner()
    }
}
