/*
 * Adapts the SDK's host-supplied objects to the MusicPlayerDependencies contract that the player
 * module consumes. Each storage getter forwards to the one UsersContentStorageApi given at
 * construction, and both context getters read from MtsMusicSdkDependencies. Analytics,
 * track-download instrumentation and error handling are wrapped in a fresh adapter object on each
 * call. The service launcher and playback dialogs are fixed singletons. appConfig() rebuilds the
 * player's own config type from the SDK config on every call.
 */
package ru.telvolin.music.sdk.factories;

import android.content.Context;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import ru.telvolin.music.common.cache.content.TrackDownloadInstrumentation;
import ru.telvolin.music.common.media.control.MusicServiceLauncher;
import ru.telvolin.music.common.media.control.MusicServiceLauncherNullInstance;
import ru.telvolin.music.common.media.player.exo.PlayerErrorHandler;
import ru.telvolin.music.config.AdvertisingTrack;
import ru.telvolin.music.di.MusicPlayerDependencies;
import ru.telvolin.music.instrumentation.AnalyticsInstrumentation;
import ru.telvolin.music.sdk.dependencies.AppConfig;
import ru.telvolin.music.sdk.dependencies.MtsMusicSdkDependencies;
import ru.telvolin.music.sdk.dependencies.SdkAdvertisingTrack;
import ru.telvolin.music.sdk.dependencies.SdkAnalyticsInstrumentation;
import ru.telvolin.music.sdk.dependencies.SdkPlayerErrorHandler;
import ru.telvolin.music.users_content_storage_api.AlbumStorage;
import ru.telvolin.music.users_content_storage_api.ArtistStorage;
import ru.telvolin.music.users_content_storage_api.CacheInfoStorage;
import ru.telvolin.music.users_content_storage_api.CatalogAlbumStorage;
import ru.telvolin.music.users_content_storage_api.CatalogPlaylistStorage;
import ru.telvolin.music.users_content_storage_api.CatalogTrackStorage;
import ru.telvolin.music.users_content_storage_api.LikeOperationStorage;
import ru.telvolin.music.users_content_storage_api.PhonotekaStorage;
import ru.telvolin.music.users_content_storage_api.PlayerHistoryStorage;
import ru.telvolin.music.users_content_storage_api.PlaylistStorage;
import ru.telvolin.music.users_content_storage_api.PlaylistTrackOperationStorage;
import ru.telvolin.music.users_content_storage_api.SetDatabase;
import ru.telvolin.music.users_content_storage_api.TrackCacheInfoStorage;
import ru.telvolin.music.users_content_storage_api.TrackStorage;
import ru.telvolin.music.users_content_storage_api.UsersContentStorageApi;
import ru.telvolin.music.utils.permission.PlaybackExamineeDialogs;
import ru.telvolin.music.utils.permission.PlaybackExamineeDialogsNullInstance;
import ru.telvolin.yandex.auth.providers.YandexAuthProvider;

public final class MusicPlayerDependenciesImpl implements MusicPlayerDependencies {
    /**
     * Collaborators are fixed at construction; the constructor stores all six arguments as given,
     * without checking any of them.
     */
    public final MtsMusicSdkDependencies dependencies;
    public final AppConfig config;
    public final SdkPlayerErrorHandler errorHandler;
    public final YandexAuthProvider authProvider;
    public final SdkAnalyticsInstrumentation instrumentation;
    public final UsersContentStorageApi contentStorageApi;

    /**
     * The parameter order (instrumentation before authProvider, errorHandler last) differs from
     * the field order, so positional callers must follow this parameter list.
     */
    public MusicPlayerDependenciesImpl(MtsMusicSdkDependencies dependencies, AppConfig config, SdkAnalyticsInstrumentation instrumentation, YandexAuthProvider authProvider, UsersContentStorageApi contentStorageApi, SdkPlayerErrorHandler errorHandler) {
        this.dependencies = dependencies;
        this.config = config;
        this.errorHandler = errorHandler;
        this.authProvider = authProvider;
        this.instrumentation = instrumentation;
        this.contentStorageApi = contentStorageApi;
    }

    @Override
    @NotNull
    public final AlbumStorage albumStorage() {
        return this.contentStorageApi.getAlbumStorage();
    }

    @Override
    public final AnalyticsInstrumentation analyticsInstrumentation() {
        // Each call wraps the same SDK instrumentation in a new adapter, so two calls give
        // distinct objects; storageContentFetcherInstrumentation wraps that same instance through
        // a different adapter type.
        return new AnalyticsInstrumentationAdapter(this.instrumentation);
    }

