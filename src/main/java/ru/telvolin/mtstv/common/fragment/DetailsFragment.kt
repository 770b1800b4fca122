/*
 * Base leanback details screen for one VOD title. Subclasses supply the details, the list row
 * presenter and the overview row. This class builds the shared rows adapter, the action bar, the
 * cast and similar-titles shelves, the images and the playback entry points. onCreateView reads
 * state from arguments or saved state and runs the parental PIN check before the view exists;
 * saveBundle writes the same keys back. playVodOrTrailer sends the title to the partner route when
 * the "cinema" custom field is "ivi", and otherwise to the platform player or trailer. The poster,
 * logo and background loads each report their stage to detailsFeatureStageObserver on success, on
 * failure and when there is no URL.
 */
package ru.telvolin.mtstv.common.fragment

import ru.telvolin.mtstv.common.utils.getShelfIndex
import ru.telvolin.mtstv.common.utils.getCardIndexInRow
import ru.telvolin.mtstv.utils.Utils
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.leanback.app.DetailsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.RowPresenter
import atv.version.mts.R
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.internal.observers.ConsumerSingleObserver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.feature_smart_player_impl.feature.main.ui.PlayerActivity
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.analytics.builders.appmetrica.ContentButtonShowEventBuilder
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackContentType
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackStartCause
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.common.CharacterInfoScreen
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.adapters.RangedArrayObjectAdapter
import ru.telvolin.mtstv.common.avod.AvodViewModel
import ru.telvolin.mtstv.common.dom.GetIviAuthParamsUseCase
import ru.telvolin.mtstv.common.login.IsGuestViewModel
import ru.telvolin.mtstv.common.login.LoginActivity
import ru.telvolin.mtstv.common.login.OnLoginViewModel
import ru.telvolin.mtstv.common.media.vod.VodPlayerStarter
import ru.telvolin.mtstv.common.models.Card
import ru.telvolin.mtstv.common.parentcontrol.ParentControlViewModel
import ru.telvolin.mtstv.common.popup.PopupBannersViewModel
import ru.telvolin.mtstv.common.posters2.LoadingAction
import ru.telvolin.mtstv.common.posters2.characters.PersonMeta
import ru.telvolin.mtstv.common.posters2.presenter.CharacterCardPresenter
import ru.telvolin.mtstv.common.posters2.presenter.DetailsActionsPresenterSelector
import ru.telvolin.mtstv.common.posters2.presenter.DoubleListRow
import ru.telvolin.mtstv.common.posters2.presenter.ShelfHeaderItem
import ru.telvolin.mtstv.common.posters2.presenter.VodCardPresenter
import ru.telvolin.mtstv.common.posters2.view.CustomAction
import ru.telvolin.mtstv.common.relogin.ReloginViewModel
import ru.telvolin.mtstv.common.series.details.CustomDetailsOverviewLogoPresenter
import ru.telvolin.mtstv.common.series.details.CustomFullWidthDetailsOverviewRowPresenter
import ru.telvolin.mtstv.common.series.details.DetailsDescriptionPresenter
import ru.telvolin.mtstv.common.ui.CharacterScreenStartData
import ru.telvolin.mtstv.common.ui.VodDetailsActivity
import ru.telvolin.mtstv.common.ui.picker_dialogs.PlayerPinChecker
import ru.telvolin.mtstv.common.utils.DetailsScreenStarter
import ru.telvolin.mtstv.common.view.CustomVerticalGridView
import ru.telvolin.mtstv.core.perf_metrics.api.VideoContentDetailsScreenPinShown
import ru.telvolin.mtstv.core.perf_metrics.api.helpers.FeatureStageObserver
import ru.telvolin.mtstv.core.view_utils.ImageType
import ru.telvolin.mtstv.core.view_utils.VisibilityTracker
import ru.telvolin.mtstv.huawei.api.data.entity.base.CastForUI
import ru.telvolin.mtstv.huawei.api.data.entity.cinema.IviAuthParams
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodTypeForUi
import ru.telvolin.mtstv.huawei.api.data.entity.vod.isMovieStory
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import ru.telvolin.mtstv.huawei.api.domain.popup.PopupChainNode
import ru.elsavo.common_api.entity.CardType
import ru.terrakok.cicerone.Router
import timber.log.Timber
import ru.telvolin.mtstv.common.posters2.utils.getPx
import ru.telvolin.mtstv.common.AuthorizationChooseViewModel
import ru.telvolin.mtstv.core.perf_metrics.api.trySendPoint
import ru.telvolin.mtstv.huawei.api.data.entity.vod.findCustomFieldStringByName

