/*
 * Carries the only onboarding event, which tells the view the number of the step to show.
 */
package ru.telvolin.mtstv.common.media.tv.controls.onBoarding

import ru.telvolin.mtstv.common.media.tv.controls.Event

sealed class OnBoardingEvent : Event {
    data class MakeCurrentStep(val step: Int) : OnBoardingEvent()
}
