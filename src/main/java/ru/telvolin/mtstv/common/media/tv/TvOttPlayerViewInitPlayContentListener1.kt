/*
 * Handles each play-content status for the OTT TV player view and drives the view and its router
 * from it. A ready status starts an authorization request. Its URL reaches the view on the main
 * thread, and the request is held in the view's playDisposable so a newer status can cancel it.
 * Auth, purchase and PIN statuses open their screen or dialog, and error statuses show a toast and
 * leave. Some other statuses only remove overlays, and any status not listed is ignored.
 */
package ru.telvolin.mtstv.common.media.tv

import io.reactivex.Single
import ru.elsavo.common_api.applyIoToMainSchedulers
import ru.telvolin.mtstv.common.TvPlayerAuthScreen
import ru.telvolin.mtstv.huawei.api.domain.model.channels.BusinessType
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import timber.log.Timber

class TvOttPlayerViewInitPlayContentListener1(private val view: TvOttPlayerView) :
    Function1<TvPlayContentManager.TvPlayContentStatus, Unit> {
    override fun invoke(playContentStatus: TvPlayContentManager.TvPlayContentStatus) {
        Timber.d("playContentStateObservable -> $playContentStatus")

        if (playContentStatus is TvPlayContentManager.TvPlayContentStatus.ReadyToPlay) {
            // Clearing pending subscriptions first stops an older, slower URL request from calling
            // onContentUrlReady after this newer status has arrived.
            view.playDisposable.clear()
            val manager = view.ottPlayContentManager
            val channel = playContentStatus.channel
            val program = playContentStatus.program
            val type = playContentStatus.type
            val playWhenReady = playContentStatus.playWhenReady
            Timber.d("getContentUrl(${channel.name}, ${program?.name}, $type)")
            val playChannelUseCase = manager.playChannelUseCase
            // The playback type selects which authorization request yields the play URL
            val contentUrl: Single<String> = when (type) {
                // Timeshift and start-over share one PLTV request keyed by the time-shift id.
                TvPlayerState.PlaybackType.TIMESHIFT, TvPlayerState.PlaybackType.STARTOVER -> playChannelUseCase.authPlayChannel(
                    ChannelForPlaying.fromChannelForUi(channel),
                    BusinessType.PLTV,
                    channel.timeShiftId()
                ).map { checkNotNull(it.playURL) }
                // Catch-up is authorized per program; with no program an empty id is sent instead
                // of failing here.
                TvPlayerState.PlaybackType.CATCHUP -> playChannelUseCase.authPlayCatchUp(
                    ChannelForPlaying.fromChannelForUi(channel),
                    program?.id ?: "",
                    channel.catchUpId()
                ).map { checkNotNull(it.playURL) }
                // Live uses the BTV business type with the live id; in every branch a null playURL
                // makes checkNotNull throw, which lands in the error callback below.
                TvPlayerState.PlaybackType.LIVE -> playChannelUseCase.authPlayChannel(
                    ChannelForPlaying.fromChannelForUi(channel),
                    BusinessType.BTV,
                    channel.liveTvId()
                ).map { checkNotNull(it.playURL) }
            }
            view.playDisposable.add(
                contentUrl.applyIoToMainSchedulers().subscribe({ playUrl ->
                    view.onContentUrlReady(channel, program, type, playWhenReady, playUrl, playContentStatus.seekTo)
                }, {
                    // On failure, listeners get the error first, then the user sees a generic
                    // toast and the player screen is closed.
                    view.notifyTvStateListenersWithError(it)
                    Timber.w(it)
                    view.showCustomErrorToast(
                        view.context.getString(atv.version.mts.R.string.play_content_error)
                    )
                    view.router.exit()
                })
            )
        } else if (playContentStatus is TvPlayContentManager.TvPlayContentStatus.NeedAuth) {
            // newChain replaces the current navigation chain with the auth screen instead of
            // stacking on it; the program id is passed only for catch-up, so other types get null.
            view.router.newChain(
                TvPlayerAuthScreen(
                    channel = ChannelForPlaying.fromChannelForUi(playContentStatus.channel),
                    programId = playContentStatus.program?.id.takeIf { playContentStatus.type == TvPlayerState.PlaybackType.CATCHUP }
                )
            )
        } else if (playContentStatus is TvPlayContentManager.TvPlayContentStatus.NotPurchased) {
            // Purchase always opens as a live request from the TV player with no date chosen,
            // whatever playback type was asked for.
            view.router.navigateTo(
                view.channelPurchaseScreenProvider.provideChannelPurchaseScreen(
                    selectedDateTime = null,
                    fromScreen = "/tv_player",
                    channelForPlaying = ChannelForPlaying.fromChannelForUi(playContentStatus.channel),
                    isLive = true,
                )
            )
        } else if (playContentStatus is TvPlayContentManager.TvPlayContentStatus.NeedToEnterPin) {
            view.showPinDialog(
                view.context.getString(atv.version.mts.R.string.pin_changed_title),
                playContentStatus
            )
        } else if (playContentStatus is TvPlayContentManager.TvPlayContentStatus.ErrorOnCatchUp) {
            // Clearing channel and program before exiting leaves no stale catch-up content in the
            // shared state.
            view.currentState.program = null
            view.currentState.channel = null

            view.showCustomErrorToast(view.context.getString(atv.version.mts.R.string.catch_up_error))
            view.router.exit()
        } else if (playContentStatus == TvPlayContentManager.TvPlayContentStatus.ErrorOnPlay ||
            playContentStatus == TvPlayContentManager.TvPlayContentStatus.OtaInProgress ||
            playContentStatus is TvPlayContentManager.TvPlayContentStatus.ChannelLocked ||
            playContentStatus is TvPlayContentManager.TvPlayContentStatus.ChannelNotRunning
        ) {
            // The radio flag is read now, while overlay removal is posted to run later on the UI
            // thread; a missing channel counts as not radio.
            val isRadio = view.currentState.channel?.isRadio ?: false
            view.post {
                view.removeOverlays(isRadio)
            }
        }
    }
}
