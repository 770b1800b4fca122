package ru.telvolin.feature_content_screen_impl.features.main

import ru.telvolin.mgw_content_api.models.SeriesMeta
import ru.telvolin.mgw_content_api.models.VodMeta
import ru.telvolin.mtstv.analytics.AuthType
import ru.telvolin.mtstv.common.RegisterWebSSOScreen

// Opens the authorization screen before playback, reporting the auth start unless it is shown as a popup
    internal suspend fun handlePlaybackRequest(
        executor: ContentScreenExecutor,
        currentContent: VodMeta,
        state: ContentScreenState
    ) {
        val isSeries = currentContent is SeriesMeta
        // Only the sale model names are used to choose the auth screen.
        val saleModels = currentContent.contentMeta.saleModels.map { it.name }
        val authScreenLaunchLabel = executor.getAuthScreenLaunchLabel(saleModels, state.screenName)
        if (!authScreenLaunchLabel.isPopup) {
            // WEBSSO is reported only for the web SSO register screen; any other screen counts as
            // MTSTV.
            executor.analyticService.sendAuthStart(if (authScreenLaunchLabel.screen is RegisterWebSSOScreen) AuthType.WEBSSO else AuthType.MTSTV, authScreenLaunchLabel.screenName)
        }
        // Published in both cases, popup or not.
        executor.publish(authScreenLaunchLabel)
    }
