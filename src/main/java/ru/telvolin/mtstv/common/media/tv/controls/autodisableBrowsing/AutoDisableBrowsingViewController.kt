/*
 * Controller for the TV player that supplies the delay before the continue-watching popup appears
 * and reports an OK click on that popup to analytics. The config provider and the analytics
 * service are both injected through Koin. The delay is read from remote config each time it is
 * accessed. The click event takes the program and channel from the player's state at the moment of
 * the call.
 */
package ru.telvolin.mtstv.common.media.tv.controls.autodisableBrowsing

import org.koin.core.component.KoinComponent
import ru.telvolin.mtstv.analytics.service.sendPopupClick
import org.koin.core.component.inject

import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.media.tv.controls.BaseCustomViewController

class AutoDisableBrowsingViewController : BaseCustomViewController(), KoinComponent {

    /**
     * The delay getter casts this to ConfigParameterProviderImpl, so the injected binding must be
     * that class.
     */
    private val configParameterProvider: ConfigParameterProvider by inject()

    internal val analyticService: AnalyticService by inject()

    // Falls back to 120000 ms when the parameter is missing or not a number
    val timeToAutoDisablingDisplay: Long
        get() = (configParameterProvider as ConfigParameterProviderImpl)
            .getConfigParameter("hw_time_to_display_auto_off").toLongOrNull() ?: 120000L

    /**
     * A missing program or channel sends null fields. The program id is turned into a string, and
     * the channel id is passed unchanged.
     */
    fun sendPopupClickEvent() {
        analyticService.sendPopupClick(
            screenName = "/tv_player",
            popupName = "continue_watching_TV",
            popupAction = "ok_continue",
            orientation = null,
            programName = player.currentState.program?.name,
            programId = player.currentState.program?.id?.toString(),
            channelName = player.currentState.channel?.name,
            channelId = player.currentState.channel?.id,
        )
    }

}
