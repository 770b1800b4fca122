/*
 * Pairs a controller with a boolean and, when run, hands both to one of three static controller
 * methods. classId is the first constructor argument here, and any value other than 0 or 1 selects
 * the third method.
 */
package ru.valvonex.player.session

class PlaybackSessionControllerLambda4(val classId: Int, val controller: PlaybackSessionController?, val flag: Boolean) : Runnable {
    override fun run() {
        when (classId) {
            0 -> PlaybackSessionController.`$r8$lambda$spQMdwcmaN9PjpKch2J0LC69zrc`(controller, flag)
            1 -> PlaybackSessionController.`$r8$lambda$MfWDlle8Pca9AoqmOREPuESjH1o`(controller, flag)
            else -> PlaybackSessionController.`$r8$lambda$csYrRDqj46gR9LW8hgjCCY8vFaA`(controller, flag)
        }
    }
}
