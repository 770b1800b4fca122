package ru.telvolin.mtstv.huawei.api.domain.usecase

import ru.telvolin.mtstv.huawei.api.data.entity.vod.findCustomFieldStringByName
import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter

/** Names of audio and subtitle languages for the players. */
interface HuaweiLanguagesUseCase {

    /** Translated name of the language [code], or [code] itself when unknown. */
    fun getTranslatedNameForPlayer(code: String): String

    /** Label of an audio track: its translated name, marked when the track is Dolby Digital. */
    fun getHumanReadableName(translatedName: String, isDolby: Boolean): String

    /** Language codes of the audio tracks chosen by default, most preferred first. */
    fun getDefaultAudioLanguageCodes(): List<String>

    companion object {
        private val CUSTOM_AUDIO_CODES = listOf("el", "rm", "to", "an", "ch", "gv", "ie", "io")

        /** Language code -> translated name, from the custAudio<CODE> custom fields present. */
        @JvmStatic
        fun createTranslatedLanguagesMap(customFields: List<NamedParameter>?): LinkedHashMap<String, String> {
            val map = LinkedHashMap<String, String>()
            CUSTOM_AUDIO_CODES.forEach { code ->
                customFields.findCustomFieldStringByName("custAudio${code.uppercase()}")?.let { map[code] = it }
            }
            return map
        }
    }
}
