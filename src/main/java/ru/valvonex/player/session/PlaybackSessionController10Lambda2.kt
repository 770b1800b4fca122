/*
 * Holds an owner and a PlayerError, and when run passes both unchanged to one of two static
 * methods on the owner's type. classId 0 picks the first method and any other value picks the
 * second.
 */
package ru.valvonex.player.session

import ru.valvonex.player.error.PlayerError

class PlaybackSessionController10Lambda2(val owner: `PlaybackSessionController$10`?, val error: PlayerError?, val classId: Int) : Runnable {
    override fun run() {
        when (classId) {
            0 -> `PlaybackSessionController$10`.`$r8$lambda$RLFQQ9WWFi0Q_N0M5OhSJTgQkIs`(owner, error)
            else -> `PlaybackSessionController$10`.`$r8$lambda$jeFTSBNWVtzmSHsEZrj_t2LZQWU`(owner, error)
        }
    }
}