abstract class DetailsFragment : DetailsSupportFragment() {

    /**
     * Subclass-held state that onCreateView fills from the bundle and saveBundle writes back;
     * continueWatchSecond defaults to 0 when the key is absent.
     */
    abstract var continueWatchSecond: Long
    abstract var vodId: String
    abstract fun isVodDetailInitialized(): Boolean
    abstract var vodDetails: VodDetails?

    fun saveBundle(bundle: Bundle) {
        // vodDetails is written only once the subclass reports it initialized, so a restore before
        // that leaves vodId and vodDetails untouched in onCreateView.
        if (isVodDetailInitialized()) bundle.putParcelable(VOD_DETAILS_KEY, vodDetails)
        bundle.putLong(CONTINUE_WATCH_KEY, continueWatchSecond)
        bundle.putBoolean(FORCE_PLAY_KEY, forcePlay)
    }

    /**
     * Found in onCreateView and cleared in onDestroyView; loadBackground skips the request while
     * it is null.
     */
    internal var backgroundView: View? = null

    abstract fun createListRowPresenter(): RowPresenter

    /**
     * The keys written here are read back by onCreateView on recreation.
     */
    final override fun onSaveInstanceState(outState: Bundle) {
        saveBundle(outState)
        outState.putBoolean(TITLE_SHOW_KEY, isShowingTitle)
    }

    /**
     * Added to the details dock in onCreateView and hidden until loadImages gets a logo bitmap.
     */
    internal var logoImage: ImageView? = null

    internal val iviAuthParamsUseCase: GetIviAuthParamsUseCase by inject()
    /**
     * The outstanding partner auth request; null or disposed means none is pending, which lets
     * playVodOrTrailer start another.
     */
    private var iviAuthParamsDisposable: ConsumerSingleObserver<*>? = null

    /**
     * Starts with a single loading placeholder that replaceAction can later swap for a real action
     * in the same slot.
     */
    protected val actionAdapter: ArrayObjectAdapter = ArrayObjectAdapter(DetailsActionsPresenterSelector()).apply {
        add(LoadingAction())
    }
    abstract val screenName: String

    /**
     * Tracks the four screen stages; loadImages reports the logo, poster and background stages
     * even when a load fails or has no URL, so none of those three is left pending.
     */
    val detailsFeatureStageObserver = FeatureStageObserver(
        arrayOf(
            OnLogoLoaded::class,
            OnPosterLoaded::class,
            OnBackgroundLoaded::class,
            OnActionBarFilled::class
        )
    ) { }

    private val playerPinChecker : PlayerPinChecker by inject()
    /**
     * Saved and restored with the bundle; set to true right before onUserLogin once access is
     * granted.
     */
    var forcePlay: Boolean = false
    internal val parentControlVM: ParentControlViewModel by viewModel()
    internal val adBannersViewModel: PopupBannersViewModel by viewModel()
    val avodVm: AvodViewModel by viewModel()
    /**
     * Set when the PIN dialog succeeds, so later checks on this instance skip the dialog; it is
     * not written to the bundle.
     */
    private var pinPassed: Boolean = false
    val guestViewModel: IsGuestViewModel by viewModel()
    private val loginVm: OnLoginViewModel by viewModel()
    internal val authChooseViewModel: AuthorizationChooseViewModel by viewModel()
    private val reloginViewModel: ReloginViewModel by sharedViewModel()

    private val detailsScreenStarter: DetailsScreenStarter by inject()
    internal open val router: Router by inject()
    internal val analyticService: AnalyticService by inject()
    val configParameterProvider: ConfigParameterProvider by inject()
    val vodPlayerStarter: VodPlayerStarter by inject()
    protected val stillUrls = ArrayList<String>()

