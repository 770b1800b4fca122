/*
 * One Function0 whose body is chosen by screenId and applied to an untyped target. Depending on
 * the id, it builds Koin parameter holders, creates MVIKotlin executors from a store factory's
 * fields, runs a side action, or inflates and configures a view binding. invoke picks the kind of
 * work, and the private helpers switch on the same id again. Each helper's else branch therefore
 * serves whichever ids invoke routes to it without listing them, and both tables must change
 * together. Every branch casts target to one fixed type, so a mismatched target throws
 * ClassCastException.
 */
package ru.telvolin.feature_counter_offer.ui

import android.os.Build
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import atv.version.mts.R

import com.arkivanov.essenty.lifecycle.essentyLifecycle
import com.arkivanov.mvikotlin.core.store.Executor

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

import ru.telvolin.feature_content_screen_impl.features.main.ContentScreenExecutor
import ru.telvolin.feature_content_screen_impl.features.main.ContentScreenStoreFactory
import ru.telvolin.feature_content_screen_impl.features.rating.UserRatingExecutor
import ru.telvolin.feature_content_screen_impl.features.rating.UserRatingStoreFactory
import ru.telvolin.feature_content_screen_impl.features.seemore.SeeMoreExecutor
import ru.telvolin.feature_content_screen_impl.features.seemore.SeeMoreStoreFactory
import ru.telvolin.feature_content_screen_impl.features.seemore.SeeMoreView
import ru.telvolin.feature_content_screen_impl.features.seemore.SeeMoreViewImpl
import ru.telvolin.feature_content_screen_impl.features.series.SeriesDetailsExecutor
import ru.telvolin.feature_content_screen_impl.features.series.SeriesDetailsStoreFactory
import ru.telvolin.feature_content_screen_impl.features.trailer.TrailerExecutor
import ru.telvolin.feature_content_screen_impl.features.trailer.TrailerStoreFactory
import ru.telvolin.feature_content_screen_impl.ui.ContentScreenFragment
import ru.telvolin.feature_gamification.features.badges_list.BadgesListExecutor
import ru.telvolin.feature_gamification.features.badges_list.BadgesListStoreFactory
import ru.telvolin.feature_mts_music_impl.player.features.controls.ControlPanelExecutor
import ru.telvolin.feature_mts_music_impl.player.features.controls.ControlPanelStoreFactory
import ru.telvolin.feature_mts_music_impl.player.features.main.MusicPlayerController
import ru.telvolin.feature_mts_music_impl.player.features.queue.PlayingQueueView
import ru.telvolin.feature_mts_music_impl.player.features.timeline.TimelineExecutor
import ru.telvolin.feature_mts_music_impl.player.features.timeline.TimelineStoreFactory
import ru.telvolin.feature_mts_music_impl.player.features.track_details.TrackDetailsExecutor
import ru.telvolin.feature_mts_music_impl.player.features.track_details.TrackDetailsStoreFactory
import ru.telvolin.feature_mts_music_impl.vitrina.features.MusicListController
import ru.telvolin.feature_mts_music_impl.vitrina.features.MusicListExecutor
import ru.telvolin.feature_mts_music_impl.vitrina.features.MusicListStore
import ru.telvolin.feature_mts_music_impl.vitrina.features.MusicListView
import ru.telvolin.feature_mts_music_impl.vitrina.features.MusicListViewImpl
import ru.telvolin.feature_mts_music_impl.vitrina.ui.TryAuthAgainView
import ru.telvolin.feature_navigation_api.commands.NavigationCommand
import ru.telvolin.feature_onboarding.analytics.events.OnboardingCloseEventBuilder
import ru.telvolin.feature_onboarding.ui.subscription.SubscriptionsOnboardingFragment
import ru.telvolin.feature_purchases.exceptions.RequiredFragmentParamException
import ru.telvolin.feature_purchases.features.select_product.models.InitialParams
import ru.telvolin.feature_purchases.ui.pay_using_qr.AddCardQrFragment
import ru.telvolin.feature_purchases.ui.purchase_success.PurchaseSuccessFragment
import ru.telvolin.feature_smart_player_impl.databinding.ControllerAdditionalInfoBinding
import ru.telvolin.feature_smart_player_impl.databinding.LayoutVodSettingsBinding
import ru.telvolin.feature_smart_player_impl.databinding.VodCreditsButtonsViewBinding
import ru.telvolin.feature_smart_player_impl.di.`TimelineModuleKt$TimelineModule$1`
import ru.telvolin.feature_smart_player_impl.di.`TitleBlockModuleKt$TitleBlockModule$1`
import ru.telvolin.feature_smart_player_impl.feature.additional_info.ui.AdditionalInfoController
import ru.telvolin.feature_smart_player_impl.feature.main.store.`PlayerStoreFactory$create$1`
import ru.telvolin.feature_smart_player_impl.feature.main.ui.smoke.SmokingView
import ru.telvolin.feature_smart_player_impl.feature.main.ui.smoke.SmokingViewController
import ru.telvolin.feature_smart_player_impl.feature.main.ui.viewcontroller.MovieStorySettingsController
import ru.telvolin.feature_smart_player_impl.feature.main.ui.viewcontroller.PlayerChaptersController
import ru.telvolin.feature_smart_player_impl.feature.title_block.store.TitleBlockStoreFactory
import ru.telvolin.feature_smart_player_impl.feature.title_block.store.`TitleBlockStoreFactory$create$1`
import ru.telvolin.mtstv.common.menu_screens.terms.`TermsOfUseFragment$$ExternalSyntheticLambda0`