    @Override
    @NotNull
    public final ru.telvolin.music.config.AppConfig appConfig() {
        // The scalar fields copy straight across; only the advertising tracks need converting from
        // the SDK type to the player type.
        String clientHeader = this.config.getClientHeader();
        String versionName = this.config.getVersionName();
        int versionCode = this.config.getVersionCode();
        String applicationId = this.config.getApplicationId();
        Iterable advertisingTracks = this.config.getAdvertisingTracks();
        // The capacity is the iterable's size when it is a Collection, otherwise the default of
        // 10; for example, three SDK tracks give capacity 3 and three AdvertisingTrack entries in
        // the same order.
        ArrayList<AdvertisingTrack> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(advertisingTracks, 10));
        // The raw Iterable is cast for each element, so an element that is not an
        // SdkAdvertisingTrack throws ClassCastException here.
        for (SdkAdvertisingTrack track : (Iterable<SdkAdvertisingTrack>) advertisingTracks) {
            list.add(new AdvertisingTrack(track.getEventName(), track.getUriString()));
        }
        boolean useOnlyYandexToDownloadTracks = this.config.getUseOnlyYandexToDownloadTracks();
        // The first two false values, the fixed string and the next two false values are constants
        // this adapter always supplies; only the last flag comes from the SDK config. Because
        // several arguments share the type boolean, reordering them would compile but change their
        // meanings.
        return new ru.telvolin.music.config.AppConfig(clientHeader, versionName, versionCode, applicationId, list, false,
                false, "mts_mood", false, false, useOnlyYandexToDownloadTracks);
    }

    @Override
    @NotNull
    public final Context applicationContext() {
        // Returns the same host context as context(); both getters ask the dependencies object
        // each time rather than caching the result.
        return this.dependencies.context();
    }

    @Override
    @NotNull
    public final ArtistStorage artistStorage() {
        return this.contentStorageApi.getArtistStorage();
    }

    @Override
    @NotNull
    public final CacheInfoStorage cacheInfoStorage() {
        return this.contentStorageApi.getCacheInfoStorage();
    }

    @Override
    @NotNull
    public final CatalogAlbumStorage catalogAlbumStorage() {
        return this.contentStorageApi.getCatalogAlbumStorage();
    }

    @Override
    @NotNull
    public final CatalogPlaylistStorage catalogPlaylistTrackStorage() {
        return this.contentStorageApi.getCatalogPlaylistStorage();
    }

    @Override
    @NotNull
    public final CatalogTrackStorage catalogTrackStorage() {
        return this.contentStorageApi.getCatalogTrackStorage();
    }

    @Override
    @NotNull
    public final Context context() {
        return this.dependencies.context();
    }

    @Override
    @NotNull
    public final LikeOperationStorage likeOperationStorage() {
        return this.contentStorageApi.getLikeOperationStorage();
    }

    @Override
    public final MusicServiceLauncher musicServiceLauncher() {
        // Always returns the shared MusicServiceLauncherNullInstance singleton rather than
        // anything taken from the SDK dependencies.
        return MusicServiceLauncherNullInstance.INSTANCE;
    }

    @Override
    @NotNull
    public final PhonotekaStorage phonotekaStorage() {
        return this.contentStorageApi.getPhonotekaStorage();
    }

    @Override
    public final PlaybackExamineeDialogs playbackExamineeDialogs() {
        // Always returns the shared PlaybackExamineeDialogsNullInstance singleton, whatever the
        // SDK supplies.
        return PlaybackExamineeDialogsNullInstance.INSTANCE;
    }

    @Override
    public final PlayerErrorHandler playerErrorHandler() {
        // Wraps the SDK error handler in a new adapter on each call.
        return new PlayerErrorHandlerAdapter(this.errorHandler);
    }

    @Override
    @NotNull
    public final PlayerHistoryStorage playerHistoryStorage() {
        return this.contentStorageApi.getPlayerHistoryStorage();
    }

    @Override
    @NotNull
    public final PlaylistStorage playlistStorage() {
        return this.contentStorageApi.getPlaylistStorage();
    }

    @Override
    @NotNull
    public final PlaylistTrackOperationStorage playlistTrackOperationStorage() {
        return this.contentStorageApi.getPlaylistTrackOperationStorage();
    }

    @Override
    @NotNull
    public final SetDatabase setDatabase() {
        return this.contentStorageApi.getSetDataBase();
    }

    @Override
    public final TrackDownloadInstrumentation storageContentFetcherInstrumentation() {
        return new TrackDownloadInstrumentationAdapter(this.instrumentation);
    }

    @Override
    @NotNull
    public final TrackCacheInfoStorage trackCacheInfoStorage() {
        return this.contentStorageApi.getTrackCacheInfoStorage();
    }

    @Override
    @NotNull
    public final TrackStorage trackStorage() {
        return this.contentStorageApi.getTrackStorage();
    }

    @Override
    @NotNull
    public final YandexAuthProvider yandexAuthProvider() {
        // Returns the same provider instance given at construction on every call.
        return this.authProvider;
    }
}
