package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.channels.PlayChannelResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiChannelRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.entity.report.PlayChannelEntityImpl
import ru.telvolin.mtstv.huawei.api.domain.model.channels.BusinessType
import ru.telvolin.mtstv.huawei.api.domain.usecase.AnalyticsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiPlayChannelUseCase
import timber.log.Timber

/**
 * Authorizes playing a channel (live or time-shift by [BusinessType]) or one of its past programmes
 * on the platform; the answer carries the play URL. The play reports go through [analyticsUseCase]
 * once the player starts.
 */
class HuaweiPlayChannelUseCaseImpl(
    private val channelRepo: HuaweiChannelRepo,
    val analyticsUseCase: AnalyticsUseCase,
) : HuaweiPlayChannelUseCase {

    /** The start report and the heartbeats of the channel authorized last (one play at a time). */
    private val playSession = CompositeDisposable()

    override fun authPlayChannel(
        channel: ChannelForPlaying,
        businessType: BusinessType,
        liveProgrammeCode: String,
    ): Single<PlayChannelResponse> = channelRepo.authPlayChannel(channel, businessType, liveProgrammeCode)
        .doOnSuccess { response ->
            if (!response.playURL.isNullOrEmpty()) {
                onPlayAuthorized(PlayChannelEntityImpl.fromPlayChannelResponse(channel, response).copy(mediaId = liveProgrammeCode, businessType = businessType))
            }
        }

    override fun authPlayCatchUp(
        channel: ChannelForPlaying,
        liveProgrammeCode: String,
        programmeName: String,
    ): Single<PlayChannelResponse> = channelRepo.authPlayCatchUp(channel, liveProgrammeCode, programmeName)

    /**
     * A play URL was given: the play is reported started (after the one before it), one heartbeat is sent at once and,
     * when it succeeds, one every play heartbeat interval until the next play is authorized.
     */
    private fun onPlayAuthorized(play: PlayChannelEntityImpl) {
        playSession.clear()
        playSession.add(analyticsUseCase.reportChannelStarted(play).subscribeBy(onError = Timber::e))
        val heartBeat = { channelRepo.playChannelHeartBeat(play.mediaId, play.channelId) }
        playSession.add(
            heartBeat().subscribeBy(onError = Timber::e, onSuccess = {
                playSession.add(
                    Flowable.interval(channelRepo.getLocalChannelHeartBeatInterval(), TimeUnit.MILLISECONDS)
                        .flatMapMaybe { heartBeat().doOnError { Timber.e(it) }.toMaybe().onErrorComplete() }
                        .subscribeBy(onError = Timber::e),
                )
            }),
        )
    }
}
