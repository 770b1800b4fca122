/*
 * Shows the player's track choices in a side panel and applies the user's choice to the player.
 * TvPlayerSettingsStateHolder subscribes to the player's tracks as soon as it is built. It turns
 * each emission into UI blocks published through a StateFlow, and keeps a map from each shown
 * row's id back to its Track so a click can be resolved. The TvPlayerSettings composable keeps one
 * holder per player, collects its blocks, routes Back and track clicks into handleIntent, and
 * disposes the holder when it leaves composition. TrackGroup draws one block and moves focus to
 * its first row when the block asks for it.
 */
package ru.telvolin.mtstv.common.media.tv.controls.tvPlayerSettings

import android.view.KeyEvent
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import atv.version.mts.R
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.telvolin.mtstv.common.media.track.Track
import ru.telvolin.mtstv.common.media.track.TrackType
import ru.telvolin.mtstv.common.media.tv.TvPlayer
import ru.telvolin.mtstv.common.media.tv.controls.tvPlayerSettings.model.SettingsBlockUi
import ru.telvolin.mtstv.common.media.tv.controls.tvPlayerSettings.model.SettingsTrackUi
import ru.telvolin.mtstv.common.media.tv.controls.tvPlayerSettings.model.TrackUiId
import timber.log.Timber

/** Receives what the user does on the settings panel (also the Back key the host routes to it). */
interface KeyEventHandler {
    fun handleIntent(intent: TvPlayerIntent)
}

/**
 * The state of the player settings panel: one block per track type the stream offers (subtitles
 * with their "off" entry, ...). Choosing a track selects it in the player; Back closes the panel.
 */
class TvPlayerSettingsStateHolder(
    private val tvPlayer: TvPlayer,
    private val onDismiss: () -> Unit,
) : KeyEventHandler {

    /**
     * Maps each row id to its track; it is cleared and refilled on every emission, so clicks
     * resolve only against the latest list.
     */
    private val tracks = mutableMapOf<TrackUiId, Track>()
    private val _blocks = MutableStateFlow<List<SettingsBlockUi>>(emptyList())
    val blocks: StateFlow<List<SettingsBlockUi>> = _blocks

    /**
     * Each emission replaces all blocks; an error is only logged, and as it ends the Rx
     * subscription, no further track lists arrive after it.
     */
    private val tracksDisposable: Disposable = tvPlayer.getTracks().subscribe(
        { byType -> publish(byType) },
        { Timber.e(it) },
    )

    private fun publish(byType: Map<TrackType, List<Track>>) {
        tracks.clear()
        // Only the first block left after filtering gets shouldFocusFirstItem true: also hands
        // back the current value, then clears the flag for the rest.
        var first = true
        // Types with an empty list get no block, and the remaining blocks follow the enum's
        // declaration order, not the map's order.
        _blocks.value = byType.entries
            .filter { it.value.isNotEmpty() }
            .sortedBy { it.key.ordinal }
            .map { (type, list) ->
                SettingsBlockUi(
                    title = type.value,
                    tracks = list.map { track ->
                        val id = TrackUiId("${type.name}:${track.id}")
                        // The id built above joins the type name and the track id, so equal track
                        // ids under two types stay distinct: track "7" of a type named T becomes
                        // "T:7".
                        tracks[id] = track
                        SettingsTrackUi(id = id, title = track.name, selected = track.isSelected)
                    },
                    shouldFocusFirstItem = first.also { first = false },
                )
            }
    }

    override fun handleIntent(intent: TvPlayerIntent) {
        // A click on an id that is no longer in the map, because the list changed meanwhile, does
        // nothing.
        when (intent) {
            is TvPlayerIntent.OnTrackClicked -> tracks[intent.trackUiId]?.let(tvPlayer::selectTrack)
            TvPlayerIntent.CloseSettings -> onDismiss()
        }
    }

    /**
     * Stops the track subscription; TvPlayerSettings calls this from its DisposableEffect.
     */
    fun dispose() {
        tracksDisposable.dispose()
    }
}

