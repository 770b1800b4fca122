/*
 * Turns media3 track groups into the app's Track lists, handling only text groups as subtitles.
 * Each track id is built from the group index, the track index and the format id. ExoExtraData
 * keeps those two indices so the track can be located again in the same Tracks object. If any
 * subtitle exists, a synthetic "off" entry is put first. It is marked selected only when no
 * subtitle track is selected, and the result maps SUBTITLES to that list.
 */
package ru.telvolin.mtstv.common.media.dash

import android.content.Context
import androidx.media3.common.C.TRACK_TYPE_TEXT
import androidx.media3.common.Tracks
import atv.version.mts.R
import okio.orDefaultIfNullOrBlank
import ru.telvolin.mtstv.common.media.track.ExoExtraData
import ru.telvolin.mtstv.common.media.track.Track
import ru.telvolin.mtstv.common.media.track.TrackType
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiLanguagesUseCase
import timber.log.Timber

class ExoTrackMapperImpl(
    private val context: Context,
    private val langUseCase: HuaweiLanguagesUseCase,
) : ExoTrackMapper {

    override fun map(tracks: Tracks): Map<TrackType, List<Track>> {
        Timber.d("Track mapping started: ${tracks.groups}")

        val mapResult = mutableMapOf<TrackType, List<Track>>()
        val subtitles: MutableList<Track> = mutableListOf()
        var subtitlesAreSelected = false

        tracks.groups.forEachIndexed { exoGroupIndex, group ->
            Timber.d("Track group found: $group ")
            if (group.mediaTrackGroup.type == TRACK_TYPE_TEXT) {
                repeat(group.length) { trackIndexInGroup ->
                    val format = group.getTrackFormat(trackIndexInGroup)
                    Timber.d("\t\t$format")

                    val isSelected = group.isTrackSelected(trackIndexInGroup)
                    // The flag only goes from false to true, so one selected track in any text
                    // group marks subtitles as on.
                    if (isSelected) subtitlesAreSelected = isSelected

                    val subtitlesCode = format.language.orEmpty()
                    // The display name is the format label passed through orDefaultIfNullOrBlank,
                    // with the translated name for the language code as the default.
                    val subtitlesName = format.label.orDefaultIfNullOrBlank(
                        langUseCase.getTranslatedNameForPlayer(subtitlesCode)
                    )
                    val track = Track(
                        id = "${exoGroupIndex}_${trackIndexInGroup}_${format.id.orEmpty()}",
                        name = subtitlesName,
                        type = TrackType.SUBTITLES,
                        code = format.language.orEmpty(),
                        isSelected = isSelected,
                        extraData = ExoExtraData(
                            groupIndex = exoGroupIndex,
                            trackIndex = trackIndexInGroup,
                        )
                    )
                    subtitles.add(track)
                }
            }
        }

        // With no text tracks the returned map is empty, and no "off" entry is created.
        if (subtitles.isNotEmpty()) {
            subtitles.add(
                index = 0,
                element = Track(
                    id = "ru.telvolin.mtstv.common.media.track_turn_off_subtitles",
                    name = context.getString(R.string.channel_track_subtitles_off),
                    code = "",
                    isSelected = subtitlesAreSelected.not(),
                    extraData = null,
                    type = TrackType.SUBTITLES,
                )
            )
            mapResult[TrackType.SUBTITLES] = subtitles
        }

        return mapResult
    }
}
