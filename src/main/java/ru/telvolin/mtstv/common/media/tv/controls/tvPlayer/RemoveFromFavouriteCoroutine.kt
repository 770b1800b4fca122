package ru.telvolin.mtstv.common.media.tv.controls.tvPlayer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.elsavo.common_api.entity.channel.ChannelForUi

import timber.log.Timber

suspend fun TvPlayerViewController.removeFromFavouriteCoroutine(channel: ChannelForUi) {
    // This runs on the caller's dispatcher; the UI updates only after it returns, and only when
    // the channel was removed.
    epgFacade.removeChannelFromFavourites(channel).onFailure {
        Timber.e(it)
        return
    }

    val coroutineDispatcher = Dispatchers.Main
    withContext(coroutineDispatcher) {
        removeFromFavouriteInner()
    }
}
