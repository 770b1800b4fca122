/*
 * Builds the title screen's store from Koin with the title's ids and runs several sub-feature
 * controllers that all read one shared content flow derived from that store's states. Construction
 * wires the data path: store states become content, and content becomes each sub-feature's own
 * data. The controller's lifecycle sends resume intents and disposes the store. The store outlives
 * any view: each new view goes through onViewCreated, which binds it to the store and hands each
 * sub-controller its widget under the same view lifecycle. Series launches and trailer playback
 * state flow back into the store as intents.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.essenty.lifecycle.subscribe
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.shareIn
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import ru.telvolin.feature_content_screen_impl.features.description.DescriptionController
import ru.telvolin.feature_content_screen_impl.features.description.DescriptionLabelHandler
import ru.telvolin.feature_content_screen_impl.features.description.DescriptionViewImpl
import ru.telvolin.feature_content_screen_impl.features.favorites.FavoritesController
import ru.telvolin.feature_content_screen_impl.features.favorites.FavoritesViewImpl
import ru.telvolin.feature_content_screen_impl.features.rating.UserRatingController
import ru.telvolin.feature_content_screen_impl.features.rating.UserRatingViewImpl
import ru.telvolin.feature_content_screen_impl.features.seemore.SeeMoreController
import ru.telvolin.feature_content_screen_impl.features.seemore.SeeMoreData
import ru.telvolin.feature_content_screen_impl.features.seemore.SeeMoreViewImpl
import ru.telvolin.feature_content_screen_impl.features.series.SeriesData
import ru.telvolin.feature_content_screen_impl.features.series.SeriesDetailsController
import ru.telvolin.feature_content_screen_impl.features.series.SeriesDetailsViewImpl
import ru.telvolin.feature_content_screen_impl.features.series.SeriesLaunchData
import ru.telvolin.feature_content_screen_impl.features.trailer.TrailerController
import ru.telvolin.feature_content_screen_impl.features.trailer.TrailerViewImpl
import ru.telvolin.feature_content_screen_impl.utils.contentScreenName
import ru.telvolin.feature_content_screen_impl.features.main.ContentScreenIntent
import ru.telvolin.feature_content_screen_impl.features.main.ContentScreenLabel
import ru.telvolin.feature_content_screen_impl.features.main.ContentScreenState
import ru.telvolin.mgw_content_api.entities.ContentType

/**
 * The title page's controller: holds the screen store (and the sub-features fed from its content),
 * survives view recreation and binds each new [ContentScreenView] in [onViewCreated].
 */
