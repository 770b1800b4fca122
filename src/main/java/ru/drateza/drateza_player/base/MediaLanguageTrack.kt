package ru.drateza.drateza_player.base

data class MediaLanguageTrack(
    val id: String?,
    val langCode: String,
    val translatedName: String,
    private val isContainsAudio: Boolean, // доступны ли звуковые дорожки для этого языка
    val sampleMimeType: String? = null,
    val isSupported: Boolean = true,
    /** Whether the track may be chosen now (e.g. only Russian subtitles while they are forced). */
    val isEnabled: Boolean = true,
) {
    fun isDolbyDigital(): Boolean {
        // Only the exact AC-3 MIME type matches; a null type gives false.
        return sampleMimeType == "audio/ac3"
    }

    companion object {
        /**
         * A null track, null id or empty langCode all count as subtitles off.
         */
        fun getCorrectLangCode(track: MediaLanguageTrack?): String {
            return if (track?.id == null || track.langCode == "") "off" else track.langCode
        }

        fun getCorrectTranslatedName(track: MediaLanguageTrack?): String {
            return if (track?.id == null || track.langCode == "") "Без субтитров" else track.translatedName
        }
    }
}
