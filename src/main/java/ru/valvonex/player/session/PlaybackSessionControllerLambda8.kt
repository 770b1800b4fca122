/*
 * Binds a controller and a ControllerListener and, when run, passes both to one of two static
 * controller methods. classId 0 picks the first method and any other value picks the second.
 */
package ru.valvonex.player.session

class PlaybackSessionControllerLambda8(val controller: PlaybackSessionController?, val listener: ControllerListener?, val classId: Int) : Runnable {
    override fun run() {
        when (classId) {
            0 -> PlaybackSessionController.`$r8$lambda$xPRUcJrcRkm8UZknuoqSCM1RTy4`(controller, listener)
            else -> PlaybackSessionController.`$r8$lambda$GKvu0xUshG_LrQPq8Coe8PwXkIE`(controller, listener)
        }
    }
}
