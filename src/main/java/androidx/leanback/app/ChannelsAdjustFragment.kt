/*
 * Shows the adjustable channels as rows of cards and routes card clicks to the channel-adjustment
 * view model. onViewCreated installs the rows adapter, shows a progress bar and subscribes to two
 * streams: favorite changes, which become snackbars, and channel groups, which rebuild every row
 * and hide the progress bar. Only then does it request the channels. Between onStart and onStop an
 * on-draw listener is attached to the grid, and its focus manager holds the adapter of each row
 * built. Back is always consumed: the hosting activity finishes, reopening the player first when
 * its intent asks for that.
 */
package androidx.leanback.app

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.lifecycle.LiveData

import atv.version.mts.R

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import ru.telvolin.epg_domain.model.FavoriteTvModel
import ru.telvolin.feature_navigation_api.FragmentBackPressCallback
import ru.telvolin.mtstv.LiveEvent
import ru.telvolin.mtstv.common.cards.presenters.FavoriteTvCardAdjustChannelPresenter
import ru.telvolin.mtstv.common.menu_screens.channel_adjustment.ChannelsAdjustViewModel
import ru.telvolin.mtstv.common.menu_screens.favorites.FavoriteState
import ru.telvolin.mtstv.common.menu_screens.favorites.FavoritesViewModel
import ru.telvolin.mtstv.common.parentcontrol.ParentControlSettingsIntent
import ru.telvolin.mtstv.common.parentcontrol.ParentControlViewModel
import ru.telvolin.mtstv.common.parentcontrol.addIntent
import ru.telvolin.mtstv.common.parentcontrol.parentControlSettingsIntent
import ru.telvolin.mtstv.common.posters2.utils.TVRowsDiffer
import ru.telvolin.mtstv.common.utils.FocusSimilarRowsOnDrawListener
import ru.telvolin.mtstv.common.utils.debounce
import ru.telvolin.mtstv.common.utils.showSnackbar
import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.core.view_utils.show
import ru.elsavo.common_api.dependency_invesrion.PlayActivityProvider
import ru.elsavo.common_api.entity.channel.ChannelForPlaying

class ChannelsAdjustFragment : HeaderedRowsSupportFragment(), FragmentBackPressCallback {

    companion object {}

    private val channelsAdjustVm: ChannelsAdjustViewModel by viewModel()
    private val favoritesVm: FavoritesViewModel by viewModel()
    /**
     * Shared with the activity, unlike the two fragment-scoped view models above.
     */
    private val parentControlVm: ParentControlViewModel by sharedViewModel()
    private val playActivityProvider: PlayActivityProvider by inject()
    /**
     * Cleared in onDestroy; while it is null, rebuilt rows are not registered for focus and onStop
     * detaches nothing.
     */
    private var focusSimilarRowsOnDrawListener: FocusSimilarRowsOnDrawListener? = null

    /**
     * One selector serves all row adapters; only FavoriteTvModel items have a presenter here.
     */
    private val presenterSelector = ClassPresenterSelector().apply {
        addClassPresenter(FavoriteTvModel::class.java, FavoriteTvCardAdjustChannelPresenter())
    }
    /**
     * Passed to rowsAdapter.setItems so a new emission is applied as a diff against the current
     * rows.
     */
    private val tvRowDiffCallback = TVRowsDiffer()

