package ru.telvolin.feature_content_screen_impl.features.main.ui

import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.essenty.lifecycle.subscribe
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.shareIn
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import ru.telvolin.feature_content_screen_impl.features.description.DescriptionController
import ru.telvolin.feature_content_screen_impl.features.favorites.FavoritesController
import ru.telvolin.feature_content_screen_impl.features.main.ContentScreenIntent
import ru.telvolin.feature_content_screen_impl.features.main.ContentScreenLabel
import ru.telvolin.feature_content_screen_impl.features.main.ContentScreenState
import ru.telvolin.feature_content_screen_impl.features.rating.UserRatingController
import ru.telvolin.feature_content_screen_impl.features.seemore.SeeMoreController
import ru.telvolin.feature_content_screen_impl.features.series.SeriesDetailsController
import ru.telvolin.feature_content_screen_impl.features.trailer.TrailerController
import ru.telvolin.mgw_content_api.entities.ContentType

internal class ContentScreenController(
    lifecycle: Lifecycle,
    gid: String,
    contentType: ContentType,
    isCollection: Boolean,
    searchQuery: String,
    private val coroutineContext: CoroutineContext,
    scope: CoroutineScope,
    koinScope: Scope
) {

    /**
     * Koin's inject is lazy, so the store is resolved the first time the init block below reads
     * it. The parameters are matched by position, so their order must match the store definition.
     */
    val store: Store<ContentScreenIntent, ContentScreenState, ContentScreenLabel> by koinScope.inject {
        parametersOf(gid, contentType, isCollection, searchQuery)
    }

    // sub-controllers
    val favoritesController: FavoritesController

    val userRatingController: UserRatingController

    val descriptionController: DescriptionController

    val seeMoreController: SeeMoreController

    val seriesDetailsController: SeriesDetailsController

    val trailerController: TrailerController

    init {
        // content meta shared between the sub-controllers
        val contentMetaFlow = store.states.mapNotNull(contentMetaFromState)
            .buffer(1)
            .distinctUntilChangedBy { it.contentMeta }
            .shareIn(scope, SharingStarted.Eagerly)
        // Not shared, so every collector opens its own subscription to the store's labels.
        val hideTooltipsLabels = store.labels.mapNotNull(labelToHideTooltips)

        // Each sub-controller gets its own distinctUntilChanged slice, so it is fed again only
        // when the fields it reads change.
        favoritesController =
            FavoritesController(
                lifecycle = lifecycle,
                contentFlow = contentMetaFlow.map { it.contentTypeDetails to contentType }
                    .distinctUntilChanged(),
                hideTooltipsLabels = hideTooltipsLabels,
                coroutineContext = coroutineContext,
                scope = koinScope
            )

        userRatingController =
            UserRatingController(
                lifecycle = lifecycle,
                contentFlow = contentMetaFlow.map {
                    Triple(it.contentTypeDetails, it.contentMeta.userRating, it.contentMeta.averageRating)
                }.distinctUntilChanged(),
                hideTooltipsLabels = hideTooltipsLabels,
                coroutineContext = coroutineContext,
                scope = koinScope
            )

        descriptionController =
            DescriptionController(
                lifecycle = lifecycle,
                metaFlow = contentMetaFlow.map {
                    Triple(it.contentTypeDetails, it.contentMeta.shortSynopsis, it.contentMeta.problems)
                }.distinctUntilChanged(),
                coroutineContext = coroutineContext,
                scope = koinScope
            )

        seeMoreController =
            SeeMoreController(
                lifecycle = lifecycle,
                metaFlow = contentMetaFlow.map {
                    Triple(it.contentTypeDetails, it.seeMore, it.where)
                }.distinctUntilChanged(),
                coroutineContext = coroutineContext,
                scope = koinScope
            )

        // Only SeriesMeta values pass, so for other content types this controller never receives
        // meta.
        seriesDetailsController =
            SeriesDetailsController(
                lifecycle = lifecycle,
                metaFlow = contentMetaFlow.filterIsInstance<ContentMeta.SeriesMeta>().map {
                    Triple(it.contentTypeDetails, it.selectedFranchiseSeriesTitle, it.selectedSeasonEpisodes)
                }.distinctUntilChanged(),
                coroutineContext = coroutineContext,
                scope = koinScope
            )

        trailerController =
            TrailerController(
                lifecycle = lifecycle,
                metaFlow = contentMetaFlow.map {
                    Triple(it.contentTypeDetails, it.contentMeta.isAvailableOnCurrentProfile, it.contentMeta.trailerExternalLink)
                }.distinctUntilChanged(),
                playbackAllow = store.states.map(contentScreenStateToAllowPlayback).distinctUntilChanged(),
                freePlayerResources = store.states.mapNotNull(stateToFreePlayerResources).distinctUntilChanged(),
                coroutineContext = coroutineContext,
                scope = koinScope
            )
    }

    /**
     * Every resume sends HandleScreenResumed, not just the first. After destroy the store is
     * disposed and must not receive further intents.
     */
    init {
        // lifecycle-aware subscriptions
        lifecycle.subscribe(
            onResume = {
                store.accept(ContentScreenIntent.HandleScreenResumed)
            },
            onDestroy = {
                store.dispose()
            }
        )
    }
}
