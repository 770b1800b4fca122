/*
 * Captures a controller with three strings, an AdvErrorType, two ints and an Adv. When run, it
 * forwards all eight values, in the same order, to one static controller method.
 */
package ru.valvonex.player.session

import ru.valvonex.models.adv.Adv
import ru.valvonex.models.adv.AdvProblemContext

class PlaybackSessionControllerLambda10(val controller: PlaybackSessionController?, val firstText: String?, val secondText: String?, val errorType: AdvProblemContext.AdvErrorType?, val firstNumber: Int, val secondNumber: Int, val thirdText: String?, val adv: Adv?) : Runnable {
    override fun run() {
        PlaybackSessionController.`$r8$lambda$RKx1ZMwBUBFWUrd_gi5V_0v0f1U`(controller, firstText, secondText, errorType, firstNumber, secondNumber, thirdText, adv)
    }
}