    private var progressbar: ProgressBar? = null
    private var settingsImageView: ImageView? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHeaderTexts(getString(R.string.channels_adjustment_title), null)
        // onActivityCreated runs after onViewCreated, so the image view is already looked up here;
        // a click sends the settings intent only when it is the ForTv variant.
        settingsImageView?.setOnClickListener {
            (parentControlVm.parentControlSettingsIntent as? ParentControlSettingsIntent.ForTv)
                ?.let(parentControlVm::addIntent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressbar = view.findViewById(R.id.progressbar)
        settingsImageView = view.findViewById(R.id.settingsImageView)
        adapter = rowsAdapter

        // Stays visible until the first channel emission arrives.
        progressbar?.show()

        // показываем тосты про избранные
        favoritesVm.onFavoriteChanged.removeObservers(viewLifecycleOwner)
        val debouncedFavoriteState = (favoritesVm.onFavoriteChanged as LiveEvent<FavoriteState>).debounce()
        // The snackbar text is the string resource that the emitted state names.
        debouncedFavoriteState.observe(viewLifecycleOwner) { state: FavoriteState ->
            this.view?.showSnackbar(requireContext().getString(state.textDescriptionId()))
        }

        // подписываемся на список каналов
        (channelsAdjustVm.liveChannels as LiveData<List<List<FavoriteTvModel>>>).removeObservers(viewLifecycleOwner)
        (channelsAdjustVm.liveChannels as LiveData<List<List<FavoriteTvModel>>>).observe(viewLifecycleOwner) { groups: List<List<FavoriteTvModel>>? ->
            if (groups != null) {
                // Each emission replaces every row, so the focus manager is emptied and then
                // receives only the new row adapters.
                focusSimilarRowsOnDrawListener?.focusGroupRowsManager?.adapters?.clear()
                // Each inner list becomes one ListRow: groups [[a, b], [c]] give two rows, the
                // first holding two cards.
                rowsAdapter.setItems(
                    groups.map { channel ->
                        val listRowAdapter = ArrayObjectAdapter(presenterSelector).also {
                            it.setItems(channel, null)
                        }

                        // адаптер ряда регистрируется для согласованного фокуса между рядами
                        focusSimilarRowsOnDrawListener?.focusGroupRowsManager?.adapters?.addAll(arrayListOf(listRowAdapter))

                        ListRow(listRowAdapter)
                    },
                    tvRowDiffCallback
                )
            }
            // Hidden after every emission, including a null one.
            progressbar?.hide(true)
        }

        // Requested after the observer is attached; the result arrives through liveChannels.
        channelsAdjustVm.getAdjustableChannels()

        onItemViewClickedListener = OnItemViewClickedListener { _: Presenter.ViewHolder?, item: Any?, _, _ ->
            val channel = (item as? FavoriteTvModel?) ?: return@OnItemViewClickedListener
            channelsAdjustVm.handleFavInClick(channel)
        }
    }

    override fun onStart() {
        super.onStart()

        // Created in onStart because it needs the grid view and adapter; row adapters built before
        // this point skip focus registration, since the listener is still null. A restart keeps the
        // listener of the same grid view, with the row adapters registered so far.
        if (focusSimilarRowsOnDrawListener?.focusGroupRowsManager?.verticalGridView !== mVerticalGridView)
            focusSimilarRowsOnDrawListener = FocusSimilarRowsOnDrawListener(mVerticalGridView, adapter)
        // Added on each start and removed in onStop, so the grid has this listener only while the
        // fragment is started.
        mVerticalGridView.viewTreeObserver.addOnDrawListener(focusSimilarRowsOnDrawListener)
    }

    override fun onStop() {
        // Removes the same instance that onStart added.
        focusSimilarRowsOnDrawListener?.let { mVerticalGridView.viewTreeObserver.removeOnDrawListener(it) }
        super.onStop()
    }

    override fun onDestroy() {
        // Drops the listener and the grid view it holds; the next onStart after re-creation builds
        // a new one.
        focusSimilarRowsOnDrawListener = null
        super.onDestroy()
    }

    /**
     * Back presses never fall through to default handling; onBackPressed below always handles
     * them.
     */
    override fun shouldConsumeBackPress() = true

    override fun onBackPressed() {
        activity?.let { activity ->
            if (activity.intent.getBooleanExtra("SHOULD_RETURN_TO_PLAYER_EXTRA", false)) {
                val lastChannelForPlaying = activity.intent.getParcelableExtra<ChannelForPlaying>("CHANNEL_EXTRA")
                val catchupProgramId = activity.intent.getStringExtra("CATCHUP_PROGRAM_ID_EXTRA")
                val intentToPlayer = when {
                    // A catch-up start needs both the program id and the channel; a channel alone
                    // gives a plain start, and no channel gives no player intent.
                    catchupProgramId != null && lastChannelForPlaying != null ->
                        playActivityProvider.getStartCatchupIntent(activity, lastChannelForPlaying, catchupProgramId)
                    lastChannelForPlaying != null -> playActivityProvider.getStartIntent(activity, lastChannelForPlaying)
                    else -> null
                }
                intentToPlayer?.let { startActivity(it) }
            }
            // Runs whether or not a player intent was started.
            activity.finish()
        }
    }
}
