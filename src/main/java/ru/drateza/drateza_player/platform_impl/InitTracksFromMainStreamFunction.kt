/*
 * Applies a freshly loaded set of main-stream tracks to the PlatformPlayerClient bound as the
 * function-reference receiver. The tracks are first stored in the buffer. Then the available
 * qualities, audio languages and subtitles are published to platformMediaProvider, and the
 * quality, audio and subtitle choices already held there are re-applied to the player. All of this
 * runs only when trackSelector is non-null. The watermark update at the end runs in every case.
 */
package ru.drateza.drateza_player.platform_impl

import androidx.media3.common.C
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import ru.drateza.drateza_player.platform_impl.media_tracks.MediaTracks

internal class InitTracksFromMainStreamFunction(arity: Int, boundReceiver: Any?, owner: Class<*>?, name: String, signature: String, flags: Int) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<MediaTracks, Unit> {
    override fun invoke(tracks: MediaTracks) {
        (this.receiver as PlatformPlayerClient).apply {
            logger.info("[PlatformPlayerClient]:initTracksFromMainStream qualities count=${tracks.mediaVideoTracks}")
            trackSelector?.apply {
                val allMediaTracks = tracks.getAllMediaTracks()
                // The buffer must be filled before the later findExoTrackFromBuffer lookups,
                // because those lookups resolve audio and subtitle ids against it.
                buffer.tracksBuffer.addAll(allMediaTracks)
                platformMediaProvider?.availableQualities?.postValue(tracks.mediaVideoTracks)

                val lastSelectedQualityTrack =
                    platformMediaProvider?.currentQuality?.value
                logger.info("[PlatformPlayerClient] last selected quality track = ${lastSelectedQualityTrack?.bitrate}")
                // A stored quality is re-applied to the player through setExoQualityTrack. When no
                // quality was chosen yet, the player's own video selection is left untouched.
                if (lastSelectedQualityTrack != null) {

                    val isTracksEquals =
                        platformMediaProvider?.currentQuality?.value?.bitrate == lastSelectedQualityTrack.bitrate

                    if (!isTracksEquals) {
                        platformMediaProvider?.currentQualityMutable?.postValue(
                            lastSelectedQualityTrack
                        )
                    }

                    setExoQualityTrack(lastSelectedQualityTrack)
                }
                platformMediaProvider?.availableLanguages?.postValue(tracks.getAudioMediaTracks())

                //выбираем текущий аудиотрек или дефолтный по языку из конфигурации
                val lastSelectedAudioTrack =
                    tracks.getAudioMediaTracks().find { it.id == platformMediaProvider?.currentAudioTrack?.value?.id }
                logger.info("[PlatformPlayerClient] last selected audio track lang = ${lastSelectedAudioTrack?.langCode}")
                val defaultLanguages = platformMediaProvider?.defaultAudioTrackCodes ?: listOf()
                // Audio is chosen in three steps. First comes the track whose id matches the
                // current audio track. Next comes the first non-Dolby-Digital track whose language
                // is in defaultAudioTrackCodes. Last comes the first audio track of any kind. With
                // no current track, defaults ["rus"] and tracks [eng, rus Dolby, rus], the third
                // track is picked.
                val audioTrackToSelect = lastSelectedAudioTrack
                    ?: tracks
                        .getAudioMediaTracks()
                        .find { it.langCode in defaultLanguages && !it.isDolbyDigital }
                    ?: tracks.getAudioMediaTracks().firstOrNull()

                // This block is skipped only when the stream has no audio tracks at all.
                if (audioTrackToSelect != null) {
                    val transformedAudioTrack =
                        buffer.findExoTrackFromBuffer(C.TRACK_TYPE_AUDIO, audioTrackToSelect.id, null)
                    logger.info("[PlatformPlayerClient] set audio track to exo: ${transformedAudioTrack?.payLoad}")
                    platformMediaProvider?.selectAudioTrack(audioTrackToSelect)
                    selectTrackToExo(transformedAudioTrack)
                }

                platformMediaProvider?.availableSubtitles?.postValue(tracks.subtitlesMediaTracks)
                // With no subtitles in the stream, the provider's selection is reset to null and
                // every text renderer's selection is cleared. This keeps a subtitle from an
                // earlier stream from staying active.
                if (tracks.subtitlesMediaTracks.isEmpty()) {
                    logger.info("[CustomTrackSelector] clear selected subtitle track")
                    platformMediaProvider?.selectSubtitleTrack(null)
                    clearTrackSelection(buffer.getRenderIndexes(C.TRACK_TYPE_TEXT))
                } else {
                    val lastSelectedSubtitleTrack =
                        platformMediaProvider?.currentSubtitleTrack?.value
                    logger.info("[PlatformPlayerClient] last selected subtitle track lang = ${lastSelectedSubtitleTrack?.langCode}")
                    // Unlike audio, subtitles get no default: one is re-applied only if the user
                    // already had one selected.
                    if (lastSelectedSubtitleTrack != null) {
                        val transformedSubtitleTrack =
                            buffer.findExoTrackFromBuffer(
                                C.TRACK_TYPE_TEXT, lastSelectedSubtitleTrack.id, null
                            )
                        logger.info("[PlatformPlayerClient] set subtitle track to exo: ${transformedSubtitleTrack?.payLoad}")
                        platformMediaProvider?.selectSubtitleTrack(lastSelectedSubtitleTrack)
                        selectTrackToExo(transformedSubtitleTrack)
                    }
                }
            }
            // The watermark refresh is posted to the main thread, whether or not trackSelector was
            // present.
            invokeOnMainThread { watermarkManager.updateWaterMark() }
        }
    }
}
