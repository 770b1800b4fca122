/*
 * Hosts the TV player view and decides what it plays each time the fragment starts. On start it
 * requests audio focus and reads the launch extras from the activity intent. It re-resolves the
 * stored channels against the EPG and waits for the parental-control local PIN check. A priority
 * chain then starts live or catch-up playback. playLive and playCatchUp either send guests to the
 * auth screen or hand a ChannelSwitcherActionState to the player view. The player's state callback
 * writes the current content back into the intent extras, and onStop schedules the activity to
 * finish after five minutes unless onStart cancels it.
 */
package ru.telvolin.mtstv.common.media.tv

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.view.View
import atv.version.mts.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle
import okio.applyIoToMainSchedulers
import ru.elsavo.common_api.zipToPair
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.epg_domain.EpgFacade
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.common.TvPlayerAuthScreen
import ru.telvolin.mtstv.common.databinding.FragmentTvOttPlayerBinding
import ru.telvolin.mtstv.common.login.IsGuestViewModel
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.ChannelSwitcherActionState
import ru.telvolin.mtstv.common.parentcontrol.ParentControlViewModel
import ru.telvolin.mtstv.common.ui.StyledDialogFragment
import ru.telvolin.mtstv.common.utils.intent.bookmarkId
import ru.telvolin.mtstv.common.utils.intent.catchUpChannel
import ru.telvolin.mtstv.common.utils.intent.catchUpPlaybillId
import ru.telvolin.mtstv.common.utils.intent.channel
import ru.telvolin.mtstv.common.utils.intent.channelFromBanner
import ru.telvolin.mtstv.common.utils.intent.channelFromBannerFromPlaybill
import ru.telvolin.mtstv.common.utils.intent.channelIdFromBanner
import ru.telvolin.mtstv.common.utils.intent.playbillEndTime
import ru.telvolin.mtstv.common.utils.intent.playbillIdFromBanner
import ru.telvolin.mtstv.common.utils.intent.playbillStartTime
import ru.telvolin.mtstv.common.utils.intent.searchShelfMetrics
import ru.telvolin.mtstv.huawei.api.data.entity.tv.EpgDefaultStrings
import ru.telvolin.mtstv.huawei.api.data.mapper.PlayBillMapper
import ru.telvolin.mtstv.huawei.api.data.mapper.PlaybillTypeForUi
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiBookmarkUseCase
import ru.telvolin.mtstv.viewbinding_delegate.mtsViewBindingFragment
import ru.elsavo.common_api.entity.SearchShelfMetrics
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.common_api.entity.channel.ChannelForUi
import timber.log.Timber

class TvOttPlayerFragment : BaseFragment(R.layout.fragment_tv_ott_player) {

    private val binding: FragmentTvOttPlayerBinding by mtsViewBindingFragment(FragmentTvOttPlayerBinding::bind)

    private val epgFacade: EpgFacade by inject()
    /**
     * Shared view model, so the parental-control state is the one held by the host activity rather
     * than a fragment-local copy.
     */
    private val parentControlVm: ParentControlViewModel by sharedViewModel()
    private val guestViewModel: IsGuestViewModel by viewModel()
    private val bookmarkUseCase: HuaweiBookmarkUseCase by inject()

    /**
     * Built in onCreate and cleared in both destroy callbacks; onStart uses it only as a non-null
     * gate, so playbillType is null whenever this is null.
     */
    private var playbillMapper: PlayBillMapper? = null
    /**
     * Holds only the most recent channel-list subscription from getChannelById; playLive,
     * playCatchUp, onStop and onDestroyView dispose it.
     */
    private var playChannelByIdDisposable: Disposable? = null
    /**
     * Pending playback requests; cleared at the start of every intent-driven selection and in
     * onDestroyView, and clear rather than dispose keeps it usable for the next view.
     */
    private val disposables = CompositeDisposable()
    /**
     * SupervisorJob means a failing child is logged by the handler without cancelling the other
     * children; the whole scope is cancelled in onDestroy.
     */
    private val scope = CoroutineScope(
        CoroutineExceptionHandler { _, throwable ->
            Timber.e(throwable)
        } + SupervisorJob() + Dispatchers.Default
    )
    /**
     * Delayed finish started in onStop and cancelled in onStart, so the activity closes only after
     * five minutes in the stopped state.
     */
    private var autoCloseJob: Job? = null
    private var autoCloseRunnable: () -> Unit = {
        activity?.finish()
    }

    /** Live playback of the channel with this platform id, once the channel list has it (a reminder's "show now"). */
    fun playLiveById(channelId: String) = getChannelById(channelId, null) { playLive(it) }

