package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiLanguagesUseCase
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiLanguageRepo

/** Names of the player's audio and subtitle languages, and the audio languages chosen by default. */
class HuaweiLanguagesUseCaseImpl(
    private val repo: HuaweiLanguageRepo,
) : HuaweiLanguagesUseCase {

    override fun getTranslatedNameForPlayer(code: String): String = repo.getLanguageName(code) ?: code

    override fun getHumanReadableName(translatedName: String, isDolby: Boolean): String =
        if (isDolby) "$translatedName $DOLBY_DIGITAL" else translatedName

    override fun getDefaultAudioLanguageCodes(): List<String> = repo.getAppLanguageCodes()

    private companion object {
        const val DOLBY_DIGITAL = "Dolby Digital"
    }
}
