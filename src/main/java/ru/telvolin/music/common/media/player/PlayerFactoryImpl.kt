/*
 * Chooses a Player implementation from the storage type. Local items get a LocalPlayer. Both
 * remote storage kinds get a YExoPlayer that shares the injected state observer, session-id
 * listener and error handler. Unknown storage gets Player.NONE.
 */
package ru.telvolin.music.common.media.player

import android.content.Context
import android.os.Looper
import io.reactivex.Observer
import ru.telvolin.music.common.media.audiosession.AudioSessionIdListener
import ru.telvolin.music.common.media.player.exo.PlayerErrorHandler
import ru.telvolin.music.common.media.player.exo.YExoPlayer
import ru.telvolin.music.data.audio.StorageType

internal class PlayerFactoryImpl(
    private val context: Context,
    private val stateObserver: Observer<Player.State>,
    private val audioSessionIdListener: AudioSessionIdListener,
    private val playerErrorHandler: PlayerErrorHandler
) : PlayerFactory {

    override operator fun invoke(workLooper: Looper, storageType: StorageType): Player =
        when (storageType) {
            StorageType.LOCAL -> LocalPlayer(stateObserver, workLooper)
            StorageType.YDISK, StorageType.YCATALOG -> YExoPlayer(
                context,
                stateObserver,
                workLooper,
                audioSessionIdListener,
                playerErrorHandler
            )
            StorageType.UNKNOWN -> Player.NONE
        }
}
