/*
 * Pulls the player feature's collaborators out of the global Koin container's root scope once,
 * when a PlayerDependenciesProvider is constructed, and exposes them as public final fields for
 * the player's modules to read. Field initializers run first, in declaration order, and then the
 * constructor body resolves the rest in its own order, so every lookup happens eagerly and none is
 * deferred. Koin must already be started before construction, and if any type has no definition
 * the lookup throws and no instance is produced. The two dispatchers are stored unwrapped, as
 * plain CoroutineDispatcher values.
 */
package ru.telvolin.feature_smart_player_impl.di;

import com.arkivanov.mvikotlin.core.store.StoreFactory;

import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.CoroutineDispatcher;

import org.koin.java.KoinJavaComponent;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import ru.telvolin.feature_smart_player_api.PlayerExperimentProvider;
import ru.telvolin.feature_smart_player_impl.data.MovieStoriesShownRepository;
import ru.telvolin.feature_smart_player_impl.domain.GetCopyVodByEpisode;
import ru.telvolin.feature_smart_player_impl.domain.moviestory.MovieStorySwitchModeUseCase;
import ru.telvolin.feature_smart_player_impl.player.ivi.IviPlayableMediaMapper;
import ru.telvolin.feature_smart_player_impl.utils.VodAnalyticReportController;
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider;
import ru.telvolin.mtstv.common.avod.GetAdUrl;
import ru.telvolin.mtstv.common.media.vod.SeriesInfoMemoryCache;
import ru.telvolin.mtstv.common.posters2.usecase.ResolveLabelTypeUseCase;
import ru.telvolin.mtstv.huawei.api.HeartBeatTypeSwitcher;
import ru.telvolin.mtstv.huawei.api.domain.model.GetContextRecommendations;
import ru.telvolin.mtstv.huawei.api.domain.usecase.AddFavoriteVodUseCase;
import ru.telvolin.mtstv.huawei.api.domain.usecase.CreateBookmarkUseCase;
import ru.telvolin.mtstv.huawei.api.domain.usecase.DeleteFavoriteVodUseCase;
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetMaintenanceStatusUseCase;
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiBookmarkUseCase;
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiFavoritesUseCase;
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiLanguagesUseCase;
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiSearchUseCase;
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiVodDetailsUseCase;
import ru.telvolin.mtstv.huawei.api.domain.usecase.InternetCheckerUseCase;
import ru.telvolin.mtstv.huawei.api.domain.usecase.MgwGetFavoriteVodUseCase;
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase;
import ru.telvolin.mtstv.resources.StringProvider;
import ru.elsavo.common_api.DispatcherIo;
import ru.elsavo.common_api.DispatcherMain;
import ru.elsavo.huawei_api.mgw.usecase.GetActorFramesUseCase;
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiPlayVodUseCase;

/**
 * Implements KoinComponent so code holding it can use Koin's component helpers, which go through
 * getKoin and so through the global container.
 */
public final class PlayerDependenciesProvider implements KoinComponent {

