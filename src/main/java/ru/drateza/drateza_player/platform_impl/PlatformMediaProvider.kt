/*
 * Base for platform media providers that publish the playable playlist as LiveData, while
 * subclasses supply the name translation.
 */
package ru.drateza.drateza_player.platform_impl

import androidx.lifecycle.MutableLiveData
import ru.drateza.drateza_player.base.Logger
import ru.drateza.drateza_player.base.MediaProvider
import ru.drateza.drateza_player.base.PlayList

abstract class PlatformMediaProvider(logger: Logger) : MediaProvider(logger) {

    abstract fun getTranslatedName(name: String): String
    val playableMediaInternal = MutableLiveData<PlayList?>()

    /**
     * Clears analytics and posts null, which observers receive later on the main thread.
     */
    final override fun dispose() {
        currentAnalyticsInfo = null
        playableMediaInternal.postValue(null)
    }

    companion object
}
