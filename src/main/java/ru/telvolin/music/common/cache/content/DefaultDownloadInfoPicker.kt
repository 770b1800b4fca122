package ru.telvolin.music.common.cache.content

import ru.telvolin.music.data.audio.DownloadInfo
import ru.telvolin.music.data.audio.QualityPrefs

/** Picks the file to download: the highest bitrate for high quality, else the lowest. */
class DefaultDownloadInfoPicker(private val qualityPrefs: QualityPrefs) {

    fun pick(infos: List<DownloadInfo>): DownloadInfo? {
        val usable = infos.filter { it.codec != null && it.downloadInfoUrl != null }.sortedBy { it.bitrate }
        return if (qualityPrefs.isHighQuality) usable.lastOrNull() else usable.firstOrNull()
    }
}