// Shared lambda body; [screenId] selects which lambda runs on [target].
class DependencyFactory(
    private val target: Any,
    private val screenId: Int
) : Function0<Any?> {

    /**
     * Ids 0, 8 and 20 build parameters. Ids 1, 2, 3, 5, 6, 9, 10, 13 and 14 build executors. Ids
     * 4, 7, 11, 15, 16, 17, 19 and 26 run actions and return Unit. Any id not listed, including
     * negatives and 29 or above, reaches the final else, which inflates the chapter buttons
     * binding.
     */
    override fun invoke(): Any? {
        return when (screenId) {
            0 -> createParams()
            1 -> createExecutor()
            2 -> createExecutor()
            3 -> createExecutor()
            4 -> performAction()
            5 -> createExecutor()
            6 -> createExecutor()
            7 -> performAction()
            8 -> createParams()
            9 -> createExecutor()
            10 -> createExecutor()
            11 -> performAction()
            12 -> {
                val view = target as PlayingQueueView
                // Returns a new instance built from the queue view and the constant 1, without
                // invoking it.
                `TermsOfUseFragment$$ExternalSyntheticLambda0`(view, 1)
            }
            13 -> createExecutor()
            14 -> createExecutor()
            15 -> performAction()
            16 -> performAction()
            17 -> performAction()
            // Returns the enter_text view, or null when the layout lacks that id.
            18 -> (target as TryAuthAgainView).findViewById<View>(R.id.enter_text)
            19 -> performAction()
            20 -> createParams()
            // Throws RequiredFragmentParamException both when the fragment has no arguments and
            // when the extra reads as null, because a null from `let` reaches the elvis operator.
            21 -> (target as AddCardQrFragment).arguments?.let {
                with(AddCardQrFragment) { it.analyticsDataExtra }
            }
                ?: throw RequiredFragmentParamException("analyticsDataExtra")
            // Unlike id 21, missing arguments or a missing extra yield null here instead of an
            // exception.
            22 -> (target as PurchaseSuccessFragment).arguments?.let { bundle ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // On API 33 and above, the typed getParcelable overload is used.
                    bundle.getParcelable(
                        "ru.telvolin.feature_purchases.ui.purchase_success.extra.EXTRA_NAVIGATION_COMMAND",
                        NavigationCommand::class.java
                    )
                } else {
                    // On older APIs, the untyped read is followed by a safe cast, so a value of
                    // another type gives null rather than throwing.
                    bundle.getParcelable<Parcelable>(
                        "ru.telvolin.feature_purchases.ui.purchase_success.extra.EXTRA_NAVIGATION_COMMAND"
                    ) as? NavigationCommand
                }
            }
            // The fully qualified TimelineStoreFactory is the player's own class, not the imported
            // music TimelineStoreFactory used by id 13. It is built from the module object's
            // `$storeFactory` field.
            23 -> `PlayerStoreFactory$create$1`(
                ru.telvolin.feature_smart_player_impl.feature.timeline.store.TimelineStoreFactory(
                    (target as `TimelineModuleKt$TimelineModule$1`).`$storeFactory`
                )
            )
            // Same pattern as id 23, wrapping a TitleBlockStoreFactory built from the title block
            // module's `$storeFactory`.
            24 -> `TitleBlockStoreFactory$create$1`(
                TitleBlockStoreFactory(
                    (target as `TitleBlockModuleKt$TitleBlockModule$1`).`$storeFactory`
                )
            )
            // Inflated with no parent and no attach, so the caller attaches the root itself. The
            // root's XML layout params are not applied without a parent.
            25 -> ControllerAdditionalInfoBinding.inflate(
                LayoutInflater.from(
                    (target as AdditionalInfoController).context
                ),
                null as ViewGroup?,
                false
            ).apply {
               // The actors list shows the controller's existing adapter, so adapter state lives
               // with the controller.
               hgvActors.setAdapter(
                    (target as AdditionalInfoController)
                        .actorsAdapter
                )
            }
            26 -> performAction()
            // Creates the view in the controller's context. Id 26 later detaches a SmokingView
            // from its parent.
            27 -> SmokingView(
                 (target as SmokingViewController).context
            )
            28 -> LayoutVodSettingsBinding.inflate(
                LayoutInflater.from(
                    (target as MovieStorySettingsController).context
                ),
                null as ViewGroup?,
                false
            ).apply {
                // Titles come from string resources, and the list gets a default vertical
                // LinearLayoutManager before its adapter.
                filtersTitle.setText(R.string.vod_settings_cine_stories_title)
                filtersSubtitle.setText(R.string.vod_settings_cine_stories_subtitle)
                val viewController = target as MovieStorySettingsController
                val layoutManager = LinearLayoutManager(viewController.context)
                settingsList.apply {
                    setLayoutManager(layoutManager)
                    setAdapter(
                        (target as MovieStorySettingsController)
                            .movieStorySettingsAdapter
                    )
                }
            }
            else -> VodCreditsButtonsViewBinding.inflate(
                LayoutInflater.from(
                    (target as PlayerChaptersController).context
                ),
                null as ViewGroup?,
                false
            ).apply {
                // Reached for every unlisted id. It pins the title buttons container to the bottom
                // and gives both buttons the same small category card background and text color
                // list.
                relativeLayoutTitreButtonsContainer.apply {
                    setGravity(Gravity.BOTTOM)
                    setBackgroundResource(R.drawable.background_vod_titre_controller)
                }
                textViewWatchCredits.apply {
                    setBackgroundResource(R.drawable.background_card_category_small)
                    setTextColor(textViewWatchCredits.context.getColorStateList(R.color.background_card_category_small))
                }
                textViewNext.apply {
                    setBackgroundResource(R.drawable.background_card_category_small)
                    setTextColor(textViewNext.context.getColorStateList(R.color.background_card_category_small))
                }
            }
        }
    }

    /**
     * Id 20 falls into else, which expects the select_product InitialParams. That type is distinct
     * from the counter-offer InitializeParams used by id 8.
     */
    private fun createParams(): ParametersHolder {
        return when(screenId) {
            0 -> {
                val fragment = target as CounterOfferFragment
                // Same lifecycle-then-params order as the controller injection in
                // CounterOfferFragment. It throws if the fragment's arguments lack
                // InitializeParams.
                parametersOf(
                    fragment.essentyLifecycle(),
                    fragment.getInitializeParams()
                )
            }
            8 -> parametersOf(target as InitializeParams)
            else -> parametersOf(target as InitialParams)
        }
    }

    /**
     * Each branch copies the target store factory's dependencies into a new executor. Id 14
     * reaches the else branch.
     */
    private fun createExecutor(): Executor<*, *, *, *, *> {
        when (screenId) {
            1 -> {
                val statusProvider = target as ContentScreenStoreFactory
                // Only here is the IO dispatcher unwrapped through `.dispatcher`. The other
                // executors take their dispatcher fields directly.
                return ContentScreenExecutor(
                    mgwGetVodMetaUseCase = statusProvider.mgwGetVodMetaUseCase,
                    mgwGetTrailerPlayerStartParamsStartUseCase = statusProvider.mgwGetTrailerPlayerStartParamsStartUseCase,
                    mgwHandleEpisodePlaybackStartUseCase = statusProvider.mgwHandleEpisodePlaybackStartUseCase,
                    mgwHandleKinostoryStartUseCase = statusProvider.mgwHandleKinostoryStartUseCase,
                    mgwHandleMainAvodStartUseCase = statusProvider.mgwHandleMainAvodStartUseCase,
                    mgwHandleMainPlaybackStartUseCase = statusProvider.mgwHandleMainPlaybackStartUseCase,
                    parentControlUseCase = statusProvider.parentControlUseCase,
                    isGuestUseCase = statusProvider.isGuestUseCase,
                    ageVerificationChecker = statusProvider.ageVerificationChecker,
                    mgwBookmarksUpdateUseCase = statusProvider.mgwBookmarksUpdateUseCase,
                    getCorrectAuthorizationScreen = statusProvider.getCorrectAuthorizationScreen,
                    analyticService = statusProvider.analyticService,
                    contentType = statusProvider.contentType,
                    dispatcherIo = statusProvider.dispatcherIo.dispatcher,

                    configParameterProvider = statusProvider.configParameterProvider
                )
            }
            2 -> {
                val statusProvider = target as UserRatingStoreFactory
                return UserRatingExecutor(
                    mgwContentRepository = statusProvider.mgwContentRepository,
                    analyticService = statusProvider.analyticService,
                    dispacherMain = statusProvider.dispacherMain,
                    dispatcherIo = statusProvider.dispatcherIo
                )
            }
            3 -> {
                val statusProvider = target as SeeMoreStoreFactory
                return SeeMoreExecutor(
                    resolveLabelTypeUseCase = statusProvider.resolveLabelTypeUseCase,
                    parentControlUseCase = statusProvider.parentControlUseCase,
                    dispatcherIo = statusProvider.dispatcherIo,
                    analyticService = statusProvider.analyticService
                )
            }
            5 -> {
                val statusProvider = target as SeriesDetailsStoreFactory
                return SeriesDetailsExecutor(
                    mgwContentRepository = statusProvider.mgwContentRepository,
                    mgwBookmarksUpdateUseCase = statusProvider.mgwBookmarksUpdateUseCase,
                    dispatcherIo = statusProvider.dispatcherIo,
                    dispatcherMain = statusProvider.dispatcherMain,
                    analyticService = statusProvider.analyticService
                )
            }
            6 -> {
                val statusProvider = target as TrailerStoreFactory
                return TrailerExecutor(
                    getTrailerUrlUseCase = statusProvider.getTrailerUrlUseCase,
                    dispatcherMain = statusProvider.dispatcherMain,
                    dispatcherIo = statusProvider.dispatcherIo
                )
            }
            9 -> {
                val statusProvider = target as BadgesListStoreFactory
                return BadgesListExecutor(
                    getBadgesUseCase = statusProvider.getBadgesUseCase,
                    mainDispatcher = statusProvider.mainDispatcher,
                    backgroundDispatcher = statusProvider.backgroundDispatcher
                )
            }
            10 -> {
                val statusProvider = target as ControlPanelStoreFactory
                return ControlPanelExecutor(
                    playbackControl = statusProvider.playbackControl,
                    playbackMetricHandler = statusProvider.playbackMetricHandler,
                    isMusicLikeEnabledUseCase = statusProvider.isMusicLikeEnabledUseCase,
                    dispatcherIo = statusProvider.dispatcherIo
                )
            }
            13 -> {
                val statusProvider = target as TimelineStoreFactory
                return TimelineExecutor(
                    playbackControl = statusProvider.playbackControl
                )
            }
            else -> {
                // Serves id 14.
                val statusProvider = target as TrackDetailsStoreFactory
                return TrackDetailsExecutor(
                    playbackControl = statusProvider.playbackControl
                )
            }
        }
    }

    /**
     * Runs a side effect for its id. invoke returns the resulting Unit.
     */
    private fun performAction() {
        when(screenId) {
            // Id 4 dispatches the content-list-shown event through the see-more view.
            4 -> (target as SeeMoreViewImpl).dispatch(SeeMoreView.Event.onContentListShown)
            7 -> {
                (target as ContentScreenFragment).arguments?.let { bundle ->
                    if (with(ContentScreenFragment) { bundle.hideOnBack }) {
                        val fragment = target as ContentScreenFragment
                        fragment.activity?.moveTaskToBack(true)
                    }
                }
            }
            // Id 11 disposes both stores before stopping playback.
            11 -> (target as MusicPlayerController).run {
                mainStore.dispose()
                timelineStore.dispose()
                playbackControl.stop()
            }
            // Id 15 reads the Lazy's value, which creates the executor on first access, then sends
            // it the OnStart intent.
            15 -> ((target as Lazy<*>).value as MusicListExecutor).executeIntent(
                MusicListStore.Intent.OnStart
            )
            // Id 16 disposes the music list store.
            16 -> (target as MusicListController).store.dispose()
            // Id 17 dispatches the retry-auth click event.
            17 -> (target as MusicListViewImpl)
                .dispatch(MusicListView.Event.OnRetryAuthClicked)
            // Id 19 sends the onboarding close event with fixed values before exiting, so the
            // event goes out while the fragment is still current.
            19 -> (target as SubscriptionsOnboardingFragment).run {
                analytics.sendEvent(
                    OnboardingCloseEventBuilder(
                        "entrance_subs",
                        fromScreen = screenName,
                        buttonText = "крестик вверху",
                        buttonId = "cancel"
                    )
                )
                router.exit()
            }
            else -> {
                // Serves id 26. It removes the SmokingView from its parent when that parent is a
                // ViewGroup, and does nothing when the view is not attached.
                val view = target as SmokingView
                val parent = view.parent
                ((if (parent is ViewGroup) parent else null) as? ViewGroup)
                ?.removeView(view)
            }
        }
    }
}
