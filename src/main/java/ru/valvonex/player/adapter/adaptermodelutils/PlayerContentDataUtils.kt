/*
 * Assigns each subtitle in a PlayerContentData a candidate subtitle type id above the highest id
 * already present, and Subtitle itself decides whether to use it.
 */
package ru.valvonex.player.adapter.adaptermodelutils

import ru.valvonex.models.content.Subtitle
import ru.valvonex.player.adapter.adaptermodel.PlayerContentData
import ru.valvonex.utils.ArrayUtils

object PlayerContentDataUtils {

    /**
     * Subtitles without a type count as id 0, and a null result from findMaxBy also gives 0.
     */
    private fun getMaxIdOfSubtitlesTypes(subtitles: Array<Subtitle>): Int {
        return ArrayUtils.findMaxBy(
            subtitles,
            { subtitle -> subtitle.subtitleType?.id ?: 0 },
            { subtitle -> subtitle.subtitleType?.id ?: 0 }
        ) ?: 0
    }

    @JvmStatic
    fun addSubtitleTypesIfNeeded(contentData: PlayerContentData) {
        val subtitles = contentData.subtitles
        var maxIdOfSubtitlesTypes = getMaxIdOfSubtitlesTypes(subtitles)
        // Each subtitle is offered a distinct id even if it ends up unused, so with a maximum of 3
        // and two subtitles they get 4 and 5.
        subtitles.forEach { subtitle ->
            maxIdOfSubtitlesTypes += 1
            subtitle.addEmptySubtitleTypeIfNeeded(maxIdOfSubtitlesTypes)
        }
    }
}
