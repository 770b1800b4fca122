package ru.telvolin.music.common.media.control

import android.content.Context
import android.os.Looper
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import ru.telvolin.music.analytics.PlayDurationController
import ru.telvolin.music.analytics.PlaybackEvent
import ru.telvolin.music.analytics.TrackPlayedPercentsController
import ru.telvolin.music.common.media.Playable
import ru.telvolin.music.common.media.context.Card
import ru.telvolin.music.common.media.context.Page
import ru.telvolin.music.common.media.context.PagePlaybackScope
import ru.telvolin.music.common.media.context.ScopedPlaybackContext
import ru.telvolin.music.common.media.player.Player
import ru.telvolin.music.common.media.player.PlayerFactory
import ru.telvolin.music.common.media.player.advertisingplayer.AdPlayer
import ru.telvolin.music.common.media.player.advertisingplayer.AdPlayerFactory
import ru.telvolin.music.common.media.player.advertisingplayer.AdvertisingService
import ru.telvolin.music.common.media.player.advertisingplayer.State
import ru.telvolin.music.common.media.queue.CommonPlaybackQueue
import ru.telvolin.music.common.media.queue.PlaybackQueue
import ru.telvolin.music.common.media.queue.QueueEvent
import ru.telvolin.music.common.media.skips.SkipsCalculator
import ru.telvolin.music.common.media.skips.SkipsPersister
import ru.telvolin.music.data.audio.StorageType
import ru.telvolin.music.database.savedplayback.models.Playback
import ru.telvolin.music.database.savedplayback.models.PlaybackMemento
import ru.telvolin.music.statistics.playaudio.PlayAudioHelper
import timber.log.Timber

/**
 * The player behind the queue. Each playable gets the player its storage needs; a queue event goes
 * out whenever the current playable changes. A finished track goes on to the next one, after an ad
 * when one is due for an account without subscription. A skip the queue doesn't allow freely
 * counts against the account's skips, which are kept on the device. Each track started goes into
 * the player's history. While playing, the played time feeds the ad counter and the
 * 30-seconds-played event. A restored playback seeks to its saved share of the track once the
 * player is prepared, then pauses there.
 */
