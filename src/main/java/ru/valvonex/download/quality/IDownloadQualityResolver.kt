/*
 * Contract for mapping integer download-quality codes to ContentQuality, with the two recognised
 * codes.
 */
package ru.valvonex.download.quality

import ru.valvonex.models.format.ContentQuality

interface IDownloadQualityResolver {

    fun getContentQuality(downloadQuality: Int): ContentQuality

    companion object {
        const val VIDEO_QUALITY_SHQ = 50
        const val VIDEO_QUALITY_HD = 51
    }
}
