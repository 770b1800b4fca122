/*
 * Carries two objects, a boolean and a selector. run casts the objects for one of three targets: a
 * controller with a playback state, or a nested type with a pause or resume command listener. Each
 * target also receives the flag.
 */
package ru.valvonex.player.session

import ru.valvonex.player.adapter.MediaAdapterController

/**
 * Only ids 0 and 1 are matched exactly, and any other value is treated as the resume case.
 */
class PlaybackSessionControllerLambda3(val first: Any?, val second: Any?, val flag: Boolean, val classId: Int) : Runnable {
    override fun run() {
        when (classId) {
            0 -> PlaybackSessionController.`$r8$lambda$l5iZZmqRxHTM9DQMqRIG_ygCbGs`(first as PlaybackSessionController?, second as PlaybackInfoProvider.PlaybackState?, flag)
            1 -> `PlaybackSessionController$3`.`$r8$lambda$sVLnf28_yYCQ4E9KhEry0O_A73k`(first as `PlaybackSessionController$3`?, second as MediaAdapterController.OnPauseCommandListener?, flag)
            else -> `PlaybackSessionController$4`.`$r8$lambda$_7bprhFvHX5ObNianAByx42Nj9E`(first as `PlaybackSessionController$4`?, second as MediaAdapterController.OnResumeCommandListener?, flag)
        }
    }
}
