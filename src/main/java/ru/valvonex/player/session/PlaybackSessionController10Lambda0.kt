/*
 * Packs four untyped arguments and a selector into a Runnable so the call can be made later. When
 * run, it picks one of two static targets by classId and casts the arguments to that target's
 * parameter types. A null argument passes through as null, but an argument of the wrong type
 * throws ClassCastException.
 */
package ru.valvonex.player.session

import ru.valvonex.player.adapter.MediaPlayerProxy
import ru.valvonex.player.adapter.OnErrorListener
import ru.valvonex.player.adapter.SeekListener
import ru.valvonex.player.error.PlayerError
import ru.valvonex.player.model.PlaybackEvent

class PlaybackSessionController10Lambda0 (val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val classId: Int) : Runnable {
    override fun run() {
        // classId 0 selects the first target, and any other value, not only 1, falls through to
        // the second.
        when (classId) {
            0 -> `PlaybackSessionController$10`.`$r8$lambda$EQTQ6TdZ5bjT7_m8IahVgfrIFfE`(
                first as `PlaybackSessionController$10`?,
                second as OnErrorListener?, third as PlayerError?, fourth as PlaybackEvent?
            )

            else -> `PlaybackSessionController$13`.`$r8$lambda$_E946XXUr_zMU4WFfL7AcG6Q9I0`(
                first as `PlaybackSessionController$13`?,
                second as SeekListener?, third as MediaPlayerProxy?, fourth as ControllerListener?
            )
        }
    }
}
