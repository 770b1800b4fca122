package ru.telvolin.mtstv.common.media.tv.controls.tvPlayer.domain

import ru.telvolin.mtstv.common.media.tv.TvPlayer

/**
 * Whether the play controls show the settings button: the screen must allow settings and the
 * player must play video (radio has no tracks or picture settings).
 */
class IsSettingsButtonNeededUseCase(
    private val canShowSettings: Boolean,
    private val tvPlayer: TvPlayer,
) {
    operator fun invoke(): Boolean = canShowSettings && !tvPlayer.isRadioPlaying()
}