    /**
     * Each lookup follows one pattern: Reflection.getOrCreateKotlinClass turns the Java class into
     * the KClass that Koin's Scope.get expects. The null qualifier selects the unqualified
     * definition, and the null parameters pass no injection arguments. The instance comes back
     * untyped, hence the cast, which fails at runtime if the registered definition is not
     * assignable to the field type.
     */
    public final StoreFactory storeFactory = (StoreFactory) KoinJavaComponent.getKoin().getScopeRegistry().getRootScope()
            .get(Reflection.getOrCreateKotlinClass(StoreFactory.class), null, null);
    public final HuaweiPlayVodUseCase playVodUseCase = (HuaweiPlayVodUseCase) KoinJavaComponent.getKoin().getScopeRegistry().getRootScope()
            .get(Reflection.getOrCreateKotlinClass(HuaweiPlayVodUseCase.class), null, null);
    public final IviPlayableMediaMapper iviPlayableMediaMapper = (IviPlayableMediaMapper) KoinJavaComponent.getKoin().getScopeRegistry().getRootScope()
            .get(Reflection.getOrCreateKotlinClass(IviPlayableMediaMapper.class), null, null);
    public final StringProvider stringProvider = (StringProvider) KoinJavaComponent.getKoin().getScopeRegistry().getRootScope()
            .get(Reflection.getOrCreateKotlinClass(StringProvider.class), null, null);
    public final SeriesInfoMemoryCache seriesInfoMemoryCache = (SeriesInfoMemoryCache) KoinJavaComponent.getKoin().getScopeRegistry().getRootScope()
            .get(Reflection.getOrCreateKotlinClass(SeriesInfoMemoryCache.class), null, null);
    public final HuaweiBookmarkUseCase huaweiBookmarkUseCase = (HuaweiBookmarkUseCase) KoinJavaComponent.getKoin().getScopeRegistry().getRootScope()
            .get(Reflection.getOrCreateKotlinClass(HuaweiBookmarkUseCase.class), null, null);
    public final CreateBookmarkUseCase createBookmarkUseCase = (CreateBookmarkUseCase) KoinJavaComponent.getKoin().getScopeRegistry().getRootScope()
            .get(Reflection.getOrCreateKotlinClass(CreateBookmarkUseCase.class), null, null);
    public final MovieStoriesShownRepository movieStoriesShownRepository = (MovieStoriesShownRepository) KoinJavaComponent.getKoin().getScopeRegistry().getRootScope()
            .get(Reflection.getOrCreateKotlinClass(MovieStoriesShownRepository.class), null, null);
    public final MovieStorySwitchModeUseCase switchModeUseCase = (MovieStorySwitchModeUseCase) KoinJavaComponent.getKoin().getScopeRegistry().getRootScope()
            .get(Reflection.getOrCreateKotlinClass(MovieStorySwitchModeUseCase.class), null, null);
    public final HuaweiLanguagesUseCase huaweiLanguagesUseCase = (HuaweiLanguagesUseCase) KoinJavaComponent.getKoin().getScopeRegistry().getRootScope()
            .get(Reflection.getOrCreateKotlinClass(HuaweiLanguagesUseCase.class), null, null);
    public final GetCopyVodByEpisode getCopyVodByEpisode = (GetCopyVodByEpisode) KoinJavaComponent.getKoin().getScopeRegistry().getRootScope()
            .get(Reflection.getOrCreateKotlinClass(GetCopyVodByEpisode.class), null, null);
    public final GetActorFramesUseCase actorFramesUseCase = (GetActorFramesUseCase) KoinJavaComponent.getKoin().getScopeRegistry().getRootScope()
            .get(Reflection.getOrCreateKotlinClass(GetActorFramesUseCase.class), null, null);
    public final HuaweiSearchUseCase searchUseCase = (HuaweiSearchUseCase) KoinJavaComponent.getKoin().getScopeRegistry().getRootScope()
            .get(Reflection.getOrCreateKotlinClass(HuaweiSearchUseCase.class), null, null);
    public final InternetCheckerUseCase internetCheckerUseCase = (InternetCheckerUseCase) KoinJavaComponent.getKoin().getScopeRegistry().getRootScope()
            .get(Reflection.getOrCreateKotlinClass(InternetCheckerUseCase.class), null, null);
    public final GetMaintenanceStatusUseCase maintenanceUseCase = (GetMaintenanceStatusUseCase) KoinJavaComponent.getKoin().getScopeRegistry().getRootScope()
            .get(Reflection.getOrCreateKotlinClass(GetMaintenanceStatusUseCase.class), null, null);
    /**
     * Read once here, so the field keeps the provider object Koin handed out at construction, not
     * a fresh one per use.
     */
    public final PlayerExperimentProvider playerExperimentProvider = (PlayerExperimentProvider) KoinJavaComponent.getKoin().getScopeRegistry().getRootScope()
            .get(Reflection.getOrCreateKotlinClass(PlayerExperimentProvider.class), null, null);
    public final ConfigParameterProvider configParameterProvider = (ConfigParameterProvider) KoinJavaComponent.getKoin().getScopeRegistry().getRootScope()
            .get(Reflection.getOrCreateKotlinClass(ConfigParameterProvider.class), null, null);
    public final HeartBeatTypeSwitcher heartBeatTypeSwitcher = (HeartBeatTypeSwitcher) KoinJavaComponent.getKoin().getScopeRegistry().getRootScope()
            .get(Reflection.getOrCreateKotlinClass(HeartBeatTypeSwitcher.class), null, null);
    /**
     * This field and the ten below it have no initializer, so Java requires each to be assigned
     * exactly once in the constructor; adding a field here means adding its lookup there.
     */
    public final ResolveLabelTypeUseCase resolveLabelTypeUseCase;
    public final HuaweiFavoritesUseCase favoritesUseCase;
    public final MgwGetFavoriteVodUseCase mgwGetFavoriteVodUseCase;
    public final AddFavoriteVodUseCase addFavoriteVodUseCase;
    public final DeleteFavoriteVodUseCase deleteFavoriteVodUseCase;
    public final HuaweiVodDetailsUseCase vodDetailsUseCase;
    public final ParentControlUseCase parentControlUseCase;
    public final GetContextRecommendations getContextRecommendations;
    public final CoroutineDispatcher mainContext;
    public final CoroutineDispatcher ioContext;
    public final VodAnalyticReportController vodAnalyticReportController;

