/*
 * Decides whether a channel may be played and reports the outcome as a TvPlayContentStatus on
 * playContentStateObservable. checkContent sends NeedAuth for a guest profile and ReadyToPlay at
 * once for a subscribed DvbChannel. Any other channel needs a purchase-state lookup, answered
 * later with ReadyToPlay, NotPurchased or ErrorOnPlay. checkContent and ContentUrlErrorHandler
 * both emit through sendEvent. A PublishSubject replays nothing, so observers must subscribe
 * before checkContent runs.
 */
package ru.telvolin.mtstv.common.media.tv

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import ru.telvolin.mtstv.common.media.tv.TvPlayContentManager.TvPlayContentStatus
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.ChannelPurchaseState
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.GetPriceEntity
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiChannelPurchaseUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiGuestUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiPlayChannelUseCase
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI
import ru.elsavo.common_api.entity.channel.dvb.DvbChannel
import timber.log.Timber

class TvOttPlayContentManager(
    val playChannelUseCase: HuaweiPlayChannelUseCase,
    val guestUseCase: HuaweiGuestUseCase,
    val channelPurchaseUseCase: HuaweiChannelPurchaseUseCase
) {

    /**
     * Collects each purchase-state subscription so that pending lookups can be disposed together.
     */
    val compositeDisposable = CompositeDisposable()
    val playContentStateObservable: PublishSubject<TvPlayContentStatus> = PublishSubject.create()

    fun checkContent(
        channel: ChannelForUi,
        program: PlaybillDetailsForUI?,
        type: TvPlayerState.PlaybackType,
        playWhenReady: Boolean,
        seekTo: Long?
    ) {
        Timber.d("checkContent(${channel.name}, ${program?.name}, $type)")

        // проверка авторизации
        if (guestUseCase.profilesRepo.isGuest) {
            sendEvent(TvPlayContentStatus.NeedAuth(channel, program, type))
            return
        }

        // проверка подписки
        if (channel is DvbChannel && channel.isSubscribed) {
            sendEvent(
                TvPlayContentStatus.ReadyToPlay(
                    channel,
                    program,
                    type,
                    playWhenReady,
                    seekTo
                )
            )
        } else {
            // The lookup is asynchronous, so checkContent returns before its status is sent, and
            // repeated calls can have several lookups in flight at once.
            val singleObservable =
                channelPurchaseUseCase.getChannelPurchaseState(
                    GetPriceEntity(channel.platformId, channel.liveTvId())
                )
                    .subscribe({
                        // Any state other than Purchased maps to NotPurchased, which carries only
                        // the channel.
                        val channelStatus =
                            if (it is ChannelPurchaseState.Purchased)
                                TvPlayContentStatus.ReadyToPlay(
                                    channel,
                                    program,
                                    type,
                                    playWhenReady,
                                    seekTo
                                )
                            else
                                TvPlayContentStatus.NotPurchased(channel)

                        sendEvent(channelStatus)
                    }, {
                        // A failed lookup sends ErrorOnPlay without the throwable.
                        sendEvent(TvPlayContentStatus.ErrorOnPlay)
                    })

            compositeDisposable.add(singleObservable)
        }
    }

    fun sendEvent(event: TvPlayContentStatus) {
        Timber.d("sendEvent($event)")
        playContentStateObservable.onNext(event)
    }

    /**
     * ContentUrlErrorHandler matches a HuaweiTranslatedException code against this list by exact
     * string equality.
     */
    companion object {
        // Error codes that mean the parental PIN has to be entered
        val pinCodeErrorCodeList = listOf(
            "146021007",
            "146021008",
            "157021009"
        )
    }

}
