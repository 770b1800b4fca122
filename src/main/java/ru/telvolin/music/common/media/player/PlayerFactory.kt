/*
 * Builds a Player that works on the given looper and suits one storage type.
 */
package ru.telvolin.music.common.media.player

import android.os.Looper
import ru.telvolin.music.data.audio.StorageType

interface PlayerFactory {
    operator fun invoke(workLooper: Looper, storageType: StorageType): Player
}