    /**
     * Receives the blank placeholder and then the loaded poster in loadImages.
     */
    abstract val detailsRow: DetailsOverviewRow?

    protected var castsAdapter: ArrayObjectAdapter? = null

    fun getAnalyticService() = analyticService

    /**
     * If old is present, new takes its index; otherwise new is appended only when absent. For
     * example, [Loading] with (Loading, Play) becomes [Play], and the same call again leaves it
     * unchanged.
     */
    fun replaceAction(old: CustomAction, new: CustomAction) {
        with(actionAdapter) {
            val oldIdx = indexOf(old)
            val newIdx = indexOf(new)
            if (oldIdx != -1) {
                replace(oldIdx, new)
            } else if (newIdx == -1) {
                add(new)
            }
        }
    }

    fun initCastsRow() {
        // Each call builds a fresh adapter; the shelf row is appended only if at least one card
        // was added.
        castsAdapter = ArrayObjectAdapter(CharacterCardPresenter(requireContext()))
        val mappedCasts = mutableListOf<CastForUI>()
        // Roles are ordered by roleType; casts keep their own order within a role.
        vodDetails?.castRoles?.sortedBy { it.roleType }?.forEach { role ->
            role.casts?.let { roleCasts ->
                mappedCasts.addAll(roleCasts)

                roleCasts.forEach {
                    val card = Card()
                    card.type = Card.Type.CHARACTER
                    // A missing or non-numeric cast id becomes 0, and a missing picture or name
                    // becomes an empty string.
                    card.id = it.castID?.toIntOrNull() ?: 0
                    card.imageUrl = it.picture?.icons?.firstOrNull() ?: ""
                    card.title = it.castName ?: ""
                    // A role without a roleType leaves the card's role null.
                    card.role = role.roleType?.let { type ->
                        Card.Role.valueOf(type.toInt())
                    }
                    castsAdapter?.add(card)
                }
            }
        }

        // Returns without adding when getCastRow finds no cards.
        rowsAdapter.add(getCastRow() ?: return)
    }

    fun getCastRow(): ListRow? {
        // Null when the adapter was never built or holds no cards; the header id is what
        // startCharacterInfoScreen looks up to find this shelf.
        if (castsAdapter == null || castsAdapter?.size() == 0) return null

        val header = ShelfHeaderItem(SHELF_FILM_CREW, getString(R.string.vod_details_cast))
        return ListRow(header, castsAdapter)
    }

    protected var contextRecommendations: List<VodItem>? = null
    protected var contextRecommendationsAdapter: RangedArrayObjectAdapter? = null
    protected fun getContextRecommendationRow(): ListRow? {
        if (contextRecommendationsAdapter == null
            || contextRecommendationsAdapter?.size() == 0
        ) return null

        // The shelf title comes from the remote config key with the string resource as default;
        // the cast requires the injected provider to be ConfigParameterProviderImpl, or it throws
        // ClassCastException.
        val configName = configParameterProvider.getConfigParameter(
            SHELF_SIMILAR_NAME,
            (configParameterProvider as ConfigParameterProviderImpl).stringProvider.getString(R.string.similar_shelf_name)
        )
        val header = ShelfHeaderItem(SHELF_SIMILAR, configName)
        return ListRow(header, contextRecommendationsAdapter)
    }
    protected fun initContextRecommendationsRow() {
        // Nothing happens until contextRecommendations has been set.
        val recommendations = contextRecommendations ?: return
        recommendations.forEach {
            // Each item is tagged in place with the shelf id and title, which travel with the item
            // to later consumers.
            it.shelfId = SHELF_SIMILAR
            it.shelfName = configParameterProvider.getConfigParameter(
                SHELF_SIMILAR_NAME,
                (configParameterProvider as ConfigParameterProviderImpl).stringProvider.getString(R.string.similar_shelf_name)
            )
        }
        // The existing adapter is reused and only its items are replaced, so a row already bound
        // to it shows the new list.
        contextRecommendationsAdapter = (contextRecommendationsAdapter ?: RangedArrayObjectAdapter(
            RangedArrayObjectAdapter.initRowPresenterSelector(
                VodItem::class.java,
                VodCardPresenter.presenterForRow(parentControlVM.parentControlUseCase, visibilityTracker)
            )
        )).also { it.setItems(recommendations, null) }
        getContextRecommendationRow()?.let { row ->
            var existingRow: Any? = null
            // The row is added only when no ListRow in rowsAdapter already wraps this adapter, so
            // repeated calls refresh items without a duplicate shelf.
            for (index in 0 until rowsAdapter.size()) {
                val item = rowsAdapter.get(index)
                if (item is ListRow && item.adapter == contextRecommendationsAdapter) {
                    existingRow = item
                    break
                }
            }
            if (existingRow == null) {
                rowsAdapter.add(row)
            }
        }
    }