    /**
     * Runs after all field initializers above, so by the time the first lookup here executes the
     * eighteen initialized fields are already set. An exception from any lookup propagates out of
     * the constructor, leaving the caller with no partly filled instance.
     */
    public PlayerDependenciesProvider() {
        // Resolved for its side effects only; the instance is not kept.
        GetAdUrl adUrl = (GetAdUrl) KoinJavaComponent.getKoin().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(GetAdUrl.class), null, null);
        // The assignments below follow the field declarations in order, but no lookup reads
        // another field, so reordering them would not change any result.
        resolveLabelTypeUseCase = (ResolveLabelTypeUseCase) KoinJavaComponent.getKoin().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(ResolveLabelTypeUseCase.class), null, null);
        favoritesUseCase = (HuaweiFavoritesUseCase) KoinJavaComponent.getKoin().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(HuaweiFavoritesUseCase.class), null, null);
        mgwGetFavoriteVodUseCase = (MgwGetFavoriteVodUseCase) KoinJavaComponent.getKoin().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(MgwGetFavoriteVodUseCase.class), null, null);
        addFavoriteVodUseCase = (AddFavoriteVodUseCase) KoinJavaComponent.getKoin().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(AddFavoriteVodUseCase.class), null, null);
        deleteFavoriteVodUseCase = (DeleteFavoriteVodUseCase) KoinJavaComponent.getKoin().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(DeleteFavoriteVodUseCase.class), null, null);
        vodDetailsUseCase = (HuaweiVodDetailsUseCase) KoinJavaComponent.getKoin().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(HuaweiVodDetailsUseCase.class), null, null);
        parentControlUseCase = (ParentControlUseCase) KoinJavaComponent.getKoin().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(ParentControlUseCase.class), null, null);
        getContextRecommendations = (GetContextRecommendations) KoinJavaComponent.getKoin().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(GetContextRecommendations.class), null, null);
        // DispatcherMain is a wrapper resolved from Koin; only the CoroutineDispatcher from its
        // getDispatcher is kept, so mainContext can be handed straight to coroutine APIs that take
        // a dispatcher.
        mainContext = ((DispatcherMain) KoinJavaComponent.getKoin().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(DispatcherMain.class), null, null)).getDispatcher();
        // Same unwrapping as mainContext, for the DispatcherIo wrapper; both fields share one
        // type, so swapping them would still compile.
        ioContext = ((DispatcherIo) KoinJavaComponent.getKoin().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(DispatcherIo.class), null, null)).getDispatcher();
        // Like every other lookup, this goes through the root scope, so whether it is a shared or
        // a new instance depends on how the root-scope definition is declared.
        vodAnalyticReportController = (VodAnalyticReportController) KoinJavaComponent.getKoin().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(VodAnalyticReportController.class), null, null);
    }

    /**
     * Returns the global Koin held by KoinJavaComponent at call time rather than a stored
     * reference, so it reflects whichever container is current, not necessarily the one the fields
     * were resolved from if Koin is restarted.
     */
    @Override
    public final Koin getKoin() {
        return KoinJavaComponent.getKoin();
    }
}
