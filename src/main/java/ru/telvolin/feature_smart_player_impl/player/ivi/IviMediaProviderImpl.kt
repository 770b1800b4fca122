package ru.telvolin.feature_smart_player_impl.player.ivi

import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiLanguagesUseCase
import ru.drateza.drateza_player.base.Logger
import ru.drateza.ivi_player_client.IviMediaProvider

/**
 * Media provider of the embedded SDK's player: the default audio languages come from
 * huaweiLangUseCase, as for the platform player.
 */
internal class IviMediaProviderImpl(
    private val huaweiLangUseCase: HuaweiLanguagesUseCase,
    logger: Logger
) : IviMediaProvider(logger) {

    override fun getDefaultAudioTrackCodes(): List<String> = huaweiLangUseCase.getDefaultAudioLanguageCodes()
}
