/*
 * Runs one of twenty-one deferred actions on a stored target object when used as a Callable. The
 * classId fixed at construction picks the branch in call(), which casts target to the type that
 * branch needs, so a mismatched pair throws ClassCastException. Any id other than 0 to 19 takes
 * the last branch, which builds a FeedBackInfo. Branches return a value, return Unit after side
 * effects, or pass the target to a static method of another class; branches 10 and 11 can throw
 * AuthErrorException.
 */
package ru.valvonex.utils

import android.net.ConnectivityManager
import androidx.work.impl.model.Preference
import androidx.work.impl.utils.IdGenerator
import io.reactivex.Observable
import java.util.UUID
import java.util.concurrent.Callable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.valvonex.player.adapter.factory.MediaDrmChecker
import ru.valvonex.tools.retrier.Retrier
import ru.telvolin.mtstv.common.posters2.presenter.VodCardPresenter
import ru.telvolin.mtstv.common.posters2.view.BannerCardView
import ru.telvolin.mtstv.common.posters2.view.viewmodel.PurchaseTypeLabelsColorScheme
import ru.telvolin.mtstv.huawei.api.data.entity.stb.FeedBackInfo
import ru.telvolin.mtstv.mtsmoney.interaction.MMClearCaches
import ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.providers.WebSSOIdProviderImpl
import ru.telvolin.mtstv.trailerrow.ui.presenter.TrailerRowPresenter
import ru.telvolin.mtstv.ui.LauncherActivity
import ru.telvolin.mtstv.websso.domain.exception.AuthErrorException
import ru.telvolin.mtstv.websso.domain.interactors.CheckCaptchaUseCase
import ru.telvolin.mtstv.websso.domain.interactors.NewCaptchaUseCase
import ru.telvolin.mtstv.websso.network.web.LocalResponseManager
import ru.telvolin.music.common.cache.DownloadControlImpl
import ru.telvolin.music.common.cache.queue.DownloadQueueBus
import ru.telvolin.music.common.media.queue.PlaybackQueueBuilderImpl
import ru.telvolin.music.data.audio.Album
import ru.telvolin.music.data.audio.Artist
import ru.telvolin.music.data.audio.Convert
import ru.telvolin.music.data.playlist.PlaylistHeader
import ru.telvolin.music.data.user.CoordinatingUserCenter
import ru.telvolin.music.managers.history.HistoryManager
import ru.telvolin.music.network.providers.music.MtsProviderImpl
import ru.telvolin.radio.media.FmRadioPlaybackQueue
import ru.elsavo.huawei_api.HuaweiApiImpl
import ru.elsavo.huawei_api.`HuaweiApiImpl$updateVods$1`
import ru.elsavo.huawei_api.dom.interaction.feedback.TVFeedBackUseCaseImpl

/**
 * Holds no other state, so each call repeats its action against the same target.
 */
