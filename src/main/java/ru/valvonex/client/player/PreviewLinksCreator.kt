/*
 * Builds the storyboard image URLs for trick-play previews of a video once its duration is known.
 * The constructor captures the storyboard URL and a preview height chosen from the preview size.
 * updateDuration derives a spacing between previews and fills links with one URL per batch of 100
 * previews. createPreviewFiles wraps those links as indexed PreviewFile objects, and clearLinks
 * drops the list until the next updateDuration.
 */
package ru.valvonex.client.player

import java.util.Locale
import kotlin.math.ceil
import ru.valvonex.models.content.Storyboard
import ru.valvonex.models.files.PreviewFile

internal class PreviewLinksCreator(
    storyboard: Storyboard?,
    previewSize: PreviewTrickPlayController.PreviewSize,
) {
    private val mStoryboardUrl: String? = storyboard?.url
    private var mDurationSec: Long = 0
    /**
     * Only SIZE_X210 gets the 210 height; every other size falls back to 74.
     */
    private val mPreviewHeight: Int = if (previewSize == PreviewTrickPlayController.PreviewSize.SIZE_X210) PREVIEW_IMAGE_HEIGHT_X210 else PREVIEW_IMAGE_HEIGHT_X74
    var links: Array<String>? = null
        private set

    /**
     * Example: duration 3600 gives interval 4, so ceil(3600 / 400) = 9 requests; duration 0 gives
     * 0 / 0f, which is NaN and converts to 0 requests.
     */
    private fun calculateRequestCount(): Int {
        return ceil(
            (mDurationSec / (interval * PREVIEW_COUNT_PER_REQUEST).toFloat()).toDouble()
        ).toInt()
    }

    private fun calculateRequestInterval(requestNumber: Int): Int {
        return interval * requestNumber * PREVIEW_COUNT_PER_REQUEST
    }



    fun clearLinks() {
        links = null
    }

    fun createPreviewFiles(): Array<PreviewFile>? {
        return if (links != null) {
            links!!.mapIndexed { index, s ->
                PreviewFile().apply {
                    this.index = index
                    this.url = s
                }
            }.toTypedArray()
        } else {
            null
        }
    }

    /**
     * Spacing between previews, chosen so that duration / interval never exceeds 1000: 3600
     * becomes ceil(3.6) = 4, giving 900 previews.
     */
    val interval: Int
        get() = ceil(mDurationSec / 1000f).toInt()

    fun hasPreviews() = !mStoryboardUrl.isNullOrBlank()

    fun updateDuration(durationSec: Long) {
        mDurationSec = durationSec
        // Without a storyboard URL, links keeps whatever it held before.
        if (hasPreviews()) {
            val requestCount = calculateRequestCount()
            // Request n starts at second n * interval * 100, so for interval 4 the starts are 0,
            // 400, 800 and so on; the BASE_URL placeholders are filled in argument order.
            links = Array(requestCount) { requestNumber ->
                String.format(
                    Locale.US, BASE_URL,
                    mStoryboardUrl,
                    PREVIEW_COUNT_X_PER_REQUEST,
                    PREVIEW_COUNT_Y_PER_REQUEST,
                    calculateRequestInterval(requestNumber),
                    interval,
                    mPreviewHeight
                )
            }
        }
    }

    companion object {
        private const val PREVIEW_COUNT_X_PER_REQUEST = 1
        private const val PREVIEW_COUNT_Y_PER_REQUEST = 100
        const val PREVIEW_COUNT_PER_REQUEST = PREVIEW_COUNT_X_PER_REQUEST * PREVIEW_COUNT_Y_PER_REQUEST

        private const val PREVIEW_IMAGE_HEIGHT_X210 = 210
        private const val PREVIEW_IMAGE_HEIGHT_X74 = 74

        private const val BASE_URL = "%s/rec/%d/x/%d/second/%d/every/%d/size/x%d/pack.jpg"
    }
}