    /**
     * Each emission of the channel list is scanned, and the callback runs on the main thread for
     * every channel whose platformId equals channelId.
     */
    private fun getChannelById(
        channelId: String,
        searchShelfMetrics: SearchShelfMetrics?,
        function: (ChannelForUi) -> Unit
    ) {
        // The subscription stays open and calls back on every emission and every matching channel;
        // playLive and playCatchUp dispose it, so a live or catch-up start stops further calls.
        playChannelByIdDisposable = epgFacade.allChannels
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { channelList ->
                channelList.forEach { channel ->
                    if (channel.platformId == channelId) {
                        function(channel)
                    }
                }
            }
    }

    /**
     * Re-fetches the channel stored in the intent by its number and keeps the result only if the
     * platform id also matches, so playback uses current EPG data; null when nothing matches.
     */
    private fun getUpdatedChannel(oldChannel: ChannelForPlaying?): ChannelForUi? {
        // A missing channel still gives the lookup a number string; the platform id comparison
        // below then decides the result.
        val number = oldChannel?.number?.toString() ?: "null"
        return epgFacade.getChannelByNumber(number, false, null)
            .firstOrNull {
                oldChannel?.platormId == it.platformId
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Localized time and placeholder texts the mapper needs, which is why it is built here
        // where resources are available.
        val strings = EpgDefaultStrings(
            resources.getString(R.string.format_start_time),
            resources.getString(R.string.format_start_time_tommorow),
            resources.getString(R.string.format_start_time_yesterday),
            resources.getString(R.string.format_start_time_today_catchUp),
            resources.getString(R.string.no_program),
            resources.getString(R.string.text_no_description)
        )
        playbillMapper = PlayBillMapper(strings)
    }

    override fun onDestroy() {
        super.onDestroy()
        playbillMapper = null
        scope.cancel()
    }

    override fun onDestroyView() {
        playbillMapper = null
        // A no-op replaces the finish action, so an auto-close job that still runs after the view
        // is gone cannot finish the activity.
        autoCloseRunnable = {}
        autoCloseJob?.cancel()
        autoCloseJob = null
        playChannelByIdDisposable?.dispose()
        playChannelByIdDisposable = null
        // Cancels any pending playback request so no callback touches the binding of a destroyed
        // view.
        disposables.clear()
        view?.run {
            // Looked up by id and null-safe, so the player is released only while a view still
            // exists.
            findViewById<TvPlayerWithControlsView>(R.id.tv_player_with_controls)?.run {
                onDestroy()
            }
        }
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The player state is reset before the intent is read, so the selection below starts from
        // a clean player.
        binding.tvPlayerWithControls.clearState()

        try {
            // Focus failure is only logged and playback still proceeds; any exception from the
            // audio service is caught for the same reason.
            val audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val playbackAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build()
                val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(playbackAttributes)
                    .build()
                audioManager.requestAudioFocus(focusRequest)
            } else {
                // Before API 26 the stream-based call is used with an empty listener, so later
                // focus changes are ignored.
                @Suppress("DEPRECATION")
                audioManager.requestAudioFocus(
                    AudioManager.OnAudioFocusChangeListener { },
                    // Use the music stream.
                    AudioManager.STREAM_MUSIC,
                    // Request permanent focus.
                    AudioManager.AUDIOFOCUS_GAIN
                )
            }
            if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                Timber.w("video player cannot obtain audio focus!")
            }
        } catch (e: Exception) {
            Timber.w(e)
        }

