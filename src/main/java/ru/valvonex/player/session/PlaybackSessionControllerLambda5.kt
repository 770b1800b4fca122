/*
 * Calls playNext on the stored listener when run, and throws NullPointerException if the listener
 * is null.
 */
package ru.valvonex.player.session

class PlaybackSessionControllerLambda5(val listener: ControllerListener?, val classId: Int) : Runnable {
    override fun run() {
        listener!!.playNext()
    }
}
