/*
 * Filters the decoders the player may use for a MIME type. Every decoder the platform lists is
 * kept, except AC-3 audio decoders, which are dropped unless the audio output reports AC-3 support
 * and no Bluetooth audio output is present. getDecoderInfos asks MediaCodecUtil for the candidates
 * and checks each one's MIME type through isSupportedCodec, which in turn calls
 * isBluetoothAudioConnected. Capabilities and devices are read again on every query, so connecting
 * a headset changes the result of the next codec lookup.
 */
package ru.telvolin.mtstv.common.media

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioFormat
import android.media.AudioManager
import android.os.Build
import androidx.annotation.OptIn
import androidx.media3.common.MimeTypes
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.audio.AudioCapabilities
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import timber.log.Timber

@OptIn(UnstableApi::class)
class CodecSelector(private val context: Context): MediaCodecSelector {
    override fun getDecoderInfos(
        mimeType: String,
        requiresSecureDecoder: Boolean,
        requiresTunnelingDecoder: Boolean
    ): MutableList<MediaCodecInfo> {
        return MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder).filter { isSupportedCodec(it.mimeType) }.toMutableList()
    }

    private fun isSupportedCodec(mimeType: String): Boolean {
        // Because && binds tighter than ||, any non-AC-3 type is accepted at once. AC-3 needs both
        // encoding support and no Bluetooth output.
        val isSupported = mimeType != MimeTypes.AUDIO_AC3 || AudioCapabilities.getCapabilities(context).supportsEncoding(AudioFormat.ENCODING_AC3) && !isBluetoothAudioConnected()
        Timber.d("isSupportedCodec($mimeType) - supported $isSupported (ac3: ${AudioCapabilities.getCapabilities(context).supportsEncoding(AudioFormat.ENCODING_AC3)}) (blue: ${isBluetoothAudioConnected()})}")
        return isSupported
    }

    private fun isBluetoothAudioConnected(): Boolean {
        val audioManager = (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
        // On O and later, the output device list is checked by type. Older versions fall back to
        // the SCO and A2DP flags of AudioManager.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val a2dpTypeList = mutableListOf(
                AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,
                AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
            )

            // BLE headset and speaker types exist only from S onward, hence this second version
            // check.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                a2dpTypeList.add(AudioDeviceInfo.TYPE_BLE_HEADSET)
                a2dpTypeList.add(AudioDeviceInfo.TYPE_BLE_SPEAKER)
            }

            audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).any { it.type in a2dpTypeList }
        } else {
            audioManager.isBluetoothScoOn || audioManager.isBluetoothA2dpOn
        }
    }
}
