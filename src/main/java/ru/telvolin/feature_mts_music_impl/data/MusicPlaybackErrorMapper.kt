/*
 * Turns playback and request failures into MusicError categories. The PlaybackException overload
 * looks through the error and its cause chain for connection, unknown-host and timeout exceptions,
 * and for those asks whether the device's active network runs over a VPN. Anything else from
 * playback is unknown. The Throwable overload checks authorization signs first, then not-found,
 * then SDK IO errors. Both overloads rely on the private cause-chain search at the end of the
 * file.
 */
package ru.telvolin.feature_mts_music_impl.data

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.google.android.exoplayer2.PlaybackException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException
import ru.telvolin.feature_mts_music_impl.domain.ContentNotFoundMusicError
import ru.telvolin.feature_mts_music_impl.domain.IOMusicError
import ru.telvolin.feature_mts_music_impl.domain.MusicError
import ru.telvolin.feature_mts_music_impl.domain.NotSubscribedError
import ru.telvolin.feature_mts_music_impl.domain.UnknownMusicError
import ru.telvolin.feature_mts_music_impl.domain.VpnMusicError
import ru.telvolin.mtstv.common.network.VpnCheckerImpl
import ru.telvolin.music.sdk.ecxeptions.SdkException
import ru.telvolin.music.sdk.ecxeptions.SdkIOException
import ru.telvolin.music.sdk.ecxeptions.SdkNotFoundException
import ru.elsavo.common_api.network.VpnChecker

class MusicPlaybackErrorMapper(private val vpnChecker: VpnChecker) {

    // сетевая ошибка может быть как самой ошибкой, так и одной из причин в цепочке PlaybackException
    fun mapToMusicError(error: PlaybackException): MusicError =
        when {
            error.findSelfOrCause<ConnectException>() != null ||
                    error.findSelfOrCause<UnknownHostException>() != null ||
                    error.findSelfOrCause<SocketTimeoutException>() != null -> getNetworkError(error)

            else -> UnknownMusicError(error)
        }

    fun mapToMusicError(e: Throwable): MusicError {
        val httpException = e.findSelfOrCause<HttpException>()
        // Authorization takes precedence: this applies to an SdkException whose message contains
        // UNAUTHORIZED_SIGN_2, or to an HttpException anywhere in the chain whose message contains
        // UNAUTHORIZED_SIGN. Either case yields NotSubscribedError even when the HTTP code is 404.
        if (e is SdkException && e.message?.contains(UNAUTHORIZED_SIGN_2) == true
            || httpException?.message?.contains(UNAUTHORIZED_SIGN) == true
        ) {
            return NotSubscribedError(e)
        }

        return when {
            // Only the 404 check searches the cause chain; the SDK type checks below test the
            // outer exception itself, so an SdkIOException wrapped in another exception ends up as
            // UnknownMusicError.
            httpException?.code() == NOT_FOUND_CODE -> ContentNotFoundMusicError(e)
            e is SdkNotFoundException -> ContentNotFoundMusicError(e)
            e is SdkIOException -> IOMusicError(e)
            else -> UnknownMusicError(e)
        }

    }

    private fun getNetworkError(throwable: Throwable): MusicError {
        // The Context is read through a cast, so the checker given to this class must be a
        // VpnCheckerImpl. If there is no connectivity service, no active network or no
        // capabilities, the result falls through to IOMusicError.
        val connectivityManager = (vpnChecker as VpnCheckerImpl).context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        connectivityManager?.let {
            val network = it.activeNetwork
            val capabilities = it.getNetworkCapabilities(network)

            if (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true) {
                return VpnMusicError(throwable)
            }
        }
        return IOMusicError(throwable)
    }

    companion object {
        const val UNAUTHORIZED_SIGN = "Unauthorized"
        const val UNAUTHORIZED_SIGN_2 = "Cant auth"
        const val NOT_FOUND_CODE = 404
    }
}

// Возвращает саму ошибку или первую причину в цепочке, имеющую тип T
private inline fun <reified T : Throwable> Throwable.findSelfOrCause(): T? {
    // Returns the first match walking outward from the receiver, or null when neither it nor any
    // cause is a T; reified T is what lets the is-check run at runtime.
    if (this is T) return this
    var current = this.cause
    while (current != null) {
        if (current is T) return current
        current = current.cause
    }
    return null
}
