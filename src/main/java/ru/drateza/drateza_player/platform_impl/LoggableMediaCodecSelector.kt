/*
 * Selects decoders through the library's standard lookup and logs diagnostics on every request.
 * Each call first logs the largest H.264 frame the default decoder handles and the first raw-audio
 * decoder. It then fetches decoders for the requested MIME type and secure or tunneling flags,
 * logs one summary per decoder, and hands back the same list.
 */
package ru.drateza.drateza_player.platform_impl

import androidx.media3.common.MimeTypes
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import ru.drateza.drateza_player.base.Logger

class LoggableMediaCodecSelector(val logger: Logger) : MediaCodecSelector {

    override fun getDecoderInfos(
        mimeType: String,
        requiresSecureDecoder: Boolean,
        requiresTunnelingDecoder: Boolean
    ): List<MediaCodecInfo> {
        logger.info(
            "[LoggableMediaCodecSelector] Maximum frame size supported by the default H264 decoder is " +
                    "${MediaCodecUtil.maxH264DecodableFrameSize()}"
        )
        logger.info(
            "[LoggableMediaCodecSelector] decoder that will only decrypt data, without decoding it, is " +
                    MediaCodecUtil.getDecoderInfos(MimeTypes.AUDIO_RAW, false, false).firstOrNull()
        )

        val decoderInfos = MediaCodecUtil.getDecoderInfos(
            mimeType,
            requiresSecureDecoder,
            requiresTunnelingDecoder
        )

        // The summaries exist only for the log, and the mapped list is dropped after logging.
        // Maximum supported instances is read only on API 23 or later when capabilities are
        // present, otherwise it shows as -1.
        decoderInfos.map { mediaCodecInfo: MediaCodecInfo ->
            "name = ${mediaCodecInfo.name} " +
            "maxSupInstances = ${if (Util.SDK_INT >= 23 && mediaCodecInfo.capabilities != null) mediaCodecInfo.capabilities?.maxSupportedInstances else -1}\n " +
            "secure = ${mediaCodecInfo.secure} " +
            "hardwareAccelerated = ${mediaCodecInfo.hardwareAccelerated} " +
            "softwareOnly = ${mediaCodecInfo.softwareOnly} " +
            "adaptive = ${mediaCodecInfo.adaptive}"
        }.also {
                   logger.info(
                       "[LoggableMediaCodecSelector] " +
                       "mimeType = $mimeType rSecureDecoder = $requiresSecureDecoder rTunnelingDecoder = $requiresTunnelingDecoder " +
                       ": " +
                       it.toString()
                   )
               }
        // The list is returned unchanged, so decoder order and filtering match the default lookup.
        return decoderInfos

    }


}