        Timber.d("getIntentDataAndPlayContent()")
        activity?.intent?.run {
            // Only a present but empty bundle stops here; a null bundle still goes through the
            // selection, where every value falls back to its default.
            if (extras != null && extras!!.isEmpty()) return@run

            val channel = getUpdatedChannel(this.channel)
            val searchShelfMetrics = this.searchShelfMetrics
            val channelFromBanner = getUpdatedChannel(this.channelFromBanner)
            val catchUpChannel = getUpdatedChannel(this.catchUpChannel)
            val catchUpPlaybillId = this.catchUpPlaybillId
            val channelFromPlaybillFromBanner = getUpdatedChannel(this.channelFromBannerFromPlaybill)
            val playbillIdFromBanner = this.playbillIdFromBanner
            val playbillStartTime = this.playbillStartTime
            val playbillEndTime = this.playbillEndTime
            // Classifies the playbill by its start and end times against the current clock.
            val playbillType = playbillMapper?.run {
                val currentTime = System.currentTimeMillis()
                when {
                    // Live means start <= now < end: with start 1000 and end 2000, now 1999 gives
                    // LIVE, now 2000 gives CATCHUP and now 999 gives FUTURE.
                    currentTime <= playbillEndTime - 1 && playbillStartTime <= currentTime -> PlaybillTypeForUi.LIVE
                    playbillStartTime > System.currentTimeMillis() -> PlaybillTypeForUi.FUTURE
                    else -> PlaybillTypeForUi.CATCHUP
                }
            }
            val channelId = this.channelIdFromBanner
            val bookmarkId = this.bookmarkId
            // Extras are consumed once, so a later onStart with an empty bundle skips selection
            // unless the sync callback has written new extras.
            extras?.clear()
            disposables.clear()
            // The PIN check result is not used; playback selection only waits for it to finish,
            // and if it fails nothing plays and the error is logged.
            rxSingle { parentControlVm.isLocalPinEmpty() }
                .applyIoToMainSchedulers()
                .subscribe(
                    {
                        // Only the first matching branch runs, from a direct channel, then banner
                        // ids, catch-up with bookmark, plain catch-up and banner playbills, down
                        // to a bare playbill id.
                        when {
                            channel != null -> playLive(channel)
                            channelId.isNotEmpty() && searchShelfMetrics != null -> getChannelById(channelId, searchShelfMetrics) {
                                playLive(it)
                            }
                            // A banner channel counts only if its platformId is non-empty, not
                            // just non-null.
                            channelFromBanner?.platformId.isNullOrEmpty().not() -> playLive(channelFromBanner)
                            // The bookmark variant must come before the plain catch-up branch, or
                            // a bookmarked catch-up would start without its bookmark.
                            catchUpChannel != null &&
                                catchUpPlaybillId != "" &&
                                bookmarkId.isNotEmpty() ->
                                playCatchUp(catchUpChannel, catchUpPlaybillId, bookmarkId)
                            isCatchupValid(catchUpChannel, catchUpPlaybillId) ->
                                playCatchUp(catchUpChannel, catchUpPlaybillId)
                            isCatchupValid(channelFromPlaybillFromBanner, playbillIdFromBanner) &&
                                playbillType != null ->
                                playContentDependingOnPlaybillType(playbillType, channelFromPlaybillFromBanner!!, playbillIdFromBanner)
                            searchShelfMetrics != null &&
                                channelId.isNotEmpty() &&
                                playbillIdFromBanner != "" &&
                                playbillType != null ->
                                getChannelById(channelId, searchShelfMetrics) {
                                    playContentDependingOnPlaybillType(playbillType, it, playbillIdFromBanner)
                                }
                            channelId.isNotEmpty() &&
                                playbillIdFromBanner != "" &&
                                playbillType != null ->
                                getChannelById(channelId, null) {
                                    playContentDependingOnPlaybillType(playbillType, it, playbillIdFromBanner)
                                }
                            channelId.isNotEmpty() ->
                                getChannelById(channelId, null) {
                                    playLive(it)
                                }
                            // Last fallback when only a playbill id is known: loads the program,
                            // takes the first channel-list emission and finds the channel by the
                            // program's channel id. It runs in the scope rather than in
                            // disposables, so only scope.cancel stops it, and errors reach the
                            // scope's handler.
                            catchUpPlaybillId != "" -> scope.launch(Dispatchers.Main) {
                                val playbillWithChannelId = epgFacade.getProgramById(catchUpPlaybillId).await()
                                val channelForUi = epgFacade.allChannels.take(1).singleOrError().await()
                                    .find { it.platformId == playbillWithChannelId.channelId }
                                if (isCatchupValid(channelForUi, catchUpPlaybillId)) {
                                    playCatchUp(channelForUi, catchUpPlaybillId)
                                }
                            }
                        }
                    },
                    {
                        Timber.e(it)
                    }
                ).also { disposables.add(it) }
        }

