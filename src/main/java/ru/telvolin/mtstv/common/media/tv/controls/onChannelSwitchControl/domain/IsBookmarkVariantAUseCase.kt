package ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.domain

import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider

/** Whether the player offers to resume catch-up bookmarks (remote config "show_catchup_bookmark"). */
class IsBookmarkVariantAUseCase(private val configParameterProvider: ConfigParameterProvider) {

    operator fun invoke(): Boolean =
        configParameterProvider.getConfigParameter(KEY, "false").toBooleanStrictOrNull() ?: false

    private companion object {
        const val KEY = "show_catchup_bookmark"
    }
}
