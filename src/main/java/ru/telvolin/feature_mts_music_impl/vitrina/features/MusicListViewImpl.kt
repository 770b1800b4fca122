/*
 * Turns the music vitrina store's model into screen state and turns user actions back into store
 * events. It shows either the shelves list or one full-screen stub view that explains why music is
 * unavailable. The init block wires the adapter's click and bind callbacks into events and
 * visibility tracking, and sets up the vertical layout manager. The renderer passes each new model
 * to the user-status handler and to three helper renderers. Labels from the store either open the
 * player activity or navigate to sign-in. Visibility tracking runs only between the lifecycle's
 * resume and pause.
 */
package ru.telvolin.feature_mts_music_impl.vitrina.features

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import atv.version.mts.R
import com.arkivanov.mvikotlin.core.utils.diff
import com.arkivanov.mvikotlin.core.view.BaseMviView
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import ru.telvolin.feature.music.api.MusicPlayerScreenProvider
import ru.telvolin.feature.music.domain.model.Album
import ru.telvolin.feature.music.domain.model.MusicShelf
import ru.telvolin.feature_mts_music_impl.common.MusicItemMetricInfo
import ru.telvolin.feature_mts_music_impl.databinding.FragmentMusicListBinding
import ru.telvolin.feature_mts_music_impl.vitrina.ui.MusicItemVisibilityTrackingInfo
import ru.telvolin.feature_mts_music_impl.vitrina.ui.MusicNotAvailableView
import ru.telvolin.feature_mts_music_impl.vitrina.ui.MusicShelfRowsAdapter
import ru.telvolin.feature_mts_music_impl.vitrina.ui.MusicShelfVisibilityTrackingInfo
import ru.telvolin.feature_mts_music_impl.vitrina.ui.TryAuthAgainView
import ru.telvolin.feature_mts_music_impl.vitrina.ui.model.MusicShelfRow
import ru.telvolin.mtstv.core.view_utils.VisibilityTracker
import ru.elsavo.common_api.VisibilityTrackingInfo
import ru.telvolin.mtstv.core.view_utils.layout_manager.AdvancedFocusControlLinearLayoutManager
import ru.terrakok.cicerone.Router

