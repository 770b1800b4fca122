/*
 * Maps language codes to player names through the repository, falling back to the code itself.
 * Dolby tracks get a fixed suffix.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiLanguageRepo
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiLanguagesUseCase

/** Player names of audio and subtitle languages; the app's language is the default audio. */
class HuaweiLanguagesUseCaseImpl(
    private val repo: HuaweiLanguageRepo,
) : HuaweiLanguagesUseCase {

    /**
     * An unknown code such as "xyz" is shown as "xyz".
     */
    override fun getTranslatedNameForPlayer(code: String): String = repo.getLanguageName(code) ?: code

    /**
     * For example, "English" with isDolby gives "English (Dolby Digital)".
     */
    override fun getHumanReadableName(translatedName: String, isDolby: Boolean): String =
        if (isDolby) "$translatedName $DOLBY_MARK" else translatedName

    override fun getDefaultAudioLanguageCodes(): List<String> = repo.getAppLanguageCodes()

    private companion object {
        const val DOLBY_MARK = "(Dolby Digital)"
    }
}
