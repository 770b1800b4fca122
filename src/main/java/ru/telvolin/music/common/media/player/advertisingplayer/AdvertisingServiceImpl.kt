/*
 * Accumulates listening time since the last advertisement. For a user without a subscription, it
 * starts a randomly chosen configured advertisement once ten minutes have built up.
 * alreadyPlayedTime and isMustPlayFirstTrackWithoutAds are the shared state. addPlayedTime grows
 * the counter, while launchAdvertising and the resets clear it. playAfterFirstTrack pushes the
 * counter straight to the threshold, but only while the first-track flag is set. setPlayer must be
 * called before launchAdvertising can actually play anything.
 */
package ru.telvolin.music.common.media.player.advertisingplayer

import android.annotation.SuppressLint
import android.net.Uri
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import ru.telvolin.music.common.media.Playable
import ru.telvolin.music.common.media.playables.AdPlayable
import ru.telvolin.music.config.AdvertisingTrack
import ru.telvolin.music.data.user.UserDataStore
import ru.telvolin.music.instrumentation.AnalyticsInstrumentation
import timber.log.Timber

@SuppressLint("CheckResult")
class AdvertisingServiceImpl(
    private val userDataStore: UserDataStore,
    private val advertisingPlayerState: BehaviorSubject<State>,
    private val analyticsInstrumentation: AnalyticsInstrumentation,
    private val advertisingTracks: List<AdvertisingTrack>
) : AdvertisingService {

    /**
     * It is compared with periodBetweenAds (600 000), so callers of addPlayedTime must pass
     * milliseconds.
     */
    private var alreadyPlayedTime = 0L
    private val periodBetweenAds: Long = TimeUnit.MINUTES.toMillis(10)
    /**
     * Stays true until an advertisement is launched. resetAds sets it again, and so does a user
     * update with an empty phone number.
     */
    private var isMustPlayFirstTrackWithoutAds: Boolean = true
    private var advertisingPlayer: AdPlayer? = null

    init {
        setPlayFirstTrackWithoutAds()
        // The subscription is never disposed and its result is ignored, so it lasts as long as
        // this scoped service.
        userDataStore.users()
            .subscribe(
                { newUser ->
                    Timber.d("newUser %s", newUser)
                    // Resets only when the number is present and empty. A null at any step, or a
                    // non-empty number, leaves the state unchanged.
                    newUser?.user?.phone?.number?.isEmpty()?.let {
                        if (it) {
                            setPlayFirstTrackWithoutAds()
                        }
                    }
                },
                { Timber.e(it) },
            )
    }

    private fun getRandomAdvertisingTrack(): Pair<Playable, String>? {
        // With no configured tracks this returns null, and launchAdvertising then returns early.
        // The counter is not cleared, so advertisingReady keeps returning true.
        return if (advertisingTracks.isEmpty()) {
            null
        } else {
            val track = advertisingTracks.random()
            val trackUri = Uri.parse(track.uriString)
            AdPlayable(trackUri) to track.eventName
        }
    }

    private fun clearPlayedHistoryTrack() {
        alreadyPlayedTime = 0
    }

    private fun setPlayFirstTrackWithoutAds() {
        alreadyPlayedTime = 0
        isMustPlayFirstTrackWithoutAds = true
    }

    override fun addPlayedTime(playedTime: Int) {
        // Nothing caps the counter. For example, three calls with 200000 reach exactly 600000,
        // which makes an unsubscribed user ready.
        alreadyPlayedTime += playedTime
    }

    /**
     * Reads the latest user on every call, so a subscribed user is never ready, however much time
     * has accumulated.
     */
    override fun advertisingReady(): Boolean = !userDataStore.latestUser().isSubscribed && alreadyPlayedTime >= periodBetweenAds

    override fun launchAdvertising() {
        val (advTrack, adEvent) = getRandomAdvertisingTrack() ?: return
        analyticsInstrumentation.listenedAdvEvent(adEvent)
        // If no player is attached, these two calls are skipped, but the counter is still cleared
        // and PLAY is still emitted.
        advertisingPlayer?.prepare(advTrack)
        advertisingPlayer?.play()
        clearPlayedHistoryTrack()
        advertisingPlayerState.onNext(State.PLAY)
        // Clearing the flag disables playAfterFirstTrack until resetAds or an empty-phone user
        // update sets it again.
        isMustPlayFirstTrackWithoutAds = false
    }

    /**
     * Выставляет значение 'alreadyPlayedTime' искусственно так, чтобы условие в 'AdvertisingService.advertisingReady'
     * отработало как надо.
     * 'periodBetweenAds' - минимальное значение, необходимое с учётом условия в 'AdvertisingService.advertisingReady'
     */
    override fun playAfterFirstTrack() {
        if (isMustPlayFirstTrackWithoutAds) {
            alreadyPlayedTime = periodBetweenAds
        }
    }

    override fun resetAds() {
        setPlayFirstTrackWithoutAds()
    }

    override fun setPlayer(advertisingPlayer: AdPlayer) {
        this.advertisingPlayer = advertisingPlayer
    }

    override fun setPreparePlayState() {
        // Emits into the shared subject, the same one AdvertisingPlayer writes PREPARE_PLAY to
        // once a source is ready.
        advertisingPlayerState.onNext(State.PREPARE_PLAY)
    }
}
