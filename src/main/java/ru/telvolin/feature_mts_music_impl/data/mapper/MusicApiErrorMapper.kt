/*
 * Classifies a failed sign-in by walking the throwable and its chain of causes, and wraps the
 * original in NotSubscribedMusicApiError when any link carries an unauthorized sign; otherwise it
 * returns the throwable unchanged.
 */
package ru.telvolin.feature_mts_music_impl.data.mapper

import ru.telvolin.feature_mts_music_impl.data.MusicPlaybackErrorMapper
import ru.telvolin.feature_mts_music_impl.data.model.NotSubscribedMusicApiError
import ru.telvolin.music.sdk.ecxeptions.SdkException

/** Turns a failed music sign-in into the error the vitrina tells apart. */
internal object MusicApiErrorMapper {
    fun map(throwable: Throwable): Throwable {
        // UNAUTHORIZED_SIGN_2 counts only on an SdkException, UNAUTHORIZED_SIGN on any error, and
        // links without a message are skipped.
        val unauthorized = generateSequence(throwable) { it.cause }.any { error ->
            val message = error.message ?: return@any false
            (error is SdkException && message.contains(MusicPlaybackErrorMapper.UNAUTHORIZED_SIGN_2)) ||
                message.contains(MusicPlaybackErrorMapper.UNAUTHORIZED_SIGN)
        }
        return if (unauthorized) NotSubscribedMusicApiError(throwable) else throwable
    }
}
