/*
 * Builds an AdPlayer that does its work on the given Looper.
 */
package ru.telvolin.music.common.media.player.advertisingplayer

import android.os.Looper

fun interface AdPlayerFactory {
    operator fun invoke(workLooper: Looper): AdPlayer
}