class PlaybackControlImpl(
    private val context: Context,
    private val musicServiceLauncher: MusicServiceLauncher,
    private val playerStates: BehaviorSubject<Player.State>,
    private val queueEvents: BehaviorSubject<QueueEvent>,
    private val playerFactory: PlayerFactory,
    private val advertisingService: AdvertisingService,
    private val advertisingStates: Observable<State>,
    adPlayerFactory: AdPlayerFactory,
    private val skipsPersister: SkipsPersister,
    private val skipsCalculator: SkipsCalculator,
    private val trackPlayedPercentsController: TrackPlayedPercentsController,
    private val playAudioHelper: PlayAudioHelper,
    private val playbackRestorer: PlaybackRestorer,
    private val playDurationController: PlayDurationController,
    private val playbackEvent: PlaybackEvent,
) : PlaybackControl, PlayerControl {

    private val looper: Looper = Looper.getMainLooper()
    private val adPlayer: AdPlayer = adPlayerFactory(looper)
    private var queue: PlaybackQueue = emptyQueue()
    private var player: Player = Player.NONE
    private var playerStorage: StorageType? = null
    private var progress: Disposable? = null
    private var adPlaying = false
    private val subscriptions = CompositeDisposable()

    init {
        advertisingService.setPlayer(adPlayer)
        queueEvents.onNext(QueueEvent(Playable.NONE))
        subscriptions.add(playerStates.subscribe(::onPlayerState, Timber::e))
        subscriptions.add(advertisingStates.filter { it == State.ADVERTISING_COMPLETE }.subscribe({ onAdComplete() }, Timber::e))
    }

    override fun start(queue: PlaybackQueue): Completable = Completable.fromAction {
        if (this.queue !== queue) this.queue.cancel()
        this.queue = queue
        playbackRestorer.removePlayerControl()
        playCurrent()
    }.subscribeOn(AndroidSchedulers.mainThread())

    override fun startAfterRestoredPlayBack(queue: PlaybackQueue, memento: PlaybackMemento) {
        playbackRestorer.restore(memento)
        this.queue.cancel()
        this.queue = queue
        playbackRestorer.setPlayerControl(this)
        playCurrent()
    }

    override fun getPlaybackQueue(): PlaybackQueue = queue

    override fun play() {
        if (player === Player.NONE) playCurrent() else player.play()
    }

    override fun pause() {
        player.pause()
    }

    override fun toggle() {
        if (adPlaying) return
        if (playerStates.value == Player.State.PLAYING) pause() else play()
    }

    override fun stop() {
        adPlayer.stop()
        adPlaying = false
        player.stop()
        stopProgress()
        playDurationController.stopPlayMusic()
        musicServiceLauncher.stop()
    }

    override fun skip() {
        if (!queue.isAvailableUnlimitedCountSkipPlayableWithoutSubscribe()) {
            if (!skipsCalculator.offerSkip()) {
                Timber.d("no skips left")
                return
            }
            skipsPersister.write(skipsCalculator)
        }
        if (queue.skip() >= 0) playCurrent()
    }

    override fun rewind() {
        if (player.currentPosition > REWIND_TO_START_AFTER_MS) {
            player.seekTo(0)
        } else {
            queue.rewind()
            playCurrent()
        }
    }

    override fun playNext() {
        if (queue.playNext() >= 0) playCurrent() else stop()
    }

    override fun getCurrentPlaybackPosition(): Long = player.currentPosition.toLong()

    override fun savePlaybackFromStartCurrentTrack(): PlaybackMemento =
        PlaybackMemento(Playback(queue.currentPlayablePosition, 0f))

    override fun savePlaybackWithPlayingTimeOfCurrentTrack(): PlaybackMemento {
        val duration = player.duration
        val percent = if (duration > 0) player.currentPosition * 100f / duration else 0f
        return PlaybackMemento(Playback(queue.currentPlayablePosition, percent))
    }

    override fun stopAdvertisingPlayer() {
        adPlayer.stop()
        adPlaying = false
    }

    /** The restorer's seek: the share of the track played, in percent. */
    override fun seekTo(position: Float) {
        player.seekTo((player.duration * position / 100f).toInt())
    }

    private fun playCurrent() {
        val playable = queue.currentPlayable
        queueEvents.onNext(QueueEvent(playable))
        if (!playable.isNotNone()) {
            stop()
            return
        }
        if (player === Player.NONE || playerStorage != playable.storageType) {
            player.release()
            player = playerFactory(looper, playable.storageType)
            playerStorage = playable.storageType
        }
        player.setMediaSource(playable)
        player.play()
        playbackEvent.sendEventTrack(playable)
        playable.track?.let(playAudioHelper::trackStarted)
    }

    private fun onPlayerState(state: Player.State) {
        when (state) {
            Player.State.PREPARED, Player.State.READY -> playbackRestorer.runNextRestoreAction()
            Player.State.PLAYING -> {
                playbackRestorer.runNextRestoreAction()
                musicServiceLauncher.start()
                playDurationController.musicPlaying()
                startProgress()
            }
            Player.State.PAUSED -> {
                stopProgress()
                playDurationController.stopPlayMusic()
            }
            Player.State.COMPLETED -> {
                stopProgress()
                playDurationController.sendDurationEventIfNeed()
                advertisingService.playAfterFirstTrack()
                if (advertisingService.advertisingReady()) {
                    adPlaying = true
                    advertisingService.setPreparePlayState()
                    advertisingService.launchAdvertising()
                } else {
                    playNext()
                }
            }
            else -> Unit
        }
    }

    private fun onAdComplete() {
        if (!adPlaying) return
        adPlaying = false
        playbackEvent.fullListenedAdvEvent()
        playNext()
    }

    private fun startProgress() {
        stopProgress()
        progress = Observable.interval(PROGRESS_TICK_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.from(looper))
            .subscribe({
                advertisingService.addPlayedTime(PROGRESS_TICK_MS.toInt())
                val track = queue.currentPlayable.track ?: return@subscribe
                val position = player.currentPosition
                if (trackPlayedPercentsController.isAllowedSendAnalytic(position.toFloat(), track.id)) {
                    playbackEvent.trackPlayed30Percent(track, position)
                }
            }, Timber::e)
    }

    private fun stopProgress() {
        progress?.dispose()
        progress = null
    }

    private fun emptyQueue(): PlaybackQueue =
        CommonPlaybackQueue(context, ScopedPlaybackContext(PagePlaybackScope(Page.DEFAULT), Card.DEFAULT), emptyList(), 0, false)

    private companion object {
        const val PROGRESS_TICK_MS = 1000L
        const val REWIND_TO_START_AFTER_MS = 3000
    }
}
