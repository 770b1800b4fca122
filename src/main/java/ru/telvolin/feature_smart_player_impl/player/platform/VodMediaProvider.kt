/*
 * Adapts the player's media provider to the app's language data: track names are translated and
 * default audio track codes are chosen through the Huawei languages use case, while the logger
 * goes to the base class.
 */
package ru.telvolin.feature_smart_player_impl.player.platform

import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiLanguagesUseCase
import ru.drateza.drateza_player.base.Logger
import ru.drateza.drateza_player.platform_impl.PlatformMediaProvider

internal class VodMediaProvider(
    private val huaweiLangUseCase: HuaweiLanguagesUseCase,
    logger: Logger
) : PlatformMediaProvider(logger) {

    override fun getTranslatedName(initialName: String): String {
       // Used for each track name the player shows.
       return huaweiLangUseCase.getTranslatedNameForPlayer(initialName)
    }

    override fun getDefaultAudioTrackCodes(): List<String> {
        // These codes decide which audio track the player picks first.
        return huaweiLangUseCase.getDefaultAudioLanguageCodes()
    }
}
