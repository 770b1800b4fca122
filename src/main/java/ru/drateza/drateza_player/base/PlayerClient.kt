/*
 * Abstract base for a player that relays player events to a merged list of CoreEventListener
 * objects and forwards analytics to an optional statistics manager. The activity lifecycle
 * callbacks update isActivityResumed and relay the change to every listener. Attaching to a view
 * starts the state manager in the activity's lifecycle scope, and destroying the surface or
 * calling dispose stops it. Subclasses supply tag, mediaProvider, surface setup and
 * isGoingToPlayNow. activity should be set before onAttachedToView or invokeOnMainThread, because
 * both read its lifecycleScope.
 */
package ru.drateza.drateza_player.base

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.drateza.drateza_player.analytics.remoteConfigs.RemoteConfigsFacade
import ru.drateza.drateza_player.analytics.statistics.PlayerStatisticsManager
import ru.drateza.drateza_player.analytics.statistics.events.entity.SoundData
import ru.drateza.drateza_player.base.state.PlayerStateManager
import ru.drateza.drateza_player.base.state.PlayerStateManagerImpl
import ru.drateza.drateza_player.listeners.ad.AdListener

abstract class PlayerClient(
    val logger: Logger,
    val adListener: AdListener,
    val playerStateManager: PlayerStateManager,
    val statisticsManager: PlayerStatisticsManager?,
) : PlayerListener, PlayerStateListener {

    companion object

    /**
     * Read once, when the instance is built; when false, executeAnalyticEvent returns without
     * running its action.
     */
    val isCoreAnalyticsEnabled =
        RemoteConfigsFacade.INSTANCE.getConfig("player_core_analytics_enable").toBoolean()

    var isOrientationChanges: Boolean = false

    var coreListeners: List<CoreEventListener>? = null

    var activity: FragmentActivity? = null
    var isActivityResumed: Boolean = false

    /**
     * Appends the new listeners after the existing ones and drops duplicates by equals, keeping
     * first occurrences, so re-adding a listener doesn't make it fire twice. For example, existing
     * [A, B] plus [B, C] gives [A, B, C]. A null argument leaves the list unchanged, and the list
     * is replaced rather than mutated.
     */
    internal fun addCoreListeners(eventListeners: List<CoreEventListener>?) {
        if (eventListeners != null) {
            val distinctListeners = coreListeners.orEmpty().toMutableList().apply {
                addAll(eventListeners)
            }.distinct()

            this.coreListeners = distinctListeners
        }
    }

    fun notifyCoreEventListener(action: CoreEventListener.() -> Unit) {
        coreListeners?.forEach { it.action() }
    }

    /**
     * Runs action only when core analytics are enabled and the media provider has current
     * analytics info. The action gets that info as its receiver and a fresh SoundData snapshot.
     */
    fun executeAnalyticEvent(action: PlayableInfoAnalytics.(soundData: SoundData) -> Unit) {
        if (!isCoreAnalyticsEnabled) return

        mediaProvider.currentAnalyticsInfo?.let {
            val volumeLevel = mediaProvider.getVolumeValue()
            // isMuted is true when the mute flag is true, and otherwise when the volume is zero;
            // for example, a false or null flag with volume 0 still reports muted.
            action.invoke(it, SoundData(
                isMuted = if (mediaProvider.isSoundMuted.value == true) true
                else mediaProvider.getVolumeValue() == 0,
                volume = volumeLevel
            ))
        }
    }

    open fun maybeNeedDisposePlayerCauseOfDrm() {}

    abstract val tag: String

    fun notifyOnPlayerViewLayout(view: View) {
        coreListeners?.forEach { it.onPlayerViewLayout(view.width, view.height) }
    }

    fun notifyProgressChanged(currentPosition: Long, buffer: Long, duration: Long) {
        coreListeners?.forEach { it.onProgressReceived(currentPosition, buffer, duration) }
    }

    abstract fun onSurfaceCreated(playerContainer: FrameLayout)

    /**
     * Requires playerStateManager to be a PlayerStateManagerImpl, as in onAttachedToView and
     * dispose; any other implementation makes the cast throw ClassCastException.
     */
    open fun onSurfaceDestroyed() {
        (playerStateManager as PlayerStateManagerImpl).stop()
    }

    open fun onActivityResume(orientationChanges: Boolean) {
        isActivityResumed = true
        logger.info("$tag onActivityResume. isActivityResumed = $isActivityResumed")
        coreListeners?.forEach { it.onResume(orientationChanges) }
    }

    open fun onActivityPause(orientationChanges: Boolean) {
        isActivityResumed = false
        logger.info("$tag onActivityPause. isActivityResumed = $isActivityResumed")
        coreListeners?.forEach {
            // isActivityResumed was just set to false, so listeners always receive false as the
            // second argument.
            it.onPause(orientationChanges, isActivityResumed, isGoingToPlayNow())
        }
    }

    /**
     * Starts state tracking with this client as the listener; the scope passed is null if activity
     * has not been set.
     */
    open fun onAttachedToView() {
        (playerStateManager as PlayerStateManagerImpl).start(
            activity?.lifecycleScope,
            this
        )
    }

    abstract fun isGoingToPlayNow(): Boolean
    open fun isAdPlaying(): Boolean = false

    abstract val mediaProvider: MediaProvider

    open fun dispose() {
        (playerStateManager as PlayerStateManagerImpl).stop()
    }

    fun notifyOnSeekPosition(newPosition: Long, byUser: Boolean) {
        // Analytics go out before listeners hear of the seek; a null statisticsManager skips only
        // the statistics call.
        executeAnalyticEvent { statisticsManager?.onSeek(this, it) }
        coreListeners?.forEach {
            it.onSeek(newPosition, byUser)
        }
    }

    fun invokeOnMainThread(block: () -> Unit) {
        // Because it runs in the activity's lifecycleScope, the block is cancelled with that
        // lifecycle and dropped when activity is null.
        activity?.lifecycleScope?.launch(Dispatchers.Main) {
            block()
        }
    }
}