        binding.tvPlayerWithControls.onResume()
        // Returning within five minutes cancels the finish scheduled in onStop.
        autoCloseJob?.cancel()
    }

    override fun onStop() {
        binding.tvPlayerWithControls.onPause()
        autoCloseJob?.cancel()
        // Stops a channel lookup still waiting for a match, so nothing starts while stopped.
        playChannelByIdDisposable?.dispose()
        // Runs on the Default dispatcher after the delay and calls whatever autoCloseRunnable
        // holds at that moment.
        autoCloseJob = scope.launch(Dispatchers.Default) {
            delay(AUTO_CLOSE_PLAYER_TIME)
            autoCloseRunnable.invoke()
        }
        super.onStop()
    }

    /**
     * Both a channel and a non-empty playbill id are required; a null or empty id like "" gives
     * false.
     */
    private fun isCatchupValid(channel: ChannelForUi?, playbillId: String?): Boolean {
        return channel != null && playbillId.isNullOrEmpty().not()
    }

    private fun playContentDependingOnPlaybillType(
        playbillType: PlaybillTypeForUi,
        channel: ChannelForUi,
        playBillId: String
    ) {
        when (playbillType) {
            // A future program starts nothing; any pending channel lookup stays subscribed until
            // onStop or onDestroyView disposes it.
            PlaybillTypeForUi.FUTURE -> Unit
            PlaybillTypeForUi.LIVE -> playLive(channel)
            PlaybillTypeForUi.CATCHUP -> playCatchUp(channel, playBillId)
        }
    }

    /**
     * Disposing first makes a channel lookup stop calling back once any catch-up has started.
     */
    private fun playCatchUp(channelForUi: ChannelForUi?, playBillId: String, bookmarkId: String? = null) {
        playChannelByIdDisposable?.dispose()
        if (channelForUi != null) {
            // Guests finish this activity and go to the auth screen with the channel and playbill
            // id instead of playing.
            if (guestViewModel.isGuest()) {
                activity?.finish()
                router.newChain(TvPlayerAuthScreen(ChannelForPlaying.fromChannelForUi(channelForUi), playBillId))
            } else {
                // The program is paired with the first emission of viewed programs, so the
                // bookmark lookup uses a single snapshot.
                val subscription = epgFacade.getProgramById(playBillId)
                    .zipToPair {
                        bookmarkUseCase.getViewedPrograms().firstOrError().applyIoToMainSchedulers()
                    }
                    .subscribe({
                        val programForListForUi = it.second
                        // If the bookmarkId is null or no viewed program has that id, the plain
                        // catch-up state is used.
                        val bookmark = programForListForUi.find { programBookmark -> programBookmark.id == bookmarkId }
                        binding.tvPlayerWithControls.onContentSwitched(
                            if (bookmark != null) {
                                ChannelSwitcherActionState.BookmarkCatchup(
                                    channel = channelForUi,
                                    program = it.first,
                                    bookmark = bookmark
                                )
                            } else {
                                ChannelSwitcherActionState.SimpleCatchup(
                                    channel = channelForUi,
                                    program = it.first
                                )
                            }
                        )
                    }, {
                        Timber.e(it)
                    })
                // Tracked so a later onStart or onDestroyView cancels it before it reaches the
                // player.
                disposables.add(subscription)
            }
        }
    }

    /**
     * Same guest redirect as playCatchUp, but the auth screen gets no playbill id.
     */
    private fun playLive(channelForUi: ChannelForUi?) {
        playChannelByIdDisposable?.dispose()
        if (channelForUi != null) {
            if (guestViewModel.isGuest()) {
                activity?.finish()
                router.newChain(TvPlayerAuthScreen(ChannelForPlaying.fromChannelForUi(channelForUi), null))
            } else {
                // Live playback uses the channel's own current playbill.
                binding.tvPlayerWithControls.onContentSwitched(ChannelSwitcherActionState.Live(channelForUi, channelForUi.playbill))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.tvPlayerWithControls.onShowBypassDialog = {
            StyledDialogFragment.showByPassDialog(R.string.bypass_enabled_description, this, 1)
        }
        binding.tvPlayerWithControls.setParentFragment(this)
        // Rewrites the intent extras with the content now playing, so the selection in onStart can
        // restore it after a restart.
        binding.tvPlayerWithControls.syncPlayerStateCallback = setSyncPlayerStateCallback@{ round ->
            if (round.channel == null) return@setSyncPlayerStateCallback
            activity?.intent?.run {
                Timber.tag("ads").d("new state: ${round.type} ${round.channel?.name} ${round.program?.name}")
                // A fresh bundle drops every earlier key, so only the channel or the catch-up pair
                // below remains for the next selection.
                replaceExtras(Bundle())
                if (round.type == TvPlayerState.PlaybackType.CATCHUP) {
                    catchUpChannel = round.channel?.let { ChannelForPlaying.fromChannelForUi(it) }
                    // A missing program id is stored as "", which the catch-up checks in onStart
                    // then reject.
                    catchUpPlaybillId = round.program?.id.orEmpty()
                } else {
                    channel = round.channel?.let { ChannelForPlaying.fromChannelForUi(it) }
                }
            }
        }
    }

    companion object {
        /**
         * Five minutes, which is 300000 ms.
         */
        private val AUTO_CLOSE_PLAYER_TIME = TimeUnit.MINUTES.toMillis(5)
    }
}
