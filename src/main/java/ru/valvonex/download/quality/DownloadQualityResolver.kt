/*
 * Translates an integer download-quality setting into a ContentQuality through one shared
 * instance.
 */
package ru.valvonex.download.quality

import ru.valvonex.models.format.ContentQuality

internal class DownloadQualityResolver private constructor() : IDownloadQualityResolver {

    override fun getContentQuality(downloadQuality: Int): ContentQuality {
        // 50 maps to SUPER_HIGH and 51 to HD_720; any other value falls back to SUPER_HIGH.
        return when (downloadQuality) {
            IDownloadQualityResolver.VIDEO_QUALITY_SHQ -> ContentQuality.SUPER_HIGH
            IDownloadQualityResolver.VIDEO_QUALITY_HD -> ContentQuality.HD_720
            else -> DEFAULT_QUALITY
        }
    }

    companion object {
        private val instance: IDownloadQualityResolver = DownloadQualityResolver()
        private val DEFAULT_QUALITY = ContentQuality.SUPER_HIGH
        fun getInstance(): IDownloadQualityResolver {
            return instance
        }
    }
}
