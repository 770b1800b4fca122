package ru.drateza.drateza_player.base

/**
 * Модель видеотрека
 * @param bitrate Битрейт дорожки
 * @param videoHeight Высота видео
 * @param videoWidth Ширина видео
 */
data class MediaVideoTrack(
    val bitrate: Int,
    val videoHeight: Int,
    val videoWidth: Int
) {
    fun getResolution(): String {
        // E.g. 1920 wide, 1080 high gives "1920 x 1080".
        return "$videoWidth x $videoHeight"
    }

    fun getBitrateInKbs(): String {
        // Integer division truncates: 2_499_999 gives "2499".
        return (bitrate / 1000).toString()
    }
}
