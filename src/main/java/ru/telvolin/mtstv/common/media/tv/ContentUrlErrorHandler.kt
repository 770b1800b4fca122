/*
 * Turns a playback URL failure into a status event on a TvOttPlayContentManager. A
 * HuaweiServerException during catch-up playback emits ErrorOnCatchUp. Any other error, along with
 * its chain of causes, is searched for a PIN-related exception, which emits NeedToEnterPin with
 * the channel, program, type and playWhenReady fixed at construction. Being a (Throwable) -> Unit,
 * the handler fits any error callback slot.
 */
package ru.telvolin.mtstv.common.media.tv

import ru.telvolin.mtstv.common.media.tv.TvPlayContentManager.TvPlayContentStatus
import ru.telvolin.mtstv.huawei.api.data.exceptions.HuaweiHiddenException
import ru.telvolin.mtstv.huawei.api.data.exceptions.HuaweiServerException
import ru.telvolin.mtstv.huawei.api.data.exceptions.HuaweiTranslatedException
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI
import timber.log.Timber

private class ContentUrlErrorHandler(
    private val manager: TvOttPlayContentManager,
    private val channel: ChannelForUi,
    private val program: PlaybillDetailsForUI?,
    private val type: TvPlayerState.PlaybackType,
    private val playWhenReady: Boolean
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.d("handleError(${channel.name}, ${program?.name}, $type, $error)")
        // A server exception outside catch-up falls through to the PIN check, and an error
        // matching neither case sends no event.
        if (error is HuaweiServerException && type == TvPlayerState.PlaybackType.CATCHUP) {
            manager.sendEvent(TvPlayContentStatus.ErrorOnCatchUp)
        } else {
            if (isPinCodeError(error)) {
                manager.sendEvent(
                    TvPlayContentStatus.NeedToEnterPin(
                        channel,
                        program,
                        type,
                        playWhenReady
                    )
                )
            }
        }
    }

    private fun isPinCodeError(error: Throwable?): Boolean {
        Timber.d("isPinCodeError($error)")
        var err = error
        var result = false
        // Checks error, then each cause in turn, stopping at the first match; a wrapper whose
        // cause is a HuaweiTranslatedException with a listed code returns true on the second pass,
        // and a null error returns false.
        do {
            Timber.d("isPinCodeError: $err")
            result = when (err) {
                is HuaweiHiddenException -> true
                is HuaweiTranslatedException -> TvOttPlayContentManager.pinCodeErrorCodeList.contains(err.code)
                else -> false
            }
            err = err?.cause

        } while (err != null && !result)

        return result
    }
}