    /**
     * Started in onResume and stopped in onPause; it is also handed to the similar-titles card
     * presenter.
     */
    protected val visibilityTracker = VisibilityTracker(CheckBannersCallback(this))

    // Built after the trackers and delegates, since createListRowPresenter() is called here
    val rowsAdapter: ArrayObjectAdapter = run {
        // The lazy value is read at once by the selector below, so both row classes share one
        // presenter instance.
        val listRowPresenter by lazy { createListRowPresenter() }
        // The description presenter's button callbacks route to the show and click analytics
        // methods of this class.
        val fullWidthDetailsOverviewRowPresenter = CustomFullWidthDetailsOverviewRowPresenter(
            rowPresenter = DetailsDescriptionPresenter(
                { buttonId: String, buttonText: String -> onContentButtonShow(buttonId, buttonText) },
                { buttonId: String, buttonText: String -> onContentButtonClick(buttonId, buttonText) }
            ),
            logoPresenter = CustomDetailsOverviewLogoPresenter()
        )
        // The selector picks the presenter by the row's class: the overview row gets the
        // full-width presenter and both list row kinds get the subclass presenter.
        ArrayObjectAdapter(ClassPresenterSelector().apply {
            addClassPresenter(DetailsOverviewRow::class.java, fullWidthDetailsOverviewRowPresenter)
            addClassPresenter(DoubleListRow::class.java, listRowPresenter)
            addClassPresenter(ListRow::class.java, listRowPresenter)
        })
    }

    abstract fun onUserLogin()

    /**
     * Does nothing without vodDetails. With subscribeOnLoginAction true, onUserLogin runs right
     * away when no PIN is needed, or after a successful PIN entry; with false, only the PIN check
     * happens.
     */
    fun checkIfContentAccessible(subscribeOnLoginAction: Boolean) {
        vodDetails?.let { vodDetail ->
            if (!pinPassed && needShowPinCode(vodDetail)) {
                // A rating that is missing or not a number string would fail toInt; a missing
                // rating id is sent as 0.
                val content = PlayerPinChecker.Content.VodContent(
                    id = vodDetail.vodID,
                    gid = vodDetail.code,
                    name = vodDetail.title,
                    rating = vodDetail.ageRestriction?.ratingId?.toInt() ?: 0
                )
                playerPinChecker.showPinDialog(
                    fragmentManager = parentFragmentManager,
                    context = requireContext(),
                    title = getString(R.string.check_pin_title),
                    vodContent = content,
                    screenName = vodDetails?.let {
                        // The screen name follows the title type: movies get the movie form, every
                        // other type gets the series form.
                        if (it.type == VodTypeForUi.MOVIE) Utils.makeMovieScreenName(it.vodID) else Utils.makeSeriesScreenName(it.vodID)
                    } ?: "",
                    onSuccess = {
                        pinPassed = true
                        if (subscribeOnLoginAction) {
                            forcePlay = true
                            onUserLogin()
                        }
                    },
                    onCancel = { activity?.finish() },
                    onNextDialog = {}
                )
                // The early return keeps the login action from running until the dialog's success
                // callback fires; cancelling closes the activity.
                VideoContentDetailsScreenPinShown().trySendPoint()
                return
            } else if (subscribeOnLoginAction) {
                forcePlay = true
                onUserLogin()
            }
        }
    }

