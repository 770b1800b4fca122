/*
 * Assembles the MVIKotlin store behind the content screen for a single item. The injected use
 * cases and services, the content type and the IO dispatcher are handed to a
 * ContentScreenExecutor, and a ContentScreenReducer folds its results into ContentScreenState. The
 * initial state has no content, loading NO_STUBS, MAIN view mode, a visible poster and the full
 * description, and copies gid into initialId and forcePlay into isForcePlayAllowed. A
 * SimpleBootstrapper then sends LoadContentMeta carrying the same gid and forcePlay, so the state
 * and the first action always agree on the item.
 */
package ru.telvolin.feature_content_screen_impl.features.main

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import org.koin.core.parameter.parametersOf
import ru.telvolin.feature_navigation_api.screens.GetCorrectAuthorizationScreen
import ru.telvolin.mgw_content_api.domain.MgwGetTrailerPlayerStartParamsStartUseCase
import ru.telvolin.mgw_content_api.domain.MgwGetVodMetaUseCase
import ru.telvolin.mgw_content_api.domain.MgwHandleEpisodePlaybackStartUseCase
import ru.telvolin.mgw_content_api.domain.MgwHandleKinostoryStartUseCase
import ru.telvolin.mgw_content_api.domain.MgwHandleMainAvodStartUseCase
import ru.telvolin.mgw_content_api.domain.MgwHandleMainPlaybackStartUseCase
import ru.telvolin.mgw_content_api.entities.ContentType
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.common.ui.picker_dialogs.AgeVerificationChecker
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiGuestUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.MgwBookmarksUpdateUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase
import ru.telvolin.mtstv.inject
import ru.elsavo.common_api.DispatcherIo

/**
 * gid and forcePlay feed both the initial state and the bootstrap action, and contentType goes
 * only to the executor. searchQuery is not kept as a property and is read only by the parametersOf
 * lambdas below.
 */
class ContentScreenStoreFactory(
    val gid: String,
    val contentType: ContentType,
    val forcePlay: Boolean,
    searchQuery: String,
    val storeFactory: StoreFactory,
) {

    /**
     * Passed to the executor for the metadata load that LoadContentMeta triggers.
     */
    val mgwGetVodMetaUseCase by inject<MgwGetVodMetaUseCase>()
    /**
     * This trailer use case and the four playback start use cases below each receive searchQuery
     * as their injection parameter, so every way of starting playback is built with the query that
     * led to this screen.
     */
    val mgwGetTrailerPlayerStartParamsStartUseCase by inject<MgwGetTrailerPlayerStartParamsStartUseCase> {
        parametersOf(searchQuery)
    }
    val mgwHandleKinostoryStartUseCase by inject<MgwHandleKinostoryStartUseCase> {
        parametersOf(searchQuery)
    }
    val mgwHandleEpisodePlaybackStartUseCase by inject<MgwHandleEpisodePlaybackStartUseCase> {
        parametersOf(searchQuery)
    }
    val mgwHandleMainPlaybackStartUseCase by inject<MgwHandleMainPlaybackStartUseCase> {
        parametersOf(searchQuery)
    }
    val mgwHandleMainAvodStartUseCase by inject<MgwHandleMainAvodStartUseCase> {
        parametersOf(searchQuery)
    }
    /**
     * Passed to the executor, while parentPinPassed and isParentPinRequested start false in the
     * initial state.
     */
    val parentControlUseCase by inject<ParentControlUseCase>()
    /**
     * Used twice: profilesRepo.isGuest is read when the initial state is built, and the use case
     * itself is also passed to the executor.
     */
    val isGuestUseCase by inject<HuaweiGuestUseCase>()
    /**
     * Passed to the executor, while ageVerificationPassed and isAgeVerificationDialogRequested
     * start false.
     */
    val ageVerificationChecker by inject<AgeVerificationChecker>()
    val mgwBookmarksUpdateUseCase by inject<MgwBookmarksUpdateUseCase>()
    val getCorrectAuthorizationScreen: GetCorrectAuthorizationScreen by inject()
    val analyticService: AnalyticService by inject()
    /**
     * Only its dispatcher property reaches the executor, not the wrapper.
     */
    val dispatcherIo by inject<DispatcherIo>()
    val configParameterProvider: ConfigParameterProvider by inject()

    /**
     * The store starts by loading the metadata of gid; the guest flag is read once here.
     */
    fun create(): Store<ContentScreenIntent, ContentScreenState, ContentScreenLabel> =
        storeFactory.create(
            name = "ContentScreenStore",
            initialState = ContentScreenState(
                content = null,
                initialId = gid,
                loading = LoadingState.NO_STUBS,
                animated = false,
                needReloadOnResume = false,
                isGuest = isGuestUseCase.profilesRepo.isGuest,
                isParentPinRequested = false,
                parentPinPassed = false,
                isAgeVerificationDialogRequested = false,
                ageVerificationPassed = false,
                isForcePlayAllowed = forcePlay,
                viewMode = ContentScreenViewMode.MAIN,
                isPosterVisible = true,
                isAvodEnabled = false,
                details = ContentScreenDetails.FULL_DESCRIPTION,
                retryAllowed = false,
                screenName = "",
                isTrailerAllowed = false,
                isFinalizing = false,
            ),
            bootstrapper = SimpleBootstrapper(MainScreenAction.LoadContentMeta(gid, forcePlay)),
            executorFactory = {
                ContentScreenExecutor(
                    mgwGetVodMetaUseCase,
                    mgwGetTrailerPlayerStartParamsStartUseCase,
                    mgwHandleEpisodePlaybackStartUseCase,
                    mgwHandleKinostoryStartUseCase,
                    mgwHandleMainAvodStartUseCase,
                    mgwHandleMainPlaybackStartUseCase,
                    parentControlUseCase,
                    isGuestUseCase,
                    ageVerificationChecker,
                    mgwBookmarksUpdateUseCase,
                    getCorrectAuthorizationScreen,
                    analyticService,
                    contentType,
                    dispatcherIo.dispatcher,
                    configParameterProvider,
                )
            },
            reducer = ContentScreenReducer(),
        )

    companion object
}