class NetworkUtilsExternalSyntheticLambda0(
    @JvmField val target: Any?,
    @JvmField val classId: Int,
) : Callable<Any?> {

    @Suppress("UNCHECKED_CAST")
    @Throws(AuthErrorException::class)
    override fun call(): Any? {
        val target = target
        return when (classId) {
            // Same lookup as getNetworkInfoSync, but without the SecurityException catch.
            0 -> (target as ConnectivityManager).activeNetworkInfo
            1 -> {
                // Hands out ids from a counter stored as the next_alarm_manager_id preference. The
                // stored value is returned and the next one saved, so a stored 41 returns 41 and
                // saves 42.
                val workDatabase = (target as IdGenerator).workDatabase
                val longValue = workDatabase.preferenceDao().getLongValue("next_alarm_manager_id")
                // A missing preference counts as 0, so the first call returns 0 and saves 1.
                val id = longValue?.toInt() ?: 0
                // wraps around to 0 after Int.MAX_VALUE
                val nextId = if (id != Int.MAX_VALUE) id + 1 else 0
                workDatabase.preferenceDao().insertPreference(Preference("next_alarm_manager_id", nextId.toLong()))
                id
            }
            // Passes the target, as a UUID, to a MediaDrmChecker helper.
            2 -> MediaDrmChecker.`$r8$lambda$JiIvtQWCRwV3yn1X84QbXTcj_gM`(target as UUID)
            3 -> Retrier.`$r8$lambda$HilUyqybf8NeawsYjvZ7gUWUdFY`(target as Retrier)
            // Current value of the label color scheme, cast to PurchaseTypeLabelsColorScheme.
            4 -> (target as VodCardPresenter).resolveLabelTypeUseCase.colorScheme.value as PurchaseTypeLabelsColorScheme
            5 -> {
                val trailerPlayer = (target as BannerCardView).trailerPlayer
                // Returns Unit when a trailer player is present and null otherwise, so the result
                // shows which case ran.
                if (trailerPlayer != null) {
                    // accessed for its side effect only
                    trailerPlayer.player.player
                    Unit
                } else {
                    null
                }
            }
            6 -> {
                // Clears the cached id token first, then the payment tools list.
                val caches = target as MMClearCaches
                (caches.idTokenProvider as WebSSOIdProviderImpl).token = null
                val cache = caches.paymentToolsCache
                // Holds the cache's monitor during the clear, so it cannot interleave with code
                // synchronized on the same cache.
                synchronized(cache) {
                    cache.paymentTools.clear()
                }
                Unit
            }
            // Keeps the first component of the given Pair and sets the second to null.
            7 -> Pair((target as Pair<*, *>).first, null)
            8 -> {
                // accessed for its side effect only
                (target as TrailerRowPresenter).trailerPlayer.player.player
                Unit
            }
            9 -> {
                ((target as LauncherActivity).api as HuaweiApiImpl).start()
                Unit
            }
            // Returns the stored web response, or throws AuthErrorException when it is null.
            10 -> ((target as CheckCaptchaUseCase).webSSOResponseManager as LocalResponseManager).webResponse
                ?: throw AuthErrorException("Invalid chain")
            // Same as branch 10, for the new-captcha use case.
            11 -> ((target as NewCaptchaUseCase).webSSOResponseManager as LocalResponseManager).webResponse
                ?: throw AuthErrorException("Invalid chain")
            12 -> {
                val impl = target as DownloadControlImpl
                // Empties the download queue. Only a non-empty removal also drops the tracks from
                // the cache playlist and posts a CANCELED event.
                val tracks = impl.mDownloadQueue.removeAll()
                if (!tracks.isEmpty()) {
                    impl.mPlaylistRepository.removeAllTracksFromCachePlaylist(Convert.entitiesToIds(tracks))
                    DownloadQueueBus.subject().onNext(DownloadQueueBus.Event(DownloadQueueBus.Action.CANCELED, tracks))
                }
                // The removed list, possibly empty, wrapped in an Observable.
                Observable.just(tracks)
            }
            13 -> {
                val impl = target as PlaybackQueueBuilderImpl
                // Builds an FM radio queue from the builder's playback context, provider and
                // context.
                FmRadioPlaybackQueue(impl.mPlaybackContext, impl.fmRadioProvider, impl.context)
            }
            // Branches 14 to 18 pass the target, cast to the type each helper expects, to static
            // helpers.
            14 -> CoordinatingUserCenter.`$r8$lambda$7nULOt_9SIc3pNB2_HnArYc9B2g`(target as CoordinatingUserCenter)
            15 -> HistoryManager.`$r8$lambda$wX8gX6DXkryHVMSASJLyqOr5KDg`(target as Album)
            16 -> HistoryManager.`$r8$lambda$ThVjkzlC9ZU4_pkHl5m8ZOw2Kw0`(target as PlaylistHeader)
            17 -> HistoryManager.`$r8$lambda$dg5TqOlcWXDsRkGEG_NgTblw7KY`(target as Artist)
            18 -> MtsProviderImpl.`$r8$lambda$W7XgRZXNBTNuH4OC6xCq6b_tZKc`(target as MtsProviderImpl)
            19 -> {
                val impl = target as HuaweiApiImpl
                // Purchases are refreshed only for a non-guest profile, and the subscription is
                // kept in disposeContainer.
                if (!impl.profilesUseCase.isGuest()) {
                    val disposable = impl.updatePurchasedUseCase.invoke().subscribe()
                    impl.disposeContainer.add(disposable)
                }
                // Clears vodsDispossable before launching the update coroutine in impl.scope, then
                // refreshes bookmarks; the call returns without waiting for the coroutine.
                impl.vodsDispossable.clear()
                impl.scope.launch(
                    block = `HuaweiApiImpl$updateVods$1`(impl, null) as suspend CoroutineScope.() -> Unit
                )
                impl.bookmarkUseCase.updateBookmarksAsync()
                Unit
            }
            else -> FeedBackInfo((target as TVFeedBackUseCaseImpl).authLocalRepo.getPhone())
        }
    }
}
