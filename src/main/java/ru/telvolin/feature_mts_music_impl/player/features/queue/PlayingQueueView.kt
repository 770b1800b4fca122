/*
 * Renders the playing queue in a RecyclerView and turns row clicks into store intents. The
 * renderer watches two state fields. A new items list goes to the adapter. A change of
 * prepareState sets a flag asking for focus on the row that shows the equalizer icon. While the
 * flag is on, focus is requested again after each list commit and on each scroll. The flag turns
 * off once focus lands on any other view.
 */
package ru.telvolin.feature_mts_music_impl.player.features.queue

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import atv.version.mts.R

import com.arkivanov.mvikotlin.core.view.BaseMviView
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import com.arkivanov.mvikotlin.core.utils.diff

import ru.telvolin.feature.music.domain.model.Album
import ru.telvolin.feature.music.domain.model.QueueItem
import ru.telvolin.feature_mts_music_impl.player.ui.OnQueueItemClickListener
import ru.telvolin.feature_mts_music_impl.player.ui.PlayingQueueAdapter
import ru.telvolin.mtstv.core.view_utils.layout_manager.AdvancedFocusControlLinearLayoutManager

class PlayingQueueView(private val playingQueue: RecyclerView) :
    BaseMviView<PlayingQueueStore.State, PlayingQueueStore.Intent>(), OnQueueItemClickListener {

    /**
     * These lambdas run only when a state is rendered, after construction, so they can use adapter
     * and the flag declared below.
     */
    override val renderer: ViewRenderer<PlayingQueueStore.State> = diff {
        // Items are resubmitted only when a new list instance arrives
        diff(get = PlayingQueueStore.State::items, compare = { a, b -> a === b }, set = { items ->
            adapter.submitList(items) {
                // Runs once the adapter has committed the list, so the playing row can already be
                // a child; an empty list has no row to focus.
                if (shouldScrollToPlayableElement && items.isNotEmpty()) playableViewOnScreen?.requestFocus()
            }
        })
        // Any change of prepareState, for example IDLE to PREPARED, only sets the flag; the focus
        // request itself happens on the next commit or scroll.
        diff(get = PlayingQueueStore.State::prepareState, set = { shouldScrollToPlayableElement = true })
    }

    private val adapter: PlayingQueueAdapter = PlayingQueueAdapter(this)
    private val layoutManager: AdvancedFocusControlLinearLayoutManager =
        AdvancedFocusControlLinearLayoutManager(playingQueue.context, RecyclerView.VERTICAL, playingQueue)
    /**
     * Built on first use in init; NONE skips synchronization, so it is meant to be read from one
     * thread.
     */
    private val scrollListener by lazy(LazyThreadSafetyMode.NONE) {
        View.OnScrollChangeListener { _, _, _, _, _ ->
            if (shouldScrollToPlayableElement) playableViewOnScreen?.requestFocus()
        }
    }
    /**
     * Starts off, so no focus is forced until prepareState first changes.
     */
    private var shouldScrollToPlayableElement = false

    init {
        playingQueue.adapter = adapter
        playingQueue.layoutManager = layoutManager
        // Retries the focus request on each scroll, for when the playing row only becomes a child
        // after scrolling.
        playingQueue.setOnScrollChangeListener(scrollListener)
        // Focus moving to any view other than the playing item's row turns the flag off.
        playingQueue.viewTreeObserver.addOnGlobalFocusChangeListener { _, newFocus ->
            if (newFocus != null && newFocus !== playableViewOnScreen) shouldScrollToPlayableElement = false
        }
    }

    // First visible child whose equalizer icon is shown
    val playableViewOnScreen: View?
        get() = (0 until playingQueue.childCount)
            .asSequence()
            .map(playingQueue::getChildAt)
            .find { view -> view.findViewById<View>(R.id.equalizerIcon).visibility == View.VISIBLE }

    // An album of the artist's list plays that album; a track plays from its place in the queue.
    override fun onItemClick(item: QueueItem) {
        dispatch(
            if (item is Album) PlayingQueueStore.Intent.OnAlbumClicked(item.contentId)
            else PlayingQueueStore.Intent.OnTrackClicked(item.contentId)
        )
    }
}
