/*
 * Abstract media provider that adds a mutable live data holder for the playable media value.
 */
package ru.drateza.ivi_player_client

import androidx.lifecycle.MutableLiveData
import ru.drateza.drateza_player.base.Logger
import ru.drateza.drateza_player.base.MediaProvider

abstract class IviMediaProvider(logger: Logger) : MediaProvider(logger) {
    val playableMediaInternal: MutableLiveData<Any> = MutableLiveData()
}