internal class ContentScreenController(
    lifecycle: Lifecycle,
    gid: String,
    private val contentType: ContentType,
    isCollection: Boolean,
    searchQuery: String,
    private val coroutineContext: CoroutineContext,
    scope: CoroutineScope,
    koinScope: Scope
) {

    /**
     * Resolved from the Koin scope with these four parameters in this order, so the store's
     * definition must read them in the same order. Although declared by delegate, the store is
     * created during construction, because the initializer of contentFlow below reads
     * store.states.
     */
    val store: Store<ContentScreenIntent, ContentScreenState, ContentScreenLabel> by koinScope.inject {
        parametersOf(gid, contentType, isCollection, searchQuery)
    }

    /** The loaded content, shared by the sub-features; a new value only when the content changes. */
    private val contentFlow = store.states.mapNotNull { it.content }
        .distinctUntilChanged()
        .shareIn(scope, SharingStarted.Eagerly, replay = 1)

    /**
     * Each sub-controller gets the controller's lifecycle and coroutine context and a flow built
     * on contentFlow with distinctUntilChanged. It therefore sees a new value only when its own
     * part of the content changes, not on every screen state.
     */
    val descriptionController = DescriptionController(
        lifecycle = lifecycle,
        data = DescriptionFlow(contentFlow).distinctUntilChanged(),
        coroutineContext = coroutineContext,
        koinScope = koinScope
    )

    /** The screen's hide-tooltips label, for the sub-features' tooltips. */
    private val hideTooltipsLabels = store.labels.filterIsInstance<ContentScreenLabel.HideTooltips>().map { }

    /**
     * Favorites also gets contentType, kept as a field for this. Favorites and rating are the only
     * sub-features given the hide-tooltips signal.
     */
    val favoritesController = FavoritesController(
        lifecycle = lifecycle,
        data = FavoritesMapFlow(contentFlow, contentType).distinctUntilChanged(),
        hideTooltipsLabels = hideTooltipsLabels,
        coroutineContext = coroutineContext,
        koinScope = koinScope
    )

    val userRatingController = UserRatingController(
        lifecycle = lifecycle,
        data = UserRatingFlow(contentFlow).distinctUntilChanged(),
        hideTooltipsLabels = hideTooltipsLabels,
        coroutineContext = coroutineContext,
        koinScope = koinScope
    )

    /**
     * See-more data pairs the meta's see-more block with the screen name from contentScreenName,
     * rebuilt for each new content value.
     */
    val seeMoreController = SeeMoreController(
        lifecycle = lifecycle,
        data = contentFlow.map { SeeMoreData(it.contentMeta.seeMore, it.contentScreenName()) }.distinctUntilChanged(),
        coroutineContext = coroutineContext,
        koinScope = koinScope
    )

    /** A series' seasons block: loads from the series' meta, its launches go to the screen's store. */
    val seriesDetailsController = SeriesDetailsController(
        lifecycle = lifecycle,
        data = SeriesFilterFlow(contentFlow).map {
            // Only content that passes SeriesFilterFlow reaches the seasons block. Six meta fields
            // and the screen name are copied into SeriesData, and distinctUntilChanged then drops
            // a value equal to the previous one.
            SeriesData(it.contentMeta.gid, it.contentMeta.hid, it.contentMeta.bookmark, it.contentMeta.trailers, it.contentMeta.title, it.contentScreenName())
        }.distinctUntilChanged(),
        coroutineContext = coroutineContext,
        koinScope = koinScope
    )

    /** The trailer plays while the screen allows it, and lets go of the player when the screen closes. */
    val trailerController = TrailerController(
        lifecycle = lifecycle,
        data = contentFlow.map { it.contentMeta.trailers }.distinctUntilChanged(),
        playbackAllowed = store.states.map { it.isTrailerAllowed }.distinctUntilChanged(),
        freePlayerResources = store.states.map { it.isFinalizing }.distinctUntilChanged().filter { it }.map { },
        onTrailerPlaying = { store.accept(ContentScreenIntent.HandleTrailerPlaybackState(it)) },
        coroutineContext = coroutineContext,
        koinScope = koinScope
    )

    /**
     * The store is tied to the controller's lifecycle, not the view's. Every resume, including
     * returns from the player, sends HandleScreenResumed, and destroy disposes the store.
     */
    init {
        lifecycle.subscribe(
            onResume = {
                store.accept(ContentScreenIntent.HandleScreenResumed)
            },
            onDestroy = {
                store.dispose()
            }
        )
    }

    /** Binds the store to [view] for the view's lifetime: states drawn, events sent, labels handled. */
    fun onViewCreated(view: ContentScreenView, viewLifecycle: Lifecycle) {
        // A fresh mapper and label handler are made for each view, since they are built from this
        // view's context and the view itself.
        val mapper = ContentStateViewMapper(view.binding.rootView.context)
        val labelHandler = ContentScreenLabelHandler(view)
        // With CREATE_DESTROY, these bindings start when viewLifecycle is created and stop when it
        // is destroyed, so a recreated view is bound again only by another call to this method.
        bind(viewLifecycle, BinderLifecycleMode.CREATE_DESTROY, coroutineContext) {
            // store.states and mapper go through ContentStateViewModelFlow, and its output is
            // rendered by the view.
            ContentStateViewModelFlow(store.states, mapper) bindTo view
            // Each view event is turned into a store intent by contentScreenEventToIntent.
            view.events.map(contentScreenEventToIntent) bindTo store
            // Labels reach labelHandler only while this binding is active, on the binder's
            // coroutine context.
            store.labels bindTo { labelHandler(it) }
            SeriesLaunchMapFlow(seriesDetailsController.seriesLaunchFlow) {
                // This when is the lambda's result, so it must cover every SeriesLaunchData
                // subtype, and a new subtype needs a branch here. For example, an Episode launch
                // for season 2, episode 5 becomes HandleEpisodeLaunch(2, 5).
                when (it) {
                    is SeriesLaunchData.Episode -> ContentScreenIntent.HandleEpisodeLaunch(it.season, it.episode)
                    is SeriesLaunchData.Kinostory -> ContentScreenIntent.HandleKinostoryLaunch(it.season)
                    is SeriesLaunchData.Trailer -> ContentScreenIntent.HandleTrailerLaunch(it.trailer)
                }
            } bindTo store
        }
        // The same DescriptionViewImpl goes to the description controller and to its label
        // handler, so labels act on the view being rendered.
        val descriptionView = DescriptionViewImpl(view.binding.contentDescriptionView)
        descriptionController.onViewCreated(descriptionView, viewLifecycle, DescriptionLabelHandler(descriptionView))
        // Each sub-controller gets its own widget from this binding and the same viewLifecycle, so
        // its bindings end together with the main ones above.
        favoritesController.onViewCreated(FavoritesViewImpl(view.binding.favoritesButton), viewLifecycle)
        userRatingController.onViewCreated(UserRatingViewImpl(view.binding.ratingButton), viewLifecycle)
        seeMoreController.onViewCreated(SeeMoreViewImpl(view.binding.contentSeeMoreView, view.binding.moreMoreButton), viewLifecycle)
        // The trailer controller is built once, so its data and playback flows persist across
        // views. Only the player view is handed over anew on each creation.
        trailerController.onViewCreated(TrailerViewImpl(view.binding.playerView), viewLifecycle)
        seriesDetailsController.onViewCreated(SeriesDetailsViewImpl(view.binding.contentSerialView), viewLifecycle)
    }
}
