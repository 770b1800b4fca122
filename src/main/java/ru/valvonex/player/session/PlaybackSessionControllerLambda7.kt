/*
 * Binds a controller and an Int. When run, it forwards them to one of five static controller
 * methods chosen by classId, and any value outside 0 to 3 goes to the last method.
 */
package ru.valvonex.player.session

class PlaybackSessionControllerLambda7(val controller: PlaybackSessionController?, val number: Int, val classId: Int) : Runnable {
    public override fun run() {
        // The fields are vals, so copying them into locals gives the same values each branch would
        // read directly.
        val kind: Int = classId
        val value: Int = number
        when (kind) {
            0 -> PlaybackSessionController.`$r8$lambda$N5sU0p6VZmEKCVKAThuo7Y2tP8E`(controller, value)
            1 -> PlaybackSessionController.`$r8$lambda$Emu_yeBhBQvQPwI8BMweni3Wo6I`(controller, value)
            2 -> PlaybackSessionController.`$r8$lambda$_7YPxkTHnt_tNN3MkEcf9SM4VHM`(controller, value)
            3 -> PlaybackSessionController.`$r8$lambda$q5EjvpbleWP9Or18ErVtaZ8cqFQ`(controller, value)
            else -> PlaybackSessionController.`$r8$lambda$gmHNdqqwAV8sSWeuV91GP0Gfc6k`(controller, value)
        }
    }
}
