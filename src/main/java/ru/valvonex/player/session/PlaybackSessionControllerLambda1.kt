/*
 * Wraps a PlaybackSessionController so that a no-argument static handler can be posted as a
 * Runnable. classId alone picks the handler: ids 0 to 12 each name a branch, and every other value
 * reaches the final handler. The controller is forwarded without a null check, so the chosen
 * handler must cope with whatever was captured.
 */
package ru.valvonex.player.session

class PlaybackSessionControllerLambda1(val controller: PlaybackSessionController?, val classId: Int) : Runnable {
    override fun run() {
        when (classId) {
            0 -> PlaybackSessionController.`$r8$lambda$meHtoKcg7YSY_UJ4N3P7pzgpXsI`(controller)
            1 -> PlaybackSessionController.`$r8$lambda$_lDKJ_a0GxirDe40fvMET8_MpV0`(controller)
            2 -> PlaybackSessionController.`$r8$lambda$fdVE8uZPPqzfNYeoRjmjK8UV_zw`(controller)
            3 -> PlaybackSessionController.`$r8$lambda$Y6RrHanocB1ZRYdoTyZVww5HpI4`(controller)
            4 -> PlaybackSessionController.`$r8$lambda$SSvwXArfuZW2ysAl_sC1AUevC1s`(controller)
            5 -> PlaybackSessionController.`$r8$lambda$ZLWqrg0GYW6_SxS0Un7O_bA5fNM`(controller)
            6 -> PlaybackSessionController.`$r8$lambda$8xPo8HQyWYddq_zS3UjOr9QyBEc`(controller)
            // Handlers can repeat across ids. Id 7 and id 11 call the same method, so changing
            // this target affects both ids.
            7 -> PlaybackSessionController.`$r8$lambda$_ZPsuX0ZekixefeyOyhrlgYiNWM`(controller)
            8 -> PlaybackSessionController.`$r8$lambda$eK9FUfbIK2MdkPFuyiADLEdX9J0`(controller)
            9 -> PlaybackSessionController.`$r8$lambda$nKJKyqVjTyYvM6FZLKO6_o04cR4`(controller)
            10 -> PlaybackSessionController.`$r8$lambda$l0qWiY3C9g0W3uXgIk__0HwwBJk`(controller)
            11 -> PlaybackSessionController.`$r8$lambda$_ZPsuX0ZekixefeyOyhrlgYiNWM`(controller)
            12 -> PlaybackSessionController.`$r8$lambda$8HDqwxk27GjVh7InT8Ra9DbTq3g`(controller)
            else -> PlaybackSessionController.`$r8$lambda$dLaGeB2y6GItLZF2DFR_azpHVjg`(controller)
        }
    }
}