internal class MusicListViewImpl(
    lifecycle: Lifecycle,
    private val router: Router,
    private val binding: FragmentMusicListBinding,
    private val musicPlayerScreenProvider: MusicPlayerScreenProvider
) : BaseMviView<MusicListView.Model, MusicListView.Event>() {
    /**
     * Calls onVisibilitySuccess for views the tracker reports as shown. Views are added to it from
     * onItemBind.
     */
    val visibilityTracker = VisibilityTracker(::onVisibilitySuccess)

    /**
     * Null when the list has no adapter or its adapter is of another type.
     */
    val shelvesAdapter: MusicShelfRowsAdapter?
        get() = binding.shelvesList.adapter as? MusicShelfRowsAdapter

    init {
        // Adapter events go straight out through dispatch, as view events.
        val callback = RowsAdapterCallback(::dispatch)
        // Registering on resume and unregistering on pause means impressions are only tracked
        // while the screen is in the foreground.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                visibilityTracker.register()
            }

            override fun onPause(owner: LifecycleOwner) {
                visibilityTracker.unregister()
            }
        })

        binding.shelvesList.let {
            it.adapter = MusicShelfRowsAdapter(callback).apply {
                // The shelf is found by type, so the first row with that type is used. If no row
                // matches, the click is dropped and nothing is dispatched.
                onItemClickListener = { item, position, type ->
                    getShelfByType(type)?.let { shelf ->
                        val musicItemMetricInfo = MusicItemMetricInfo(
                            contentId = item.musicItem.contentId,
                            position = position,
                            title = item.musicItem.title,
                            shelfId = shelf.id,
                            shelfPosition = getShelfIndexOnScreen(shelf.id),
                            shelfName = shelf.title,
                            albumTitle = (item.musicItem as? Album)?.title
                        )
                        // The shelf position is computed again here; it matches the value stored
                        // in the metric info, because the adapter data is the same.
                        dispatch(
                            MusicListView.Event.OnMusicItemClicked(
                                musicItem = item.musicItem,
                                position = position,
                                shelfId = shelf.id,
                                shelfPosition = getShelfIndexOnScreen(shelf.id),
                                shelfName = shelf.title,
                                shelfType = shelf.type,
                                payload = Bundle().apply {
                                    // The metric info travels inside the payload under this
                                    // literal key, so whoever reads the bundle must use the same
                                    // string.
                                    putParcelable("MUSIC_ITEM_METRIC_INFO_KEY", musicItemMetricInfo)
                                },
                                contentType = item.musicItem.getContentType()
                            )
                        )
                    }
                }

                // Each bound view is registered with its item data plus its shelf's id, title,
                // type and on-screen index. An item whose type matches no row is not tracked.
                onItemBind = { item, type, position, view ->
                    getShelfByType(type)?.let { shelf ->
                        visibilityTracker.addView(
                            view,
                            MusicItemVisibilityTrackingInfo(
                                item.musicItem.contentId,
                                item.musicItem.title,
                                position,
                                item.musicItem.getContentType(),
                                MusicShelfVisibilityTrackingInfo(
                                    shelf.id,
                                    shelf.title,
                                    shelf.type,
                                    getShelfIndexOnScreen(shelf.id)
                                )
                            )
                        )
                    }
                }
            }
            // Focus and child-state behaviour comes from this custom layout manager. Saved child
            // states are cleared before state keeping is enabled, so none left over from earlier
            // are reused.
            it.layoutManager = AdvancedFocusControlLinearLayoutManager(it.context, RecyclerView.VERTICAL, it).apply {
                focusOutFrontAllowed = true
                childStateHelper.childStates.evictAll()
                childStateHelper.enable = true
                keepFocus = false
            }
        }
    }

    /**
     * The first diff fires only when userStatus changes. The other three receive the whole model,
     * so they run whenever any part of it differs.
     */
    override val renderer: ViewRenderer<MusicListView.Model> = diff {
        diff(get = MusicListView.Model::userStatus, set = ::renderUserStatus)
        diff(get = { it }, set = MusicListMessageViewRenderer(this@MusicListViewImpl)::render)
        diff(get = { it }, set = MusicListContentViewRenderer(this@MusicListViewImpl)::render)
        diff(get = { it }, set = MusicListErrorRenderer(router)::render)
    }

    /**
     * Only item-level tracking info becomes an event; any other kind is ignored.
     */
    private fun onVisibilitySuccess(data: VisibilityTrackingInfo) {
        (data as? MusicItemVisibilityTrackingInfo)?.let {
            dispatch(MusicListView.Event.OnMusicItemShowTracked(it))
        }
    }

    private fun renderUserStatus(value: MusicListStore.State.UserStatus) {
        // An authorized user gets the shelves list back, with any stub removed.
        val isNewAuth = value == MusicListStore.State.UserStatus.Authorized
        if (isNewAuth) {
            showMessage(null)
            return
        }
        // Statuses not matched below take the else branch, which returns early and leaves whatever
        // is currently shown untouched.
        showMessageView(
            when {
                value == MusicListStore.State.UserStatus.Unauthorized -> {
                    binding.rootView.context.let { context ->
                        MusicNotAvailableView(context).apply {
                            // Sign-in case: the warning text asks the user to authorize,
                            // subscription details are hidden, and the login button is shown and
                            // sends OnLoginClicked.
                            binding.warningLabel.text =
                                this.resources.getString(R.string.need_music_authorize_label_text)
                            binding.subscriptionDetails.visibility = View.GONE
                            binding.loginButton.visibility = View.VISIBLE
                            binding.loginButton.setOnClickListener {
                                dispatch(MusicListView.Event.OnLoginClicked)
                            }
                        }
                    }
                }
                // Subscription case: the QR bitmap carried by the status is shown, the login
                // button is hidden, and subscription details are shown.
                value is MusicListStore.State.UserStatus.NotSubscribed -> {
                    binding.rootView.context.let { context ->
                        val qrBitmap = value.qrBitmap
                        MusicNotAvailableView(context).apply {
                            binding.subscriptionQrCode.setImageBitmap(qrBitmap)
                            val msg =
                                this.resources.getString(R.string.need_music_subscription_label_text)
                            binding.warningLabel.text = msg
                            binding.subscriptionDetails.visibility = View.VISIBLE
                            binding.loginButton.visibility = View.GONE
                        }
                    }
                }
                value == MusicListStore.State.UserStatus.AgeRestricted -> {
                    binding.rootView.context.let { context ->
                        ComposeView(context).apply {
                            // Disposes the composition when the hosting view tree's lifecycle is
                            // destroyed, so the stub does not keep composing after the screen goes
                            // away.
                            setViewCompositionStrategy(
                                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                            )
                            setContent {
                                MusicAuthUnavailableContent()
                            }
                        }
                    }
                }
                value == MusicListStore.State.UserStatus.AuthError -> {
                    binding.rootView.context.let { context ->
                        TryAuthAgainView(context).apply {
                            // The whole retry view is the click target; clicking it asks to open
                            // the main screen.
                            this.setOnClickListener {
                                dispatch(MusicListView.Event.OnOpenMainScreen)
                            }
                        }
                    }
                }
                else -> return
            }
        )
    }

    /**
     * Returns the first row whose type matches, or null if none does or the adapter is missing.
     */
    private fun getShelfByType(type: MusicShelf.Type): MusicShelfRow? {
        return (binding.shelvesList.adapter as? MusicShelfRowsAdapter)?.data?.find { it.type == type }
    }

    /**
     * For row ids [a, b, c], the id "c" gives 2. An unknown id gives -1, which is mapped to 0, so
     * a missing shelf reports the same position as the first one. A missing adapter also gives 0.
     */
    private fun getShelfIndexOnScreen(id: String): Int {
        return (binding.shelvesList.adapter as? MusicShelfRowsAdapter)?.data?.indexOfFirst {
            it.id == id
        }?.takeIf { it >= 0 } ?: 0
    }

    /**
     * The old stub is removed first, so repeated calls swap stubs instead of stacking them on the
     * root.
     */
    fun showMessageView(view: ViewGroup) {
        with(binding) {
            val previousView = rootView.findViewById<View>(R.id.vitrina_stub_view)
            if (previousView != null) {
                rootView.removeView(previousView)
            }
        }
        showMessage(view)
    }

    /**
     * Null removes any stub and shows the list. A non-null view is added at full size and the list
     * is hidden with GONE, so the two never show together.
     */
    private fun showMessage(view: ViewGroup?) {
        with(binding) {
            if (view == null) {
                val previousView = rootView.findViewById<View>(R.id.vitrina_stub_view)
                if (previousView != null) {
                    rootView.removeView(previousView)
                }
                shelvesList.visibility = View.VISIBLE
            } else {
                // This fixed id is what showMessageView and the null branch look up to find and
                // remove the stub later.
                view.id = R.id.vitrina_stub_view
                rootView.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                shelvesList.visibility = View.GONE
            }
        }
    }

    /** What the vitrina store asks the screen to do: open the player on a clicked item, or go to sign-in. */
    fun handleLabel(label: MusicListStore.Label) {
        // OpenPlayer starts the player activity from the root view's context, passing along the
        // label's bundle. LaunchAuth goes through the router to the screen the label carries.
        when (label) {
            is MusicListStore.Label.OpenPlayer -> {
                val context = binding.root.context
                context.startActivity(
                    musicPlayerScreenProvider.getPlayerIntent(context, label.musicContent, label.bundleToSend)
                )
            }
            is MusicListStore.Label.LaunchAuth -> router.navigateTo(label.screen)
        }
    }

    companion object {
        /**
         * Three stub rows that share one layout; only the number given to the first row differs
         * from the other two.
         */
        val STUBS = listOf(
            MusicShelfRowsAdapter.StubData(R.layout.item_vitrina_music_stub_no_title, 4),
            MusicShelfRowsAdapter.StubData(R.layout.item_vitrina_music_stub_no_title, 8),
            MusicShelfRowsAdapter.StubData(R.layout.item_vitrina_music_stub_no_title, 8)
        )
    }

}