/** The player settings panel at the right edge of the screen. */
@Composable
fun TvPlayerSettings(tvPlayer: TvPlayer, onDismiss: () -> Unit) {
    // One holder per player; the holder keeps the onDismiss it was created with, even if a later
    // recomposition passes another lambda.
    val stateHolder = remember(tvPlayer) { TvPlayerSettingsStateHolder(tvPlayer, onDismiss) }
    // Keyed on the holder, so a replaced holder is disposed before the new one's effect starts.
    DisposableEffect(stateHolder) {
        onDispose { stateHolder.dispose() }
    }
    val blocks by stateHolder.blocks.collectAsState()
    // The key handler sits on this outer box, so it sees Back before any focused row does.
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .onPreviewKeyEvent { keyEvent ->
                val event = keyEvent.nativeKeyEvent
                // Only Back is taken here; every other key goes on to the rows.
                if (event.keyCode != KeyEvent.KEYCODE_BACK) return@onPreviewKeyEvent false
                // Both the press and the release are consumed, so Back never reaches outer
                // handlers, but only the release closes the panel, once per press.
                if (event.action == KeyEvent.ACTION_UP) stateHolder.handleIntent(TvPlayerIntent.CloseSettings)
                true
            },
        contentAlignment = Alignment.CenterEnd,
    ) {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .width(360.dp)
                .background(colorResource(R.color.main_background))
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Also true before the first emission, so this message shows until tracks arrive.
            if (blocks.isEmpty()) {
                Text(text = stringResource(R.string.tv_player_settings_no_tracks), color = colorResource(R.color.text_color_almost_white))
            }
            blocks.forEach { block ->
                TrackGroup(
                    modifier = Modifier,
                    trackTypeTitle = block.title,
                    tracks = block.tracks,
                    shouldFocusFirstItem = block.shouldFocusFirstItem,
                    onTrackClick = { stateHolder.handleIntent(TvPlayerIntent.OnTrackClicked(it.id)) },
                )
            }
        }
    }
}

/** One block of the panel: its title and the tracks to choose from, the chosen one checked. */
@Composable
internal fun TrackGroup(
    modifier: Modifier,
    @StringRes trackTypeTitle: Int,
    tracks: List<SettingsTrackUi>,
    shouldFocusFirstItem: Boolean,
    onTrackClick: (SettingsTrackUi) -> Unit,
) {
    // One requester per group, attached only to the first row.
    val firstItemFocus = remember { FocusRequester() }
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(text = stringResource(trackTypeTitle), color = colorResource(R.color.text_color_almost_white))
        tracks.forEachIndexed { index, track ->
            var focused by remember { mutableStateOf(false) }
            // Focus is drawn as a border that stays transparent when unfocused, so a row keeps its
            // size as focus moves.
            Row(
                modifier = Modifier
                    .then(if (index == 0) Modifier.focusRequester(firstItemFocus) else Modifier)
                    .onFocusChanged { focused = it.isFocused }
                    .border(2.dp, if (focused) colorResource(R.color.text_color_almost_white) else Color.Transparent)
                    .clickable { onTrackClick(track) }
                    .focusable()
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A fixed 24 dp slot keeps the titles aligned whether or not a row is checked.
                Box(modifier = Modifier.size(24.dp)) {
                    if (track.selected) {
                        Image(
                            painter = painterResource(R.drawable.ic_checked_2),
                            contentDescription = null,
                            colorFilter = ColorFilter.tint(colorResource(R.color.text_color_almost_white)),
                        )
                    }
                }
                Text(text = track.title, color = colorResource(R.color.text_color_almost_white))
            }
        }
    }
    if (shouldFocusFirstItem && tracks.isNotEmpty()) {
        // Runs when the group enters composition with this condition, not on every recomposition;
        // runCatching drops the failure requestFocus raises if the requester is not attached yet.
        LaunchedEffect(Unit) { runCatching { firstItemFocus.requestFocus() } }
    }
}