    override fun onPause() {
        visibilityTracker.stopTracking()
        // Drops a pending partner auth request so its callback cannot start a player while the
        // screen is paused.
        iviAuthParamsDisposable?.let { DisposableHelper.dispose(it) }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        visibilityTracker.startTracking()
    }

    final override fun onStart() {
        super.onStart()
        // Only applies when the list view with this id is present in the inflated layout.
        view?.findViewById<CustomVerticalGridView>(R.id.container_list)?.apply {
            rowsBackgroundColor = R.color.vod_rows_background_color
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Image callbacks use these through safe calls, so a load finishing after the view is gone
        // changes nothing.
        logoImage = null
        backgroundView = null
    }

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        (savedInstanceState ?: arguments)?.let { args ->
            args.getParcelable<VodDetails>(VOD_DETAILS_KEY)?.let {
                // vodId and vodDetails change only when the bundle carries details; otherwise the
                // subclass values stay as they are.
                vodId = it.vodID
                vodDetails = it
            }
            continueWatchSecond = args.getLong(CONTINUE_WATCH_KEY, 0)
            forcePlay = args.getBoolean(FORCE_PLAY_KEY, false)
        }

        // The PIN check runs before the view is built, and only when the ad banner chain is idle
        // or has not reported a status yet.
        if (listOf(PopupChainNode.Idle, null).contains(adBannersViewModel.adBannersStatus.value))
            checkIfContentAccessible(false)

        return super.onCreateView(inflater, container, savedInstanceState)?.apply {

            // The cast assumes the dock is a FrameLayout; the logo is pinned to its top end with
            // the margins below.
            val detailsFrame = findViewById<View>(R.id.details_rows_dock) as FrameLayout
            logoImage = ImageView(this@DetailsFragment.context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    resources.getPx(R.dimen.lb_details_logo_width),
                    resources.getPx(R.dimen.lb_details_logo_height)
                ).also {
                    it.setMargins(
                        0,
                        resources.getPx(R.dimen.lb_details_logo_margin_top),
                        resources.getPx(R.dimen.lb_details_logo_margin_end),
                        0
                    )
                    it.gravity = Gravity.END
                }
                adjustViewBounds = true
                visibility = View.GONE
            }
            detailsFrame.addView(logoImage)

            backgroundView = findViewById<View>(R.id.details_background_view)
        }
    }

    /**
     * A PIN is needed when the rating is not accessible and the cache flag is not true (null
     * counts as not true); a missing rating id is passed as the text "null".
     */
    private fun needShowPinCode(vod: VodDetails) =
        !parentControlVM.isVodAccessible(
            vod.ageRestriction?.ratingId?.toString() ?: "null"
        ) && parentControlVM.parentControlUseCase.getRknUseCacheFlag() != true

    /**
     * When secondsWatched is given it replaces continueWatchSecond before either path reads it;
     * for example, secondsWatched 120 starts the platform player at 120.
     */
    open fun playVodOrTrailer(trailer: Boolean, secondsWatched: Long? = null, shouldSkipIntro: Boolean = false) {
        val iviCustomField = vodDetails?.customFields?.let { findCustomFieldStringByName("cinema", it) }
        secondsWatched?.let { continueWatchSecond = it }
        if (iviCustomField?.equals("ivi") == true) {
            Timber.d("ivi found")
            vodDetails?.let { details ->
                if(iviAuthParamsDisposable == null || iviAuthParamsDisposable?.isDisposed == true) {
                    iviAuthParamsDisposable = iviAuthParamsUseCase()
                        .subscribe({ params ->
                        iviAuthParamsDisposable = null
                        playerStartIviPlayer(details, params, trailer)
                    }, {
                        Timber.e(it)
                    }) as ConsumerSingleObserver<*>
                }
            }
        } else vodDetails?.let {
            if (trailer) {
                vodPlayerStarter.trailer(
                    vod = it,
                    searchQuery = VodDetailsActivity.getSearchQuery(requireActivity().intent)
                )
            } else {
                val context = requireContext()
                val contextList = contextRecommendations
                // Started from the activity, so the result with this request code goes to the
                // activity rather than to this fragment.
                requireActivity().startActivityForResult(
                    PlayerActivity.getIntent(
                        context, vodPlayerStarter.startParamsMapper.mapToSimpleVodParams(
                            vod = it,
                            secondsWatched = continueWatchSecond,
                            contextList = contextList,
                            shouldSkipIntro = shouldSkipIntro,
                            searchQuery = VodDetailsActivity.getSearchQuery(requireActivity().intent)
                        )
                    ),
                    111
                )
            }
        }
    }

    /**
     * The partner's title with the auth params GetIviAuthParamsUseCase gave (read as IviAuthParams,
     * as the player's executors do): the trailer goes through the platform player like any other,
     * the film to the partner SDK's player from the stored position.
     */
    private fun playerStartIviPlayer(details: VodDetails, params: Any?, trailer: Boolean) {
        val searchQuery = VodDetailsActivity.getSearchQuery(requireActivity().intent)
        if (trailer) {
            vodPlayerStarter.trailer(vod = details, searchQuery = searchQuery)
        } else {
            // The stored position is in seconds and the partner params take milliseconds, so 90
            // seconds becomes 90000.
            vodPlayerStarter.performNavigation(
                vodPlayerStarter.startParamsMapper.mapToIviParams(
                    details = details,
                    iviParams = params as IviAuthParams,
                    isResumeOverrideForced = false,
                    resumePositionMillis = continueWatchSecond * 1000,
                    recommendations = contextRecommendations.orEmpty(),
                    playbackStartCause = PlaybackStartCause.USER
                )
            )
        }
    }

    fun subscribeOnLogin() {
        // Only guests observe login; each later login event calls onUserLogin for as long as the
        // view lives.
        if (guestViewModel.isGuest()) {
            loginVm.onLoginLiveEvent.observe(viewLifecycleOwner) {
                onUserLogin()
            }
        }
    }

    /**
     * Needs a created view, since both observers are bound to viewLifecycleOwner.
     */
    fun observeReloginAction() {
        reloginViewModel.navigateAuthLiveEvent
            .observe(viewLifecycleOwner) { startActivity(Intent(requireContext(), LoginActivity::class.java)) }
        reloginViewModel.exitLiveEvent
            .observe(viewLifecycleOwner) { requireActivity().finish() }
    }

    fun startCharacterInfoScreen(card: Card) {
        val vodDetails = vodDetails ?: return

        // Shelf and card positions feed the click analytics; both depend on the cast shelf's
        // header id.
        val shelfIndex = rowsAdapter.getShelfIndex(shelfId = SHELF_FILM_CREW)
        val cardIndex = rowsAdapter.getCardIndexInRow(shelfIndex, card.id.toString())

        getAnalyticService().onCardClicked(
            screenName = screenName,
            id = card.id.toString(),
            code = "",
            title = card.title,
            positionNumber = cardIndex,
            type = CardType.STATIC,
            shelfSequenceId = shelfIndex,
            shelfName = getString(R.string.vod_details_cast),
            shelfId = SHELF_FILM_CREW,
            selectId = vodDetails.vodID,
            selectCode = vodDetails.code,
            selectTitle = vodDetails.title,
            type2 = PlaybackContentType.PERSON
        )

        // This uses the first role as listed in castRoles, not the roleType order used for
        // the shelf; the text is set only when the card is among that role's casts.
        val additional = this.vodDetails?.castRoles
            ?.getOrNull(0)
            ?.casts?.find { it.castID == card.id.toString() }
            ?.let { getString(R.string.cast_member) } ?: ""

        // The person screen opens from the card's own data without another lookup.
        router.navigateTo(
            CharacterInfoScreen(
                startData = CharacterScreenStartData.WithMeta(
                    meta = PersonMeta(
                        fullName = card.title, roles = additional, avatarUrl = card.imageUrl, hid = card.id
                    )
                )
            )
        )
    }

    fun handleVodItemClick(item: VodItem) {
        // Analytics are sent only when details are loaded, but the details screen for the clicked
        // item opens either way.
        vodDetails?.let { vodDetail ->
            // Index of the row holding the context recommendations, 0 if it is absent
            var mappedRowIndex = 0
            // No break here, so if several rows wrap the adapter, the last one's index is used.
            for (index in 0 until rowsAdapter.size()) {
                val row = rowsAdapter.get(index)
                if (row is ListRow && row.adapter == contextRecommendationsAdapter) {
                    mappedRowIndex = index
                }
            }
            val idx = rowsAdapter.getCardIndexInRow(mappedRowIndex, item.id)

            getAnalyticService().onCardClicked(
                screenName = screenName,
                id = item.id,
                code = item.code,
                title = item.title,
                positionNumber = idx,
                type = CardType.STATIC,
                shelfSequenceId = mappedRowIndex,
                shelfName = configParameterProvider.getConfigParameter(
                    SHELF_SIMILAR_NAME,
                    (configParameterProvider as ConfigParameterProviderImpl).stringProvider.getString(R.string.similar_shelf_name)
                ),
                shelfId = SHELF_SIMILAR,
                selectId = vodDetail.vodID,
                selectCode = vodDetail.code,
                selectTitle = vodDetail.title,
                type2 = defineContentType()
            )

        }

        startActivity(detailsScreenStarter.getStartIntent(requireContext(), item))
    }

    protected fun loadImages(pictureUrl: String?, screenshotsUrl: String?, logoUrl: String?) {
        // A blank bitmap of poster size holds the poster slot until Glide delivers the real image.
        detailsRow?.setImageDrawable(
            BitmapDrawable(
                resources,
                Bitmap.createBitmap(
                    ImageType.MOVIE_DETAILS_POSTER.x,
                    ImageType.MOVIE_DETAILS_POSTER.y,
                    Bitmap.Config.ARGB_8888
                )
            )
        )

        if (pictureUrl != null) {
            // When buildUrl yields no URL, the poster stage is reported at once so the observer is
            // not left waiting.
            ImageType.buildUrl(pictureUrl, ImageType.MOVIE_DETAILS_POSTER)?.let {
                Glide
                    .with(this)
                    .asBitmap()
                    .load(it)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(ImageType.MOVIE_DETAILS_POSTER.x, ImageType.MOVIE_DETAILS_POSTER.y)
                    .fitCenter()
                    .priority(Priority.IMMEDIATE)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            detailsRow?.setImageBitmap(
                                context,
                                resource
                            )
                            // The poster stage is reported on success and on failure, but not when
                            // the request is cleared.
                            detailsFeatureStageObserver.onStageReached(OnPosterLoaded)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            detailsFeatureStageObserver.onStageReached(OnPosterLoaded)
                        }
                    })
            } ?: detailsFeatureStageObserver.onStageReached(OnPosterLoaded)
        } else detailsFeatureStageObserver.onStageReached(OnPosterLoaded)

        // The first argument is tried as the full background and the second as a single-frame
        // fallback.
        loadBackground(screenshotsUrl, pictureUrl)
        if (logoUrl == null) {
            detailsFeatureStageObserver.onStageReached(OnLogoLoaded)
        } else Glide.with(this).asBitmap().load(logoUrl)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // The logo becomes visible only on success; a clear or a failure hides it
                    // again.
                    logoImage?.setImageDrawable(BitmapDrawable(resources, resource))
                    logoImage?.visibility = View.VISIBLE
                    detailsFeatureStageObserver.onStageReached(OnLogoLoaded)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    logoImage?.visibility = View.GONE
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    logoImage?.visibility = View.GONE
                    detailsFeatureStageObserver.onStageReached(OnLogoLoaded)
                }
            })
    }
    /**
     * The show event is sent as soon as the action is built, using the action's own buttonId, not
     * when it appears on screen.
     */
    fun createAvodAction(title: String): CustomAction {

        return CustomAction(
            id = ACTION_AVOD,
            title = title,
            extra = "with_ad"
        ).apply {
            onContentButtonShow(buttonId, title)
        }
    }
    /**
     * A movie story wins over the series check; season and series both map to SERIES, and null is
     * returned without details.
     */
    fun defineContentType(): PlaybackContentType? {
        vodDetails?.let {
            val isKinoStory = it.isMovieStory()
            val isSeries = it.type === VodTypeForUi.SERIES || it.type === VodTypeForUi.SEASON
            return when {
                isKinoStory -> PlaybackContentType.KINOSTORIES
                isSeries -> PlaybackContentType.SERIES
                else -> PlaybackContentType.MOVIE
            }
        }
        return null
    }
    internal fun loadBackground(pictureUrl: String?, screenshotsUrl: String?) {
        // The full background is preferred; the screenshot URL is used only when no background URL
        // can be built.
        val entireBgUrl = ImageType.buildUrl(pictureUrl, ImageType.MOVIE_BACKGROUND)
        val singleFrameBgUrl = ImageType.buildUrl(screenshotsUrl ?: "", ImageType.MOVIE_SCREENSHOT)
        val bgUrl = entireBgUrl ?: singleFrameBgUrl
        // Without a view or a URL no request is made, but the background stage is still reported.
        if (backgroundView != null && bgUrl != null) {
            Glide.with(this)
                .asDrawable()
                .load(bgUrl)
                .priority(Priority.IMMEDIATE)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        backgroundView?.background = resource
                        detailsFeatureStageObserver.onStageReached(OnBackgroundLoaded)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        detailsFeatureStageObserver.onStageReached(OnBackgroundLoaded)
                    }
                })
        } else {
            detailsFeatureStageObserver.onStageReached(OnBackgroundLoaded)
        }
    }

    fun showLoadingIfVodIsNotAccessible(vodDetails: VodDetails) {
        // The progress overlay stays visible while this title needs a PIN; nothing happens without
        // an activity or that view.
        activity?.let { it.findViewById<View>(R.id.progress_layout) }?.isVisible = needShowPinCode(vodDetails)
    }

    fun onContentButtonClick(buttonId: String, buttonText: String) {
        // Without loaded details no event is sent; the player-related fields stay null because
        // this click comes from the details screen.
        val content = vodDetails ?: return
        val analytics = analyticService
        analytics.onContentButtonClick(
            screen = screenName,
            contentId = content.vodID,
            contentInfo = content.code,
            contentName = content.title,
            contentType = "VOD",
            buttonId = buttonId,
            buttonText = buttonText,
            buttonState = null,
            playerTechInfo = null,
            videoQuality = null,
            playerType = null,
            initTime = null,
            initSource = null,
            initTimeMetod = null,
            firstBufferingDuration = null
        )
    }

    fun onContentButtonShow(buttonId: String, buttonText: String) {
        // Skipped without details, like the click event; the event is handed to maybeSendEvent
        // under the name content_button_show.
        val content = vodDetails ?: return
        val analytics = analyticService
        analytics.maybeSendEvent(
            analytics.getEventBuilder(
                "content_button_show",
                ContentButtonShowEventBuilder(
                screen = screenName,
                contentId = content.vodID,
                contentName = content.title,
                contentType = "VOD",
                buttonId = buttonId,
                buttonText = buttonText
            )))
    }

    companion object {
        private const val ACTION_AVOD: Long = 11
        /**
         * These keys are shared by saveBundle, onSaveInstanceState and onCreateView, so renaming
         * one breaks restoring older saved state.
         */
        const val VOD_DETAILS_KEY: String = "vodDetails"
        const val CONTINUE_WATCH_KEY: String = "continueWatchSecond"
        const val FORCE_PLAY_KEY: String = "forcePLay"
        const val TITLE_SHOW_KEY: String = "titleShow"
        private const val SHELF_SIMILAR: String = "similar_films_series"
        private const val SHELF_SIMILAR_NAME: String = "similar_shelf_name"
        /**
         * Header id of the cast shelf, used both to build it and to find its index for analytics.
         */
        private const val SHELF_FILM_CREW: String = "film_crew"
    }

}
