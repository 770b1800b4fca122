/*
 * Turns each ContentScreenState into exactly one ContentScreenView.Model, choosing among four
 * cases in a fixed priority: loading, parent PIN request, age verification dialog, then loaded
 * content. The first three cases build a stub model with a fixed motion state. Only the last case
 * reads details, viewMode and animated from the state, and fills in titles, logos, tags and button
 * text. The mapper supplies the Android context used for string and plural resources.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import atv.version.mts.R
import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.mtstv.utils.Utils
import ru.telvolin.feature_content_screen_impl.features.main.ContentScreenDetails
import ru.telvolin.feature_content_screen_impl.features.main.ContentScreenState
import ru.telvolin.feature_content_screen_impl.features.main.ContentScreenViewMode
import ru.telvolin.feature_content_screen_impl.features.main.LoadingState
import ru.telvolin.feature_content_screen_impl.utils.makeAgeRestrictionLabel
import ru.telvolin.feature_content_screen_impl.utils.makeDurationString
import ru.telvolin.mgw_content_api.models.MovieMeta
import ru.telvolin.mgw_content_api.models.SeriesMeta
import ru.telvolin.mgw_content_api.models.VodMeta

// Maps each screen state to the view model and passes it downstream.
internal class ContentStateViewModelCollector(
    private val downstream: FlowCollector<ContentScreenView.Model>,
    private val mapper: ContentStateViewMapper,
) : FlowCollector<ContentScreenState> {

    /**
     * The if/else chain is ordered. A loading state hides any pending PIN or age check, and a PIN
     * request takes precedence over age verification.
     */
    override suspend fun emit(value: ContentScreenState) {
        downstream.emit(
            if (value.loading.isLoading()) {
                // The loading value is mapped one-to-one and both dialogs are cleared. The motion
                // state is fixed rather than read from the state, and backgroundUrl stays empty
                // until content with metadata is present.
                ContentScreenView.Model(
                    loading = when (value.loading) {
                        // This when has no else branch, so it must name every LoadingState value
                        // for the code to compile.
                        LoadingState.NO_STUBS -> ContentScreenView.LoadingState.NO_STUBS
                        LoadingState.STUBS_SHOWN -> ContentScreenView.LoadingState.STUBS_SHOWN
                        LoadingState.ERROR -> ContentScreenView.LoadingState.ERROR
                        LoadingState.COMPLETED -> ContentScreenView.LoadingState.COMPLETED
                    },
                    pinRequested = null,
                    ageVerificationRequested = null,
                    motionState = ContentScreenView.ScreenMotionState(
                        details = ContentScreenView.ChildDetails.FULL_DESCRIPTION,
                        layoutState = ContentScreenView.LayoutState.MAIN,
                        animated = true
                    ),
                    backgroundUrl = value.content?.contentMeta?.backgroundImageUrl ?: ""
                )
            } else if (value.isParentPinRequested) {
                // A missing id or title falls back to an empty string instead of aborting, so the
                // PIN dialog can open before content metadata exists.
                val hid = value.content?.contentMeta?.hid ?: ""
                // The rating is parsed as a plain integer. "18" gives 18, while a null or
                // non-numeric value such as "18+" gives 0.
                ContentScreenView.Model(
                    loading = ContentScreenView.LoadingState.STUBS_SHOWN,
                    motionState = ContentScreenView.ScreenMotionState(
                        details = ContentScreenView.ChildDetails.FULL_DESCRIPTION,
                        layoutState = ContentScreenView.LayoutState.MAIN,
                        animated = true
                    ),
                    pinRequested = ContentScreenView.Model.PinRequestData(
                        hid = hid,
                        gid = value.content?.contentMeta?.gid ?: "",
                        name = value.content?.contentMeta?.title ?: "",
                        rating = value.content?.contentMeta?.ageRestriction?.toIntOrNull() ?: 0,
                        screen = if (value.content is MovieMeta) {
                            Utils.makeMovieScreenName(hid)
                        } else {
                            // Any content that is not MovieMeta, including null content, gets the
                            // series screen name.
                            Utils.makeSeriesScreenName(hid)
                        },
                    ),
                    ageVerificationRequested = null
                )
            } else if (value.isAgeVerificationDialogRequested) {
                // This uses the same fallbacks as the PIN case. isSeries is true only for
                // SeriesMeta, so null content gives false even though screen still uses the series
                // name.
                val hid = value.content?.contentMeta?.hid ?: ""
                ContentScreenView.Model(
                    loading = ContentScreenView.LoadingState.STUBS_SHOWN,
                    motionState = ContentScreenView.ScreenMotionState(
                        details = ContentScreenView.ChildDetails.FULL_DESCRIPTION,
                        layoutState = ContentScreenView.LayoutState.MAIN,
                        animated = true
                    ),
                    pinRequested = null,
                    ageVerificationRequested = ContentScreenView.Model.AgeVerificationData(
                        hid = hid,
                        gid = value.content?.contentMeta?.gid ?: "",
                        name = value.content?.contentMeta?.title ?: "",
                        isSeries = value.content is SeriesMeta,
                        screen = if (value.content is MovieMeta) {
                            Utils.makeMovieScreenName(hid)
                        } else {
                            Utils.makeSeriesScreenName(hid)
                        },
                    )
                )
            } else {
                // Reaching this branch without content throws, and the exception propagates out of
                // emit and through the upstream collect.
                val content: VodMeta = value.content ?: throw RuntimeException("Make error screen")
                // Meta tags join the release year, the first three genres, a movie duration or a
                // plural seasons count, and the first two countries. Empty parts are dropped
                // before the rest are joined with a spaced bullet. For example, genres [Drama,
                // Crime, Thriller, War] with no year and no countries leave only "Drama, Crime,
                // Thriller" and the duration or seasons text. Content that is neither MovieMeta
                // nor SeriesMeta throws NoWhenBranchMatchedException.
                ContentScreenView.Model(
                    loading = ContentScreenView.LoadingState.COMPLETED,
                    motionState = ContentScreenView.ScreenMotionState(
                        details = when (value.details) {
                            // Details and view mode are taken from the state only in this branch.
                            // Both whens lack an else, so any new constant must be mapped here.
                            ContentScreenDetails.FULL_DESCRIPTION -> ContentScreenView.ChildDetails.FULL_DESCRIPTION
                            ContentScreenDetails.SEE_MORE -> ContentScreenView.ChildDetails.SEE_MORE
                            ContentScreenDetails.SEASONS -> ContentScreenView.ChildDetails.SEASONS
                        },
                        layoutState = when (value.viewMode) {
                            ContentScreenViewMode.MAIN -> ContentScreenView.LayoutState.MAIN
                            ContentScreenViewMode.DETAILS -> ContentScreenView.LayoutState.DETAILS
                            ContentScreenViewMode.TRAILER -> ContentScreenView.LayoutState.TRAILER
                        },
                        animated = value.animated
                    ),
                    titleImageUrl = content.contentMeta.titleImageUrl,
                    backgroundUrl = content.contentMeta.backgroundImageUrl,
                    partnerLogo = content.contentMeta.let {
                        // Originals content ignores partnerLogoUrl and uses a fixed originals logo
                        // URL instead. Below this, has4K and isSurroundSound are read only from
                        // MovieMeta, so series report false, and a null productButtonName falls
                        // back to the watch label resource.
                        ContentScreenView.Model.PartnerLogo(
                            url = if (it.isOriginals) "https://static.cdn.example/logos/originals/logo_originals.webp" else it.partnerLogoUrl,
                            isOriginals = it.isOriginals
                        )
                    },
                    titleText = content.contentMeta.title,
                    description = content.contentMeta.shortDescription,
                    trailerAvailable = content.contentMeta.trailers.isNotEmpty(),
                    avodButtonText = content.contentMeta.avodButtonName,
                    rating = content.contentMeta.rating,
                    metaTags = ContentScreenView.Model.MetaTags(
                        text = listOf(
                            content.contentMeta.releaseYear?.toString() ?: "",
                            content.contentMeta.genres.take(3).joinToString(", "),
                            when (value.content) {
                                is MovieMeta -> makeDurationString((value.content as MovieMeta).duration)
                                is SeriesMeta -> mapper.context.resources.getQuantityString(
                                    R.plurals.serials,
                                    (value.content as SeriesMeta).seasonsCount,
                                    (value.content as SeriesMeta).seasonsCount,
                                )
                                else -> throw NoWhenBranchMatchedException()
                            },
                            content.contentMeta.countries.take(2).joinToString(", "),
                        ).filter { it.isNotEmpty() }.joinToString("  •  "),
                        ageRestriction = makeAgeRestrictionLabel(content.contentMeta.ageRestriction),
                        has4K = (content as? MovieMeta)?.qualities?.contains("4K") ?: false,
                        isSurroundSound = (content as? MovieMeta)?.isSurroundSound ?: false,
                    ),
                    productButtonText = content.contentMeta.productButtonName
                        ?: mapper.context.resources.getString(R.string.content_screen_watch_label)
                )
            }
        )
    }
}
