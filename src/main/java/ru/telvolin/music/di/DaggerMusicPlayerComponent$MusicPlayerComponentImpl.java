/*
 * Builds and holds the music player's object graph: the constructor links providers for the
 * network transport, the user, connectivity, the player and its queue, the radio, the user's
 * collection, playback restore and the track cache, and the interface methods then call get() on
 * them or fill an object's members. Wiring runs once, in a fixed order: initialize first, then the
 * local message manager, then initializeDownloads, which passes on fields that initialize
 * assigned, and last the OnInit set, which captures fields from both. Two dependency cycles,
 * around the user center and around the cache sentinel, are closed with DelegateFactory: the empty
 * factory is handed out first and its delegate is set after every provider that captures it
 * exists. A few bindings are not cached at all, namely the music provider and the catalog album,
 * artist and playlist repositories and manager. The private helpers at the end ask the modules and
 * dependencies for these afresh on each call.
 */
package ru.telvolin.music.di;

import android.content.Context;

import androidx.room.migration.Migration;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.SetFactory;

import io.reactivex.Observable;
import io.reactivex.internal.schedulers.ExecutorScheduler;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Set;

import javax.inject.Provider;

import ru.telvolin.music.analytics.GeneralAnalyticsModule;
import ru.telvolin.music.analytics.GeneralAnalyticsModule_ProvidePlayDurationControllerFactory;
import ru.telvolin.music.analytics.GeneralAnalyticsModule_ProvidePlayDurationControllerImplFactory;
import ru.telvolin.music.analytics.GeneralAnalyticsModule_ProvidePlaybackEventFactory;
import ru.telvolin.music.analytics.GeneralAnalyticsModule_ProvideTrackPlayedPercentsControllerFactory;
import ru.telvolin.music.api.DownloadInfoApi;
import ru.telvolin.music.api.MusicApi;
import ru.telvolin.music.api.ProfileApi;
import ru.telvolin.music.api.account.events.AccountEventsSenderService;
import ru.telvolin.music.api.account.events.AccountEventsSenderService_MembersInjector;
import ru.telvolin.music.common.cache.CacheModule;
import ru.telvolin.music.common.cache.CacheModule_ProvideCachePreferencesFactory;
import ru.telvolin.music.common.cache.CacheModule_ProvideCacheRescannerFactory;
import ru.telvolin.music.common.cache.CacheModule_ProvideCacheSentinelFactory;
import ru.telvolin.music.common.cache.CacheModule_ProvideStorageHelperFactory;
import ru.telvolin.music.common.cache.CachePreferences;
import ru.telvolin.music.common.cache.CacheRescanner;
import ru.telvolin.music.common.cache.DownloadControl;
import ru.telvolin.music.common.cache.DownloadModule;
import ru.telvolin.music.common.cache.StorageHelper;
import ru.telvolin.music.common.cache.content.ContentModule;
import ru.telvolin.music.common.cache.content.ContentFetcher;
import ru.telvolin.music.common.cache.content.ContentModule_ContentFetcherFactoryFactory;
import ru.telvolin.music.common.cache.content.ContentModule_ContentInfoFetcherFactory;
import ru.telvolin.music.common.cache.downloader.Downloader;
import ru.telvolin.music.common.cache.downloader.DownloaderModule;
import ru.telvolin.music.common.cache.downloader.DownloaderModule_DownloaderFactoryFactory;
import ru.telvolin.music.common.dbswitch.DBSwitcher;
import ru.telvolin.music.common.dbswitch.DBSwitcher_MembersInjector;
import ru.telvolin.music.common.media.QueueBuilderModule;
import ru.telvolin.music.common.media.QueueBuilderModule_PlaybackQueueBuilderProviderFactory;
import ru.telvolin.music.common.media.QueueBuilderModule_QueueBuildProgressSubjectFactory;
import ru.telvolin.music.common.media.audiosession.AudioSessionModule;
import ru.telvolin.music.common.media.audiosession.AudioSessionModule_ProvideAudioSessionBroadcasterFactory;
import ru.telvolin.music.common.media.audiosession.AudioSessionModule_ProvideAudioSessionHolderFactory;
import ru.telvolin.music.common.media.audiosession.AudioSessionModule_ProvideAudioSessionIdListenerFactory;
import ru.telvolin.music.common.media.context.PlaybackContextManagerModule;
import ru.telvolin.music.common.media.context.PlaybackContextManagerModule_ProvidePlaybackContextManagerFactory;
import ru.telvolin.music.common.media.control.DownloadErrorHandler;
import ru.telvolin.music.common.media.control.PlaybackControl;
import ru.telvolin.music.common.media.control.PlaybackControlModule;
import ru.telvolin.music.common.media.control.PlaybackControlModule_PlaybackControlFactory;
import ru.telvolin.music.common.media.control.PlaybackControlModule_PlaybackStateFactory;
import ru.telvolin.music.common.media.control.PlaybackControlModule_ProvidePlayAudioHelperFactory;
import ru.telvolin.music.common.media.control.PlaybackControlModule_ProvidePlaybackRestorerFactory;
import ru.telvolin.music.common.media.control.PlaybackControlModule_ProvideQueueSettingsSetByUserRepositoryFactory;
import ru.telvolin.music.common.media.control.PlaybackControlModule_QueueEventsFactory;
import ru.telvolin.music.common.media.control.PlaybackControlModule_QueueEventsSubjectFactory;
import ru.telvolin.music.common.media.control.id.IdPlaybackControlFactory;
import ru.telvolin.music.common.media.control.id.IdPlaybackControlFactory_Impl;
import ru.telvolin.music.common.media.control.id.IdPlaybackControl_Factory;
import ru.telvolin.music.common.media.player.Player;
import ru.telvolin.music.common.media.player.PlayerModule;
import ru.telvolin.music.common.media.player.PlayerModule_ProvidePlayerFactoryFactory;
import ru.telvolin.music.common.media.player.PlayerModule_ProvidePlayerStatesObservableFactory;
import ru.telvolin.music.common.media.player.PlayerModule_ProvidePlayerStatesObserverFactory;
import ru.telvolin.music.common.media.player.PlayerModule_ProvidePlayerStatesSubjectFactory;
import ru.telvolin.music.common.media.player.advertisingplayer.AdPlayerModule;
import ru.telvolin.music.common.media.player.advertisingplayer.AdPlayerModule_ProvideAdPlayerFactoryFactory;
import ru.telvolin.music.common.media.player.advertisingplayer.AdPlayerModule_ProvideAdvertisingServiceFactory;
import ru.telvolin.music.common.media.player.advertisingplayer.AdPlayerModule_PublishFactory;
import ru.telvolin.music.common.media.queue.QueueEvent;
import ru.telvolin.music.common.media.queue.QueueSettingsSetByUserRepository;
import ru.telvolin.music.common.media.skips.SkipsCalculator;
import ru.telvolin.music.common.media.skips.SkipsPersister;
import ru.telvolin.music.common.media.skips.TunerModule;
import ru.telvolin.music.common.service.sync.SyncLauncher;
import ru.telvolin.music.common.service.sync.SyncLauncherImpl;
import ru.telvolin.music.common.service.sync.SyncServiceController;
import ru.telvolin.music.config.AppConfig;
import ru.telvolin.music.data.attractive.AttractiveAlbum;
import ru.telvolin.music.data.attractive.AttractiveAlbum_MembersInjector;
import ru.telvolin.music.data.attractive.AttractiveArtist;
import ru.telvolin.music.data.attractive.AttractiveArtist_MembersInjector;
import ru.telvolin.music.data.attractive.AttractivePlaylist;
import ru.telvolin.music.data.attractive.AttractivePlaylist_MembersInjector;
import ru.telvolin.music.data.audio.Track;
import ru.telvolin.music.data.user.UserCenter;
import ru.telvolin.music.data.user.UserCenterModule;
import ru.telvolin.music.data.user.UserCenterModule_AccountStatusApiFacadeFactory;
import ru.telvolin.music.data.user.UserCenterModule_DbSwitcherFactory;
import ru.telvolin.music.data.user.UserCenterModule_LogoutUseCaseFactory;
import ru.telvolin.music.data.user.UserCenterModule_MutableUserDataStoreFactory;
import ru.telvolin.music.data.user.UserCenterModule_StatusToUserTransformerFactory;
import ru.telvolin.music.data.user.UserCenterModule_UserCenterFactory;
import ru.telvolin.music.data.user.UserCenterModule_UserDataStoreFactory;
import ru.telvolin.music.data.user.UserCenterModule_UserRepositoryFactory;
import ru.telvolin.music.data.user.UserDataStore;
import ru.telvolin.music.database.DatabaseModule;
import ru.telvolin.music.database.DatabaseModule_ProvideDislikeDatabaseFactory;
import ru.telvolin.music.database.DatabaseModule_ProvideSavePlaybackDatabaseFactory;
import ru.telvolin.music.database.history.migration.MigrationFrom1To2_Factory;
import ru.telvolin.music.database.history.migration.MigrationFrom2To3_Factory;
import ru.telvolin.music.database.history.migration.MigrationFrom3To4_Factory;
import ru.telvolin.music.database.history.migration.MigrationFrom4To5_Factory;
import ru.telvolin.music.database.repositories.DatabaseRepositoriesModule;
import ru.telvolin.music.database.repositories.DatabaseRepositoriesModule_AlbumRepositoryProviderFactory;
import ru.telvolin.music.database.repositories.DatabaseRepositoriesModule_ArtistRepositoryProviderFactory;
import ru.telvolin.music.database.repositories.DatabaseRepositoriesModule_CacheInfoRepositoryProviderFactory;
import ru.telvolin.music.database.repositories.DatabaseRepositoriesModule_CatalogAlbumRepositoryProviderFactory;
import ru.telvolin.music.database.repositories.DatabaseRepositoriesModule_CatalogArtistRepositoryProviderFactory;
import ru.telvolin.music.database.repositories.DatabaseRepositoriesModule_CatalogPlaylistRepositoryProviderFactory;
import ru.telvolin.music.database.repositories.DatabaseRepositoriesModule_CatalogTrackRepositoryProviderFactory;
import ru.telvolin.music.database.repositories.DatabaseRepositoriesModule_LikesOperationRepositoryProviderFactory;
import ru.telvolin.music.database.repositories.DatabaseRepositoriesModule_PhonotekaRepositoryProviderFactory;
import ru.telvolin.music.database.repositories.DatabaseRepositoriesModule_PlaylistRepositoryProviderFactory;
import ru.telvolin.music.database.repositories.DatabaseRepositoriesModule_ProvideAnalyticsRepositoryFactory;
import ru.telvolin.music.database.repositories.DatabaseRepositoriesModule_ProvideMusicProxyRepositoryFactory;
import ru.telvolin.music.database.repositories.DatabaseRepositoriesModule_ProvidePlaybackRepositoryFactory;
import ru.telvolin.music.database.repositories.DatabaseRepositoriesModule_ProvidePlaybackSourceRepositoryFactory;
import ru.telvolin.music.database.repositories.DatabaseRepositoriesModule_ProvidePlayerHistoryRepositoryFactory;
import ru.telvolin.music.database.repositories.DatabaseRepositoriesModule_ProvideRestoreRepositoryFactory;
import ru.telvolin.music.database.repositories.DatabaseRepositoriesModule_SsoLoginRepositoryProviderFactory;
import ru.telvolin.music.database.repositories.DatabaseRepositoriesModule_TrackCacheInfoRepositoryProviderFactory;
import ru.telvolin.music.database.repositories.DatabaseRepositoriesModule_TrackRepositoryProviderFactory;
import ru.telvolin.music.database.repositories.album.AlbumRepository;
import ru.telvolin.music.database.repositories.artist.ArtistRepository;
import ru.telvolin.music.database.repositories.cacheInfo.CacheInfoRepository;
import ru.telvolin.music.database.repositories.catalogAlbum.CatalogAlbumRepository;
import ru.telvolin.music.database.repositories.catalogArtist.CatalogArtistRepository;
import ru.telvolin.music.database.repositories.catalogTrack.CatalogTrackRepository;
import ru.telvolin.music.database.repositories.playlist.PlaylistRepository;
import ru.telvolin.music.database.repositories.track.TrackRepository;
import ru.telvolin.music.database.repositories.trackCacheInfo.TrackCacheInfoRepository;
import ru.telvolin.music.dislike.DislikeModule;
import ru.telvolin.music.dislike.DislikeModule_PhonotekaManagerProviderFactory;
import ru.telvolin.music.dislike.DislikeModule_ProvideDislikeLocalProviderFactory;
import ru.telvolin.music.dislike.DislikeModule_ProvideDislikeRepositoryFactory;
import ru.telvolin.music.dislike.DislikeModule_ProvideDislikeUseCaseFactory;
import ru.telvolin.music.dislike.DislikeModule_ProvideDislikedTracksDaoFactory;
import ru.telvolin.music.dislike.DislikeUseCase;
import ru.telvolin.music.init.OnInit;
import ru.telvolin.music.instrumentation.AnalyticsInstrumentation;
import ru.telvolin.music.managers.localmessage.LocalMessageManager;
import ru.telvolin.music.managers.phonoteka.PhonotekaManager;
import ru.telvolin.music.managers.playbackCareTaker.PlaybackCareTakerManager;
import ru.telvolin.music.managers.radio.RadioManager;
import ru.telvolin.music.managers.tracksAlbumsArtistsCommon.TracksAlbumsArtistsCommonManager;
import ru.telvolin.music.managers.tracksmarkmanager.TrackMarksManager;
import ru.telvolin.music.network.BackendApiModule;
import ru.telvolin.music.network.BackendApiModule_AccessTokenApiFactory;
import ru.telvolin.music.network.BackendApiModule_DislikeApiFactory;
import ru.telvolin.music.network.BackendApiModule_DownloadInfoApiFactory;
import ru.telvolin.music.network.BackendApiModule_DownloadInfoApiProxyFactory;
import ru.telvolin.music.network.BackendApiModule_MusicApiFactory;
import ru.telvolin.music.network.BackendApiModule_ProfileApiAuthenticatorFactory;
import ru.telvolin.music.network.BackendApiModule_ProfileApiFactory;
import ru.telvolin.music.network.BackendApiModule_ProfileApiInterceptorFactory;
import ru.telvolin.music.network.NetworkTransportModule;
import ru.telvolin.music.network.NetworkTransportModule_AuthStoreFactory;
import ru.telvolin.music.network.NetworkTransportModule_BaseClientFactory;
import ru.telvolin.music.network.NetworkTransportModule_BasicDownloadInfoClientFactory;
import ru.telvolin.music.network.NetworkTransportModule_CommonClientFactory;
import ru.telvolin.music.network.NetworkTransportModule_DownloadContentInfoClientFactory;
import ru.telvolin.music.network.NetworkTransportModule_DownloadFileClientFactory;
import ru.telvolin.music.network.NetworkTransportModule_DownloadInfoClientFactory;
import ru.telvolin.music.network.NetworkTransportModule_ErrorHandlerFactory;
import ru.telvolin.music.network.NetworkTransportModule_GsonConverterFactoryFactory;
import ru.telvolin.music.network.NetworkTransportModule_HeadersProviderFactory;
import ru.telvolin.music.network.NetworkTransportModule_HeadersProviderWithoutAuthDataFactory;
import ru.telvolin.music.network.NetworkTransportModule_RetrofitBuilderFactory;
import ru.telvolin.music.network.NetworkTransportModule_RetrofitByClientFactory;
import ru.telvolin.music.network.NetworkTransportModule_RetrofitByUrlFactory;
import ru.telvolin.music.network.cache.HttpCacheModule;
import ru.telvolin.music.network.cache.HttpCacheModule_ProvideCacheInterceptorFactory;
import ru.telvolin.music.network.cache.HttpCacheModule_ProvideCacheManagerFactory;
import ru.telvolin.music.network.connectivity.ConnectivityInfo;
import ru.telvolin.music.network.connectivity.ConnectivityModule;
import ru.telvolin.music.network.connectivity.ConnectivityPublisher;
import ru.telvolin.music.network.connectivity.NetworkMode;
import ru.telvolin.music.network.connectivity.NetworkModeSwitcher;
import ru.telvolin.music.network.connectivity.NetworkUtils;
import ru.telvolin.music.network.connectivity.NetworkUtils_Holder_MembersInjector;
import ru.telvolin.music.network.masterhub.MasterHubModule;
import ru.telvolin.music.network.masterhub.MasterHubModule_MasterHubApiProviderFactory;
import ru.telvolin.music.network.masterhub.MasterHubModule_ProvideMasterHubNetworkFactory;
import ru.telvolin.music.network.providers.ProvidersModule;
import ru.telvolin.music.network.providers.ProvidersModule_ProvideCatalogProviderFactory;
import ru.telvolin.music.network.providers.ProvidersModule_ProvideDislikeApiProviderFactory;
import ru.telvolin.music.network.providers.ProvidersModule_ProvideLikesProviderFactory;
import ru.telvolin.music.network.providers.ProvidersModule_ProvideMtsTokenProviderFactory;
import ru.telvolin.music.network.providers.music.LikesProvider;
import ru.telvolin.music.network.providers.music.MusicProvider;
import ru.telvolin.music.network.providers.musicproxy.MusicProxyProvider;
import ru.telvolin.music.network.providers.musicproxy.MusicProxyRepository;
import ru.telvolin.music.screens.player.domain.TrackLikeManager;
import ru.telvolin.music.statistics.engines.firebase.UserProfileModule;
import ru.telvolin.music.statistics.engines.firebase.UserProfileModule_ProvideUserProfileDataStoreFactory;
import ru.telvolin.music.utils.upgrade.AppVersionModule;
import ru.telvolin.music.uuid.UuidModule;
import ru.telvolin.music.uuid.UuidModule_ProvideUuidFactory;
import ru.telvolin.music.uuid.UuidModule_ProvideUuidProviderFactory;
import ru.telvolin.radio.di.RadioModule;
import ru.telvolin.radio.di.RadioModule_ProvideConverterFactoryFactory;
import ru.telvolin.radio.di.RadioModule_ProvideFeedbackMasterFactory;
import ru.telvolin.radio.di.RadioModule_ProvideFmRadioProviderFactory;
import ru.telvolin.radio.di.RadioModule_ProvideRadioApiProviderFactory;
import ru.telvolin.radio.di.RadioModule_ProvideRadioMusicApiFactory;
import ru.telvolin.radio.di.RadioModule_ProvideRetrofitBuilderByBaseURLFactory;
import ru.telvolin.radio.di.RadioModule_ProvideRotorApiFactory;

/**
 * The music player component that {@link DaggerMusicPlayerComponent.Builder#build()} creates: one
 * provider per binding that MusicPlayerComponent's members and inject methods reach. Bindings the
 * graph shares (subjects, stores, repositories, databases, clients, the playback control) are held
 * in a DoubleCheck, so each is built once per component, on first use. The host's dependencies are
 * read through {@link DaggerMusicPlayerComponent$MusicPlayerComponentImpl$ContextProvider} by id.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
final class DaggerMusicPlayerComponent$MusicPlayerComponentImpl implements MusicPlayerComponent {
    // Kept after construction because inject(DBSwitcher), inject(AttractivePlaylist) and the
    // catalog helpers call its getters directly (likeOperationStorage, setDatabase,
    // catalogPlaylistTrackStorage, catalogAlbumStorage, artistStorage) on every call, instead of
    // going through a provider wired in the constructor.
    private final MusicPlayerDependencies musicPlayerDependencies;
    // Of all the modules the constructor receives, only these three are kept as fields. The helper
    // methods at the end of the class call into them on each request, while every other module is
    // used only while wiring.
    private final DatabaseRepositoriesModule databaseRepositoriesModule;
    // Read again by musicProvider() on each call, besides its use in the wiring.
    private final ProvidersModule providersModule;
    // Read again by catalogTracksAlbumsArtistsCommonManager() on each call.
    private final TracksAlbumsArtistCommonManagerModule tracksAlbumsArtistCommonManagerModule;

    // Each provider field is assigned once, on the constructor's path. Bindings read by an
    // interface method, by initializeDownloads or by the OnInit set must be fields, while the rest
    // stay locals of the method that wires them.
    private Provider<Context> contextProvider;
    private Provider<Context> applicationContextProvider;
    // Raw Provider fields hold bindings whose type isn't spelled out here. Callers cast the value
    // they get, as inject(DBSwitcher) does with AnalyticsInstrumentation and albumRepository()
    // does with AlbumRepository.
    private Provider analyticsInstrumentationProvider;
    private Provider<AppConfig> appConfigProvider;

    // One memoized value, read by uuid(), by headersProvider in initialize and by the auth-less
    // headers provider in initializeDownloads, so all three see the same string.
    private Provider<String> uuidProvider;
    // Read by the common client, the auth store, the master hub network, the account status facade
    // and the download-info client. The download content and file clients take the separate
    // auth-less headers provider instead.
    private Provider headersProvider;
    // One converter factory, shared by every Retrofit builder that NetworkTransportModule creates
    // and by the direct and proxy download info APIs.
    private Provider gsonConverterFactoryProvider;
    // Read by the playback control, the child mode use case and getCachePreferences(). Being
    // scoped, all three share one instance.
    private Provider<CachePreferences> cachePreferencesProvider;
    // The read-only store that wraps the same mutable store the logout use case and the user
    // center receive. Connectivity, ads, skips, play duration, the queue builder, dislikes, the
    // track repository, content info and the download control all read it.
    private Provider<UserDataStore> userDataStoreProvider;
    // Typed as DelegateFactory rather than Provider because it exists before its delegate: the
    // master hub provider and the account status facade capture it before setDelegate runs, and a
    // get() before that point throws.
    private DelegateFactory<UserCenter> userCenterProvider;
    // Read by the OnInit set, by the download control and by inject(NetworkUtils.Holder).
    private Provider<Observable<ConnectivityInfo>> connectivityInfoProvider;
    // The writable subject itself, handed to the playback control and the track marks manager.
    // Other readers see it through queueEventsProvider, typed as an Observable.
    private Provider<BehaviorSubject<QueueEvent>> queueEventsSubjectProvider;
    private Provider<Observable<QueueEvent>> queueEventsProvider;
    // The writable subject, handed to the player states observer and the playback control. Other
    // readers get playerStatesObservableProvider instead.
    private Provider<BehaviorSubject<Player.State>> playerStatesSubjectProvider;
    private Provider<Observable<Player.State>> playerStatesObservableProvider;
    private Provider<QueueSettingsSetByUserRepository> queueSettingsSetByUserRepositoryProvider;
    // Scoped, so the download error handler, the radio feedback master, the queue builder, the
    // radio manager, the care taker, the per-page control factory, the cache sentinel and
    // playbackControl() all share one control.
    private Provider<PlaybackControl> playbackControlProvider;
    private Provider<RadioManager> radioManagerProvider;
    private Provider<PhonotekaManager> phonotekaManagerProvider;
    private Provider<TrackLikeManager> trackLikeManagerProvider;
    private Provider<DislikeUseCase> dislikeUseCaseProvider;
    private Provider<PlaybackCareTakerManager> playbackCareTakerManagerProvider;
    // Not wrapped in scoped(): the factory object wraps IdPlaybackControl_Factory, and what it
    // builds reads the five shared providers given to it.
    private Provider<IdPlaybackControlFactory> idPlaybackControlFactoryProvider;
    private Provider<TrackMarksManager> trackMarksManagerProvider;
    private Provider<SyncServiceController> syncServiceControllerProvider;
    private Provider<SyncLauncher> syncLauncherProvider;
    private Provider<LocalMessageManager> localMessageManagerProvider;
    // A field only because the OnInit set, built in the constructor after initialize returns,
    // captures it.
    private Provider<DownloadErrorHandler> downloadErrorHandlerProvider;
    // Read by the playback care taker and by the OnInit entry built with
    // InitModule_MarkAsNeedRestorePlaybackFactory.
    private Provider restoreRepositoryProvider;
    // Assigned in initialize, then passed on by initializeDownloads to the common manager and the
    // download control, so it must be set before that method runs.
    private Provider trackRepositoryProvider;
    // Like trackRepositoryProvider, assigned in initialize and read again in initializeDownloads
    // by the common manager, the rescanner and the download control, and later by
    // inject(DBSwitcher).
    private Provider playlistRepositoryProvider;
    // Assigned only by initializeDownloads. The OnInit set built after that method captures it,
    // and so does the cache sentinel delegate.
    private Provider<DownloadControl> downloadControlProvider;
    // Read by contentFetcherFactory() and by the downloader factory in initializeDownloads.
    private Provider<ContentFetcher.Factory> contentFetcherFactoryProvider;
    // The catalog track, track cache info, album and artist repositories are set in
    // initializeDownloads and read later by the inject methods, the accessors and the catalog
    // helpers, which cast the raw value.
    private Provider catalogTrackRepositoryProvider;
    private Provider trackCacheInfoRepositoryProvider;
    private Provider albumRepositoryProvider;
    private Provider artistRepositoryProvider;
    // Read by inject(DBSwitcher) and by the cache sentinel delegate.
    private Provider cacheRescannerProvider;
    // One MusicApi, shared by the mtsTokenProvider, the catalog, playlist, likes and music
    // providers, and AccountEventsSenderService.
    private Provider<MusicApi> musicApiProvider;
    private Provider<LikesProvider> likesProviderProvider;
    // Not scoped: see the constructor, where it is built last.
    private Provider<Set<OnInit>> onInitSetProvider;

    // The order of the steps below matters. Factory create() calls take whatever provider object
    // the field holds at that moment, so a field that is still unassigned would be passed as null,
    // and the failure would surface only on get().
    DaggerMusicPlayerComponent$MusicPlayerComponentImpl(BackendApiModule backendApiModule, UserCenterModule userCenterModule,
            ConnectivityModule connectivityModule, NetworkTransportModule networkTransportModule, MasterHubModule masterHubModule,
            HttpCacheModule httpCacheModule, CacheModule cacheModule, DownloaderModule downloaderModule, DownloadModule downloadModule,
            DatabaseRepositoriesModule databaseRepositoriesModule, UserProfileModule userProfileModule, ProvidersModule providersModule,
            PlaybackControlModule playbackControlModule, AudioSessionModule audioSessionModule, PlayerModule playerModule,
            AdPlayerModule adPlayerModule, TunerModule tunerModule, GeneralAnalyticsModule generalAnalyticsModule,
            ContentModule contentModule, DatabaseModule databaseModule, AppVersionModule appVersionModule,
            LocalMessageManagerModule localMessageManagerModule, QueueBuilderModule queueBuilderModule,
            PlaybackContextManagerModule playbackContextManagerModule, PlaybackRestoreManagerModule playbackRestoreManagerModule,
            RadioModule radioModule, DislikeModule dislikeModule, SkipExplicitMessageModule skipExplicitMessageModule,
            TracksAlbumsArtistCommonManagerModule tracksAlbumsArtistCommonManagerModule, UuidModule uuidModule,
            ManagersModule managersModule, InitModule initModule, MusicPlayerDependencies musicPlayerDependencies) {
        // Only these four are stored. The other modules reach the graph solely through the
        // factories and lambdas that initialize and initializeDownloads create.
        this.musicPlayerDependencies = musicPlayerDependencies;
        this.databaseRepositoriesModule = databaseRepositoriesModule;
        this.providersModule = providersModule;
        this.tracksAlbumsArtistCommonManagerModule = tracksAlbumsArtistCommonManagerModule;
        // Must run first. Besides its own providers it assigns fields such as headersProvider,
        // userCenterProvider, connectivityInfoProvider, queueEventsProvider and
        // playbackControlProvider, which initializeDownloads and the OnInit set capture.
        initialize(backendApiModule, userCenterModule, connectivityModule, networkTransportModule, masterHubModule,
                httpCacheModule, cacheModule, databaseRepositoriesModule, userProfileModule, providersModule,
                playbackControlModule, audioSessionModule, playerModule, adPlayerModule, tunerModule, generalAnalyticsModule,
                databaseModule, queueBuilderModule, playbackContextManagerModule, playbackRestoreManagerModule, radioModule,
                dislikeModule, uuidModule, managersModule, musicPlayerDependencies);
        // Depends only on its module, so its place between the two wiring calls has no bearing on
        // the rest.
        this.localMessageManagerProvider = scoped(LocalMessageManagerModule_ProvideLocalMessageManagerFactory.create(
                localMessageManagerModule));
        // Reads fields assigned by initialize and assigns downloadControlProvider,
        // contentFetcherFactoryProvider, cacheRescannerProvider and the repository fields. It must
        // therefore sit between initialize and the OnInit set.
        initializeDownloads(networkTransportModule, backendApiModule, cacheModule, downloaderModule, downloadModule,
                contentModule, databaseRepositoriesModule, tracksAlbumsArtistCommonManagerModule, musicPlayerDependencies);
        // builder(5, 0) sizes the set for five single providers and no collection providers.
        // SetFactory isn't wrapped in scoped(), and neither are the five InitModule factories, so
        // every onInitAppSet() call builds a new Set and runs the module's methods again. The
        // providers they are given (download control, connectivity, restore repository, download
        // error handler) are memoized, though.
        this.onInitSetProvider = SetFactory.<OnInit>builder(5, 0)
                .addProvider(InitModule_InitOnceFactory.create(initModule, applicationContextProvider))
                .addProvider(InitModule_InitDownloadControlFactory.create(initModule, downloadControlProvider))
                .addProvider(InitModule_InitConnectivityInfoFactory.create(initModule, connectivityInfoProvider))
                .addProvider(InitModule_MarkAsNeedRestorePlaybackFactory.create(initModule, restoreRepositoryProvider))
                .addProvider(InitModule_InitDownloadErrorHandlerFactory.create(initModule, downloadErrorHandlerProvider))
                .build();
    }

    /** One instance per component, built on the first get(). */
    private static <T> Provider<T> scoped(dagger.internal.Provider<T> provider) {
        // DoubleCheck locks around the first get(), so two threads asking at once still receive
        // the one instance. Later calls return the cached value without building again.
        return DoubleCheck.provider(provider);
    }

    // Returns a new provider that is not wrapped in scoped(), so nothing is cached at this level.
    // Across initialize and initializeDownloads every id from 0 to 16 is requested exactly once.
    private Provider dependency(MusicPlayerDependencies dependencies, int id) {
        return new DaggerMusicPlayerComponent$MusicPlayerComponentImpl$ContextProvider(dependencies, id);
    }

    // Wires everything except the track cache and the local message manager. Within it, each
    // provider must be created before any create() call that takes it, which fixes the order of
    // the sections. The one binding needed before it can be built, the user center, is bridged
    // with a DelegateFactory.
    private void initialize(BackendApiModule backendApiModule, UserCenterModule userCenterModule,
            ConnectivityModule connectivityModule, NetworkTransportModule networkTransportModule, MasterHubModule masterHubModule,
            HttpCacheModule httpCacheModule, CacheModule cacheModule, DatabaseRepositoriesModule databaseRepositoriesModule,
            UserProfileModule userProfileModule, ProvidersModule providersModule, PlaybackControlModule playbackControlModule,
            AudioSessionModule audioSessionModule, PlayerModule playerModule, AdPlayerModule adPlayerModule, TunerModule tunerModule,
            GeneralAnalyticsModule generalAnalyticsModule, DatabaseModule databaseModule, QueueBuilderModule queueBuilderModule,
            PlaybackContextManagerModule playbackContextManagerModule, PlaybackRestoreManagerModule playbackRestoreManagerModule,
            RadioModule radioModule, DislikeModule dislikeModule, UuidModule uuidModule, ManagersModule managersModule,
            MusicPlayerDependencies dependencies) {
        // The host's dependencies. A plain Context is context(), an @ApplicationContext one is
        // applicationContext().
        this.contextProvider = dependency(dependencies, 0);
        // Ids 1, 5, 6, 7, 14 and 15 are requested in initializeDownloads instead, where the
        // storages and download instrumentation they serve are wired.
        this.analyticsInstrumentationProvider = dependency(dependencies, 2);
        this.appConfigProvider = dependency(dependencies, 3);
        this.applicationContextProvider = dependency(dependencies, 4);
        // Read only by the playback control.
        Provider musicServiceLauncherProvider = dependency(dependencies, 8);
        // Ids 9, 10, 11, 12, 13 and 16 each have a single reader: the phonoteka repository, the
        // queue builder, the player factory, the player history repository, the playlist
        // repository and the track repository, in that order.
        Provider phonotekaStorageProvider = dependency(dependencies, 9);
        Provider playbackExamineeDialogsProvider = dependency(dependencies, 10);
        Provider playerErrorHandlerProvider = dependency(dependencies, 11);
        Provider playerHistoryStorageProvider = dependency(dependencies, 12);
        Provider playlistStorageProvider = dependency(dependencies, 13);
        Provider trackStorageProvider = dependency(dependencies, 16);

        // Transport: the HTTP cache, the clients, headers and Retrofit.
        Provider uuidProviderProvider = scoped(UuidModule_ProvideUuidProviderFactory.create(uuidModule, contextProvider));
        this.uuidProvider = scoped(UuidModule_ProvideUuidFactory.create(uuidModule, uuidProviderProvider));
        // The cache interceptor feeds the base client, and it is also handed directly to the
        // master hub network, which doesn't take the base client.
        Provider cacheManagerProvider = scoped(HttpCacheModule_ProvideCacheManagerFactory.create(httpCacheModule, contextProvider));
        Provider cacheInterceptorProvider = scoped(HttpCacheModule_ProvideCacheInterceptorFactory.create(httpCacheModule, cacheManagerProvider));
        // The base client feeds the common client, the access-token API, the profile API and the
        // account status facade. The radio's Retrofit builder reads the common client built on it.
        Provider baseClientProvider = scoped(NetworkTransportModule_BaseClientFactory.create(networkTransportModule, cacheInterceptorProvider));
        this.headersProvider = scoped(NetworkTransportModule_HeadersProviderFactory.create(networkTransportModule,
                applicationContextProvider, appConfigProvider, uuidProvider));
        // One error handler, shared by the common client, the access-token API and the user
        // center.
        Provider errorHandlerProvider = scoped(NetworkTransportModule_ErrorHandlerFactory.create(networkTransportModule,
                analyticsInstrumentationProvider));
        Provider commonClientProvider = scoped(NetworkTransportModule_CommonClientFactory.create(networkTransportModule,
                baseClientProvider, headersProvider, errorHandlerProvider));
        // Built from the same headers instance. Its readers are the logout use case and the user
        // center.
        Provider authStoreProvider = scoped(NetworkTransportModule_AuthStoreFactory.create(networkTransportModule, headersProvider));
        this.gsonConverterFactoryProvider = scoped(NetworkTransportModule_GsonConverterFactoryFactory.create(networkTransportModule));
        // A Retrofit.Builder is mutable: each user gets its own.
        Provider retrofitBuilderProvider = NetworkTransportModule_RetrofitBuilderFactory.create(networkTransportModule,
                gsonConverterFactoryProvider);
        // retrofitByClientProvider gets a builder and no client, and only the account status
        // facade reads it. retrofitByUrlProvider gets its own builder plus the common client, and
        // backs the dislike and music APIs.
        Provider retrofitByClientProvider = scoped(NetworkTransportModule_RetrofitByClientFactory.create(networkTransportModule,
                retrofitBuilderProvider));
        Provider retrofitByUrlProvider = scoped(NetworkTransportModule_RetrofitByUrlFactory.create(networkTransportModule,
                retrofitBuilderProvider, commonClientProvider));
        // Takes the base client and the error handler directly, without the common client or
        // headersProvider. The mtsTokenProvider and the logout use case read it.
        Provider accessTokensApiProvider = scoped(BackendApiModule_AccessTokenApiFactory.create(backendApiModule,
                baseClientProvider, errorHandlerProvider));
        Provider dislikeApiProvider = scoped(BackendApiModule_DislikeApiFactory.create(backendApiModule, retrofitByUrlProvider));
        this.musicApiProvider = scoped(BackendApiModule_MusicApiFactory.create(backendApiModule, retrofitByUrlProvider));

        // The user: its store, its center, and the account status the center reads (a cycle:
        // the status facade and the master hub read the center back).
        Provider userRepositoryProvider = scoped(UserCenterModule_UserRepositoryFactory.create(userCenterModule,
                applicationContextProvider));
        Provider mutableUserDataStoreProvider = scoped(UserCenterModule_MutableUserDataStoreFactory.create(userCenterModule,
                userRepositoryProvider));
        this.userDataStoreProvider = scoped(UserCenterModule_UserDataStoreFactory.create(userCenterModule,
                mutableUserDataStoreProvider));
        // Created empty here so that the master hub provider and the account status facade can
        // capture it. Until setDelegate runs further down, a get() on it would throw; initialize
        // only links providers, so no get() happens in between.
        this.userCenterProvider = new DelegateFactory<>();
        Provider dbSwitcherProvider = scoped(UserCenterModule_DbSwitcherFactory.create(userCenterModule));
        Provider statusToUserTransformerProvider = scoped(UserCenterModule_StatusToUserTransformerFactory.create(userCenterModule));
        Provider userProfileDataStoreProvider = scoped(UserProfileModule_ProvideUserProfileDataStoreFactory.create(userProfileModule));
        // A lambda in place of a generated factory: the module is called on the first get(),
        // reading applicationContextProvider at that moment. The logout use case and
        // mtsTokenProvider share the result.
        Provider mtsTokenSecureRepositoryProvider = scoped(() -> userCenterModule.mtsTokenSecureRepository(applicationContextProvider.get()));
        // Takes nine providers but not the user center, which keeps it outside the cycle. The user
        // center and mtsTokenProvider both read it.
        Provider logoutUseCaseProvider = scoped(UserCenterModule_LogoutUseCaseFactory.create(userCenterModule, authStoreProvider,
                statusToUserTransformerProvider, dbSwitcherProvider, mutableUserDataStoreProvider, userProfileDataStoreProvider,
                mtsTokenSecureRepositoryProvider, userRepositoryProvider, accessTokensApiProvider));
        // The profile is read with the MTS token, which the token provider keeps fresh.
        Provider ssoLoginRepositoryProvider = DatabaseRepositoriesModule_SsoLoginRepositoryProviderFactory.create(
                databaseRepositoriesModule, contextProvider);
        // The profile API's interceptor and authenticator are created inline without scoped(), and
        // both read this one memoized token provider.
        Provider mtsTokenProvider = scoped(ProvidersModule_ProvideMtsTokenProviderFactory.create(providersModule,
                ssoLoginRepositoryProvider, accessTokensApiProvider, musicApiProvider, mtsTokenSecureRepositoryProvider,
                logoutUseCaseProvider, appConfigProvider));
        Provider profileApiProvider = scoped(BackendApiModule_ProfileApiFactory.create(backendApiModule, baseClientProvider,
                BackendApiModule_ProfileApiInterceptorFactory.create(backendApiModule, mtsTokenProvider),
                BackendApiModule_ProfileApiAuthenticatorFactory.create(backendApiModule, mtsTokenProvider)));
        // Casts the raw profile API value to ProfileApi before handing it to the module. Only the
        // user center reads this provider.
        Provider profileProviderProvider = scoped(() -> userCenterModule.profileProvider((ProfileApi) profileApiProvider.get()));
        Provider masterHubApiProvider = scoped(MasterHubModule_ProvideMasterHubNetworkFactory.create(masterHubModule,
                cacheInterceptorProvider, headersProvider));
        // Captures userCenterProvider, one side of the user center cycle.
        Provider masterHubApiProviderProvider = scoped(MasterHubModule_MasterHubApiProviderFactory.create(masterHubModule,
                masterHubApiProvider, userCenterProvider));
        // The facade reads the user center and the user center reads the facade. Both receive
        // providers rather than values, which lets the two be wired before either exists.
        Provider accountStatusFacadeProvider = scoped(UserCenterModule_AccountStatusApiFacadeFactory.create(userCenterModule,
                userCenterProvider, baseClientProvider, retrofitByClientProvider, masterHubApiProviderProvider, headersProvider,
                appConfigProvider, analyticsInstrumentationProvider));
        // Closes the cycle. From here on, userCenterProvider.get() forwards to this scoped
        // provider, so every reader, including those wired earlier, shares one UserCenter. Calling
        // setDelegate a second time on the same factory throws.
        DelegateFactory.setDelegate(userCenterProvider, scoped(UserCenterModule_UserCenterFactory.create(userCenterModule,
                dbSwitcherProvider, authStoreProvider, errorHandlerProvider, mutableUserDataStoreProvider, profileProviderProvider,
                accountStatusFacadeProvider, analyticsInstrumentationProvider, userRepositoryProvider, logoutUseCaseProvider,
                statusToUserTransformerProvider)));

        // Connectivity: the network mode follows the user's settings, the type the system.
        Provider<NetworkModeSwitcher> networkModeSwitcherProvider = scoped(() -> connectivityModule.networkModeSwitcher(
                applicationContextProvider.get(), userDataStoreProvider.get()));
        Provider<Observable<NetworkMode>> networkModeEventsProvider = scoped(() -> connectivityModule.networkModeEvents(
                networkModeSwitcherProvider.get()));
        Provider<ConnectivityPublisher> connectivityPublisherProvider = scoped(() -> connectivityModule.connectivityPublisher(
                applicationContextProvider.get()));
        // Built from the publisher and the mode events on first get(). Its readers are listed at
        // its field.
        this.connectivityInfoProvider = scoped(() -> connectivityModule.connectivityInfo(connectivityPublisherProvider.get(),
                networkModeEventsProvider.get()));

        // The player, its audio session, ads, skips and play analytics.
        this.playerStatesSubjectProvider = scoped(PlayerModule_ProvidePlayerStatesSubjectFactory.create(playerModule));
        this.playerStatesObservableProvider = scoped(PlayerModule_ProvidePlayerStatesObservableFactory.create(playerModule,
                playerStatesSubjectProvider));
        Provider playerStatesObserverProvider = scoped(PlayerModule_ProvidePlayerStatesObserverFactory.create(playerModule,
                playerStatesSubjectProvider));
        // One broadcaster feeds both the holder, which the playback control takes, and the id
        // listener, which the player factory takes.
        Provider audioSessionBroadcasterProvider = scoped(AudioSessionModule_ProvideAudioSessionBroadcasterFactory.create(
                audioSessionModule, contextProvider));
        Provider audioSessionHolderProvider = scoped(AudioSessionModule_ProvideAudioSessionHolderFactory.create(
                audioSessionModule, audioSessionBroadcasterProvider));
        Provider audioSessionIdListenerProvider = scoped(AudioSessionModule_ProvideAudioSessionIdListenerFactory.create(
                audioSessionModule, audioSessionBroadcasterProvider));
        // Reads the player error handler from the host's dependencies (id 11) along with the
        // context, the states observer and the audio session id listener.
        Provider playerFactoryProvider = scoped(PlayerModule_ProvidePlayerFactoryFactory.create(playerModule, contextProvider,
                playerStatesObserverProvider, audioSessionIdListenerProvider, playerErrorHandlerProvider));
        // One ad-state publisher, shared by the ad player factory, the advertising service and the
        // playback control.
        Provider adStatesProvider = scoped(AdPlayerModule_PublishFactory.create(adPlayerModule));
        Provider adPlayerFactoryProvider = scoped(AdPlayerModule_ProvideAdPlayerFactoryFactory.create(adPlayerModule,
                contextProvider, adStatesProvider));
        Provider advertisingServiceProvider = scoped(AdPlayerModule_ProvideAdvertisingServiceFactory.create(adPlayerModule,
                userDataStoreProvider, adStatesProvider, analyticsInstrumentationProvider, appConfigProvider));
        // The calculator is built from the same persister instance that the playback control
        // receives, and both read the user data store.
        Provider<SkipsPersister> skipsPersisterProvider = scoped(() -> tunerModule.provideSkipsPersister(contextProvider.get(),
                userDataStoreProvider.get()));
        Provider<SkipsCalculator> skipsCalculatorProvider = scoped(() -> tunerModule.provideSkipsCalculator(
                skipsPersisterProvider.get(), userDataStoreProvider.get()));
        // One percents controller, shared by the playback event and the playback control.
        Provider trackPlayedPercentsControllerProvider = scoped(
                GeneralAnalyticsModule_ProvideTrackPlayedPercentsControllerFactory.create(generalAnalyticsModule));
        Provider playbackEventProvider = scoped(GeneralAnalyticsModule_ProvidePlaybackEventFactory.create(generalAnalyticsModule,
                analyticsInstrumentationProvider, trackPlayedPercentsControllerProvider));
        // Its only reader is the play duration implementation.
        Provider analyticsRepositoryProvider = scoped(DatabaseRepositoriesModule_ProvideAnalyticsRepositoryFactory.create(
                databaseRepositoriesModule, contextProvider));
        Provider playDurationControllerImplProvider = scoped(GeneralAnalyticsModule_ProvidePlayDurationControllerImplFactory.create(
                generalAnalyticsModule, analyticsRepositoryProvider, analyticsInstrumentationProvider, userDataStoreProvider));
        // The implementation is scoped but this wrapper isn't, so each get() calls the module
        // again with the same implementation. The playback control is its only reader.
        Provider playDurationControllerProvider = GeneralAnalyticsModule_ProvidePlayDurationControllerFactory.create(
                generalAnalyticsModule, playDurationControllerImplProvider);
        Provider playbackRestorerProvider = scoped(PlaybackControlModule_ProvidePlaybackRestorerFactory.create(playbackControlModule));
        this.cachePreferencesProvider = scoped(CacheModule_ProvideCachePreferencesFactory.create(cacheModule, contextProvider));
        // Built on the host's player history storage; only the play audio helper reads it, and
        // only the playback control reads that helper.
        Provider playerHistoryRepositoryProvider = scoped(DatabaseRepositoriesModule_ProvidePlayerHistoryRepositoryFactory.create(
                databaseRepositoriesModule, playerHistoryStorageProvider));
        Provider playAudioHelperProvider = scoped(PlaybackControlModule_ProvidePlayAudioHelperFactory.create(playbackControlModule,
                contextProvider, playerHistoryRepositoryProvider));

        // The playback control and its queue.
        this.queueEventsSubjectProvider = scoped(PlaybackControlModule_QueueEventsSubjectFactory.create(playbackControlModule));
        // The Observable view of the subject above. The playback state, the care taker, the
        // download queue's current tracks and queueEvents() read this view.
        this.queueEventsProvider = scoped(PlaybackControlModule_QueueEventsFactory.create(playbackControlModule,
                queueEventsSubjectProvider));
        // Takes eighteen providers. All are memoized except the context, the service launcher
        // (both from the host's dependencies) and playDurationControllerProvider. It receives the
        // writable player state and queue subjects, not their Observable views.
        this.playbackControlProvider = scoped(PlaybackControlModule_PlaybackControlFactory.create(playbackControlModule,
                contextProvider, musicServiceLauncherProvider, playerStatesSubjectProvider, queueEventsSubjectProvider,
                playerFactoryProvider, networkModeEventsProvider, audioSessionHolderProvider, advertisingServiceProvider,
                adStatesProvider, adPlayerFactoryProvider, skipsPersisterProvider, skipsCalculatorProvider,
                trackPlayedPercentsControllerProvider, playAudioHelperProvider, cachePreferencesProvider, playbackRestorerProvider,
                playDurationControllerProvider, playbackEventProvider));
        // Built from the two Observable views. Its only reader is the radio feedback master.
        Provider playbackStateProvider = scoped(PlaybackControlModule_PlaybackStateFactory.create(playbackControlModule,
                queueEventsProvider, playerStatesObservableProvider));
        // Read by the care taker and by provideQueueSettingsSetByUserRepository().
        this.queueSettingsSetByUserRepositoryProvider = scoped(
                PlaybackControlModule_ProvideQueueSettingsSetByUserRepositoryFactory.create(playbackControlModule, contextProvider));
        // The lambda reads the field when first asked, so it gets the shared playback control.
        // Only the OnInit set reads this provider.
        this.downloadErrorHandlerProvider = scoped(() -> new DownloadErrorHandler(playbackControlProvider.get()));

        // The radio: rotor stations and internet FM, built into queues by the queue builder.
        Provider converterFactoryProvider = RadioModule_ProvideConverterFactoryFactory.create(radioModule);
        Provider radioRetrofitBuilderProvider = RadioModule_ProvideRetrofitBuilderByBaseURLFactory.create(radioModule,
                commonClientProvider, converterFactoryProvider);
        Provider rotorApiProvider = scoped(RadioModule_ProvideRotorApiFactory.create(radioModule, radioRetrofitBuilderProvider));
        Provider radioMusicApiProvider = scoped(RadioModule_ProvideRadioMusicApiFactory.create(radioModule,
                radioRetrofitBuilderProvider));
        // Combines the two scoped APIs. The feedback master, the queue builder and the radio
        // manager read it.
        Provider radioApiProvider = scoped(RadioModule_ProvideRadioApiProviderFactory.create(radioModule, rotorApiProvider,
                radioMusicApiProvider));
        // Read by the queue builder and by the playback repository.
        Provider fmRadioProvider = scoped(RadioModule_ProvideFmRadioProviderFactory.create(radioModule, contextProvider));
        // Reads the user center, the playback state and the playback control; only the queue
        // builder takes it.
        Provider feedbackMasterProvider = scoped(RadioModule_ProvideFeedbackMasterFactory.create(radioModule, radioApiProvider,
                userCenterProvider, playbackStateProvider, playbackControlProvider));
        Provider queueBuildProgressSubjectProvider = scoped(QueueBuilderModule_QueueBuildProgressSubjectFactory.create(
                queueBuilderModule));
        // Shared by the radio manager, the playback care taker and the per-page playback control
        // factory.
        Provider playbackQueueBuilderProvider = scoped(QueueBuilderModule_PlaybackQueueBuilderProviderFactory.create(
                queueBuilderModule, contextProvider, userDataStoreProvider, queueBuildProgressSubjectProvider,
                playbackExamineeDialogsProvider, radioApiProvider, feedbackMasterProvider, playbackControlProvider, fmRadioProvider,
                appConfigProvider));
        this.radioManagerProvider = scoped(ManagersModule_ProvideRadioManagerFactory.create(managersModule,
                playbackQueueBuilderProvider, playbackControlProvider, radioApiProvider));

        // The user's collection (phonoteka), likes and dislikes.
        Provider<Set<Migration>> historyMigrationsProvider = SetFactory.<Migration>builder(4, 0)
                .addProvider(MigrationFrom1To2_Factory.create())
                .addProvider(MigrationFrom2To3_Factory.create())
                .addProvider(MigrationFrom3To4_Factory.create())
                .addProvider(MigrationFrom4To5_Factory.create())
                .build();
        // One database backs both the playlist repository and the playback repository.
        Provider savePlaybackDatabaseProvider = scoped(DatabaseModule_ProvideSavePlaybackDatabaseFactory.create(databaseModule,
                contextProvider, historyMigrationsProvider));
        // Built from the host's track storage (id 16) and the user data store.
        this.trackRepositoryProvider = scoped(DatabaseRepositoriesModule_TrackRepositoryProviderFactory.create(
                databaseRepositoriesModule, trackStorageProvider, userDataStoreProvider));
        this.playlistRepositoryProvider = scoped(DatabaseRepositoriesModule_PlaylistRepositoryProviderFactory.create(
                databaseRepositoriesModule, savePlaybackDatabaseProvider, playlistStorageProvider));
        // Reads the user center, so it waits on the user center cycle being closed above before
        // its first get() can succeed.
        Provider phonotekaRepositoryProvider = scoped(DatabaseRepositoriesModule_PhonotekaRepositoryProviderFactory.create(
                databaseRepositoriesModule, userCenterProvider, phonotekaStorageProvider));
        // Read by the like manager, the dislike use case and providePhonotekaManager().
        this.phonotekaManagerProvider = scoped(DislikeModule_PhonotekaManagerProviderFactory.create(dislikeModule,
                userCenterProvider, phonotekaRepositoryProvider, playlistRepositoryProvider, trackRepositoryProvider));
        this.trackLikeManagerProvider = scoped(ManagersModule_ProvideLikeTrackToPhonotekaFactory.create(managersModule,
                phonotekaManagerProvider, analyticsInstrumentationProvider));
        // A database separate from the save-playback one, with no migration set passed here.
        Provider dislikeDatabaseProvider = scoped(DatabaseModule_ProvideDislikeDatabaseFactory.create(databaseModule,
                contextProvider));
        Provider dislikedTracksDaoProvider = scoped(DislikeModule_ProvideDislikedTracksDaoFactory.create(dislikeModule,
                dislikeDatabaseProvider));
        Provider dislikeLocalProvider = scoped(DislikeModule_ProvideDislikeLocalProviderFactory.create(dislikeModule,
                dislikedTracksDaoProvider));
        // Wraps the dislike API built on retrofitByUrlProvider.
        Provider dislikeApiProviderProvider = scoped(ProvidersModule_ProvideDislikeApiProviderFactory.create(providersModule,
                dislikeApiProvider));
        // Combines the local DAO-backed source with the remote API source.
        Provider dislikeRepositoryProvider = scoped(DislikeModule_ProvideDislikeRepositoryFactory.create(dislikeModule,
                dislikeLocalProvider, dislikeApiProviderProvider));
        // Reads the phonoteka manager too, so dislikes and the collection share one manager.
        this.dislikeUseCaseProvider = scoped(DislikeModule_ProvideDislikeUseCaseFactory.create(dislikeModule,
                dislikeRepositoryProvider, phonotekaManagerProvider, userDataStoreProvider));

        // Saving and restoring the playback between starts.
        Provider playbackRepositoryProvider = scoped(DatabaseRepositoriesModule_ProvidePlaybackRepositoryFactory.create(
                databaseRepositoriesModule, savePlaybackDatabaseProvider, fmRadioProvider));
        this.restoreRepositoryProvider = scoped(DatabaseRepositoriesModule_ProvideRestoreRepositoryFactory.create(
                databaseRepositoriesModule, contextProvider));
        // Both the catalog and playlist providers wrap the shared MusicApi; the playback source
        // repository and the per-page control factory read them.
        Provider catalogProviderProvider = scoped(ProvidersModule_ProvideCatalogProviderFactory.create(providersModule,
                musicApiProvider));
        // A lambda calling the module on first get(); the result is then memoized.
        Provider playlistProviderProvider = scoped(() -> providersModule.providePlaylistProvider(musicApiProvider.get()));
        Provider playbackSourceRepositoryProvider = scoped(DatabaseRepositoriesModule_ProvidePlaybackSourceRepositoryFactory.create(
                databaseRepositoriesModule, playbackRepositoryProvider, catalogProviderProvider, playlistProviderProvider));
        Provider playbackContextManagerProvider = scoped(PlaybackContextManagerModule_ProvidePlaybackContextManagerFactory.create(
                playbackContextManagerModule));
        // Takes ten providers. It observes the Observable views (playerStatesObservableProvider,
        // queueEventsProvider) rather than the subjects, while holding the control and queue
        // builder it restores playback with.
        this.playbackCareTakerManagerProvider = scoped(PlaybackRestoreManagerModule_ProvidePlaybackCareTakerManagerImplFactory.create(
                playbackRestoreManagerModule, playbackRepositoryProvider, playerStatesObservableProvider, playbackControlProvider,
                playbackQueueBuilderProvider, userCenterProvider, queueEventsProvider, restoreRepositoryProvider,
                playbackSourceRepositoryProvider, playbackContextManagerProvider, queueSettingsSetByUserRepositoryProvider));

        // What the SDK's playback control reads besides: the per-page playback control and the
        // marks of the tracks.
        this.idPlaybackControlFactoryProvider = IdPlaybackControlFactory_Impl.create(IdPlaybackControl_Factory.create(
                playbackControlProvider, playbackQueueBuilderProvider, playbackContextManagerProvider, catalogProviderProvider,
                playlistProviderProvider));
        // Reads the cache preferences, the user data store and the analytics instrumentation; only
        // the track marks manager takes it.
        Provider setChildModeUseCaseProvider = scoped(ManagersModule_ProvideSetChildModeUseCaseFactory.create(managersModule,
                cachePreferencesProvider, userDataStoreProvider, analyticsInstrumentationProvider));
        // The raw cast lets the BehaviorSubject provider stand in the factory's parameter, so the
        // manager gets the same subject instance the playback control holds.
        this.trackMarksManagerProvider = scoped(ManagersModule_ProvideTrackMarksManagerFactory.create(managersModule,
                userCenterProvider, (Provider) queueEventsSubjectProvider, trackLikeManagerProvider, playerStatesObservableProvider,
                setChildModeUseCaseProvider, appConfigProvider));

        // The background sync of the user's collection.
        this.likesProviderProvider = scoped(ProvidersModule_ProvideLikesProviderFactory.create(providersModule,
                musicApiProvider));
        // Constructed directly rather than through a module. The lambda reads the two fields when
        // first asked.
        this.syncServiceControllerProvider = scoped(() -> new SyncServiceController(userCenterProvider.get(),
                applicationContextProvider.get()));
        // Wraps the one memoized SyncServiceController; provideSyncLauncher() is its only reader.
        this.syncLauncherProvider = scoped(() -> new SyncLauncherImpl(syncServiceControllerProvider.get()));
    }

    /** The track cache: downloads, the storage it keeps them in and the rescans of it. */
    private void initializeDownloads(NetworkTransportModule networkTransportModule, BackendApiModule backendApiModule,
            CacheModule cacheModule, DownloaderModule downloaderModule, DownloadModule downloadModule, ContentModule contentModule,
            DatabaseRepositoriesModule databaseRepositoriesModule,
            TracksAlbumsArtistCommonManagerModule tracksAlbumsArtistCommonManagerModule, MusicPlayerDependencies dependencies) {
        // The six remaining dependency ids. Unlike those in initialize, they are kept as locals,
        // since nothing after this method reads them.
        Provider albumStorageProvider = dependency(dependencies, 1);
        Provider artistStorageProvider = dependency(dependencies, 5);
        Provider cacheInfoStorageProvider = dependency(dependencies, 6);
        Provider catalogTrackStorageProvider = dependency(dependencies, 7);
        Provider trackDownloadInstrumentationProvider = dependency(dependencies, 14);
        Provider trackCacheInfoStorageProvider = dependency(dependencies, 15);

        // The download clients send the headers without the user's authorisation, except the one
        // asking the music service for a track's download info.
        Provider basicDownloadClientProvider = scoped(NetworkTransportModule_BasicDownloadInfoClientFactory.create(
                networkTransportModule));
        // Same inputs as headersProvider, including the shared uuid, but a separate instance.
        Provider headersWithoutAuthDataProvider = scoped(NetworkTransportModule_HeadersProviderWithoutAuthDataFactory.create(
                networkTransportModule, applicationContextProvider, appConfigProvider, uuidProvider));
        Provider downloadInfoClientProvider = scoped(NetworkTransportModule_DownloadInfoClientFactory.create(
                networkTransportModule, basicDownloadClientProvider, headersProvider));
        Provider downloadContentInfoClientProvider = scoped(NetworkTransportModule_DownloadContentInfoClientFactory.create(
                networkTransportModule, basicDownloadClientProvider, headersWithoutAuthDataProvider));
        Provider downloadFileClientProvider = scoped(NetworkTransportModule_DownloadFileClientFactory.create(
                networkTransportModule, basicDownloadClientProvider, headersWithoutAuthDataProvider));
        // The direct and proxy download info APIs share the download-info client and the converter
        // factory; MusicProxyProvider receives both.
        Provider downloadInfoApiProvider = scoped(BackendApiModule_DownloadInfoApiFactory.create(backendApiModule,
                downloadInfoClientProvider, gsonConverterFactoryProvider));
        Provider downloadInfoApiProxyProvider = scoped(BackendApiModule_DownloadInfoApiProxyFactory.create(backendApiModule,
                downloadInfoClientProvider, gsonConverterFactoryProvider));
        Provider musicProxyRepositoryProvider = scoped(DatabaseRepositoriesModule_ProvideMusicProxyRepositoryFactory.create(
                databaseRepositoriesModule, contextProvider));
        // A lambda casting each raw value to the constructor's parameter types on first get(). The
        // content fetcher factory is its only reader.
        Provider<MusicProxyProvider> musicProxyProvider = scoped(() -> new MusicProxyProvider(
                (DownloadInfoApi) downloadInfoApiProvider.get(), (DownloadInfoApi) downloadInfoApiProxyProvider.get(),
                (MusicProxyRepository) musicProxyRepositoryProvider.get(), appConfigProvider.get()));
        // Built on the auth-less content info client and the user data store; only the content
        // fetcher factory reads it.
        Provider contentInfoFetcherProvider = scoped(ContentModule_ContentInfoFetcherFactory.create(contentModule,
                downloadContentInfoClientProvider, userDataStoreProvider));
        // Reads userCenterProvider, so it relies on the delegate set in initialize.
        this.contentFetcherFactoryProvider = scoped(ContentModule_ContentFetcherFactoryFactory.create(contentModule,
                applicationContextProvider, userCenterProvider, contentInfoFetcherProvider, downloadFileClientProvider,
                musicProxyProvider, trackDownloadInstrumentationProvider));

        // What the cache knows of the user's tracks, albums and artists.
        Provider cacheInfoRepositoryProvider = scoped(DatabaseRepositoriesModule_CacheInfoRepositoryProviderFactory.create(
                databaseRepositoriesModule, cacheInfoStorageProvider));
        this.trackCacheInfoRepositoryProvider = scoped(DatabaseRepositoriesModule_TrackCacheInfoRepositoryProviderFactory.create(
                databaseRepositoriesModule, trackCacheInfoStorageProvider));
        this.catalogTrackRepositoryProvider = scoped(DatabaseRepositoriesModule_CatalogTrackRepositoryProviderFactory.create(
                databaseRepositoriesModule, catalogTrackStorageProvider));
        this.albumRepositoryProvider = scoped(DatabaseRepositoriesModule_AlbumRepositoryProviderFactory.create(
                databaseRepositoriesModule, albumStorageProvider));
        this.artistRepositoryProvider = scoped(DatabaseRepositoriesModule_ArtistRepositoryProviderFactory.create(
                databaseRepositoriesModule, artistStorageProvider));
        // Combines seven repositories, two of them (track and playlist) from initialize. The
        // rescanner and the download control read it, while the catalog variant is built per call
        // by catalogTracksAlbumsArtistsCommonManager().
        Provider ordinaryTracksAlbumsArtistsCommonManagerProvider = scoped(
                TracksAlbumsArtistCommonManagerModule_ProvideOrdinaryTracksAlbumsArtistsCommonManagerFactory.create(
                        tracksAlbumsArtistCommonManagerModule, trackRepositoryProvider, catalogTrackRepositoryProvider,
                        albumRepositoryProvider, artistRepositoryProvider, trackCacheInfoRepositoryProvider,
                        cacheInfoRepositoryProvider, playlistRepositoryProvider));

        // The sentinel watches the storage and reads the rescanner and the download control back
        // lazily: a cycle, closed through a DelegateFactory.
        DelegateFactory cacheSentinelProvider = new DelegateFactory();
        // The storage helper is shared by the rescanner, the downloader factory and the download
        // control.
        Provider storageHelperProvider = scoped(CacheModule_ProvideStorageHelperFactory.create(cacheModule, contextProvider,
                userDataStoreProvider, cacheSentinelProvider));
        this.cacheRescannerProvider = scoped(CacheModule_ProvideCacheRescannerFactory.create(cacheModule, contextProvider,
                cacheSentinelProvider, storageHelperProvider, cacheInfoRepositoryProvider, playlistRepositoryProvider,
                ordinaryTracksAlbumsArtistsCommonManagerProvider));
        // Built from the shared storage helper, the content fetcher factory and the cache info
        // repository.
        Provider downloaderFactoryProvider = scoped(DownloaderModule_DownloaderFactoryFactory.create(downloaderModule,
                storageHelperProvider, contentFetcherFactoryProvider, cacheInfoRepositoryProvider));
        // Scoped, so the download queue has one scheduler, built when the download control is
        // first asked for.
        Provider downloadQueueSchedulerProvider = scoped(() -> downloadModule.provideDownloadQueueScheduler());
        // Reads queueEventsProvider, set in initialize, when first asked.
        Provider currentAndQueuedTracksProvider = scoped(() -> downloadModule.provideCurrentAndQueuedTracks(
                queueEventsProvider.get()));
        // All twelve arguments are resolved with get() inside one lambda on the first request, so
        // any of them not yet built is built then. Raw values are cast to the module's parameter
        // types.
        this.downloadControlProvider = scoped(() -> downloadModule.provideDownloadControl(contextProvider.get(),
                userDataStoreProvider.get(), (Downloader.Factory) downloaderFactoryProvider.get(),
                (StorageHelper) storageHelperProvider.get(), (ExecutorScheduler) downloadQueueSchedulerProvider.get(),
                connectivityInfoProvider.get(), (Observable<Track>) currentAndQueuedTracksProvider.get(),
                (TrackRepository) trackRepositoryProvider.get(), (CacheInfoRepository) cacheInfoRepositoryProvider.get(),
                (PlaylistRepository) playlistRepositoryProvider.get(),
                (AnalyticsInstrumentation) analyticsInstrumentationProvider.get(),
                (TracksAlbumsArtistsCommonManager) ordinaryTracksAlbumsArtistsCommonManagerProvider.get()));
        // Runs last, once cacheRescannerProvider and downloadControlProvider exist. The sentinel
        // also reads the playback control from initialize.
        DelegateFactory.setDelegate(cacheSentinelProvider, scoped(CacheModule_ProvideCacheSentinelFactory.create(cacheModule,
                cacheRescannerProvider, playbackControlProvider, downloadControlProvider, analyticsInstrumentationProvider)));
    }

    @Override
    public Context applicationContext() {
        // Comes from dependency id 4 and is not memoized here, so each call asks the host's
        // dependencies again.
        return applicationContextProvider.get();
    }

    @Override
    public AppConfig appConfig() {
        // Comes from dependency id 3 and is likewise not memoized here.
        return appConfigProvider.get();
    }

    @Override
    public Set<OnInit> onInitAppSet() {
        // A new Set on every call; see the constructor.
        return onInitSetProvider.get();
    }

    @Override
    public LocalMessageManager localMessageManager() {
        // The one memoized manager wired in the constructor.
        return localMessageManagerProvider.get();
    }

    @Override
    public RadioManager radioManager() {
        // Scoped: every call returns the same manager, built on the first one.
        return radioManagerProvider.get();
    }

    @Override
    public PlaybackControl playbackControl() {
        // The same control that every internal binding receives.
        return playbackControlProvider.get();
    }

    @Override
    public TrackLikeManager trackLikeManager() {
        // Scoped, built from the shared phonoteka manager.
        return trackLikeManagerProvider.get();
    }

    @Override
    public DislikeUseCase provideDislikeUseCase() {
        // Scoped, sharing its phonoteka manager with providePhonotekaManager().
        return dislikeUseCaseProvider.get();
    }

    @Override
    public Observable<QueueEvent> queueEvents() {
        // Returns the Observable view, not the BehaviorSubject it is built from.
        return queueEventsProvider.get();
    }

    @Override
    public Observable<Player.State> playerStates() {
        // Returns the Observable view, not the subject the player states observer and the playback
        // control hold.
        return playerStatesObservableProvider.get();
    }

    @Override
    public UserDataStore userDataStore() {
        // The read-only store; the mutable one behind it isn't exposed here.
        return userDataStoreProvider.get();
    }

    @Override
    public PlaybackCareTakerManager playbackCareTakeManager() {
        // Scoped: one care taker per component.
        return playbackCareTakerManagerProvider.get();
    }

    @Override
    public PhonotekaManager providePhonotekaManager() {
        // The same manager the like manager and the dislike use case read.
        return phonotekaManagerProvider.get();
    }

    @Override
    public QueueSettingsSetByUserRepository provideQueueSettingsSetByUserRepository() {
        // Scoped: one repository per component.
        return queueSettingsSetByUserRepositoryProvider.get();
    }

    @Override
    public UserCenter userCenter() {
        // Goes through the DelegateFactory, which forwards to the scoped UserCenter set in
        // initialize.
        return userCenterProvider.get();
    }

    @Override
    public CachePreferences getCachePreferences() {
        // The same instance the playback control and the child mode use case read.
        return cachePreferencesProvider.get();
    }

    @Override
    public String uuid() {
        // The memoized uuid that both header providers read.
        return uuidProvider.get();
    }

    @Override
    public IdPlaybackControlFactory idPlaybackControlFactory() {
        // Not scoped: see initialize.
        return idPlaybackControlFactoryProvider.get();
    }

    @Override
    public TrackMarksManager trackMarksManager() {
        // Scoped: one manager per component.
        return trackMarksManagerProvider.get();
    }

    @Override
    public SyncLauncher provideSyncLauncher() {
        // Scoped, wrapping the one SyncServiceController.
        return syncLauncherProvider.get();
    }

    @Override
    public void inject(NetworkUtils.Holder holder) {
        // Hands over the memoized connectivity stream, so every holder injected gets the same
        // instance.
        NetworkUtils_Holder_MembersInjector.injectMConnectivityInfoEvents(holder, connectivityInfoProvider.get());
    }

    // The SyncServiceController this graph uses is made by syncServiceControllerProvider, not
    // through this method.
    @Override
    public void inject(SyncServiceController controller) {
        // SyncServiceController declares no injected members: it gets all it needs through its
        // constructor.
    }

    @Override
    public void inject(DBSwitcher dbSwitcher) {
        // Fills seven members. The album, artist and playlist repositories and the rescanner come
        // from scoped providers and are shared. The analytics instrumentation is read through
        // dependency id 2, and the likes-operation repository and set database are fetched from
        // the dependencies on each call.
        DBSwitcher_MembersInjector.injectAnalyticsInstrumentation(dbSwitcher,
                (AnalyticsInstrumentation) analyticsInstrumentationProvider.get());
        DBSwitcher_MembersInjector.injectAlbumRepository(dbSwitcher, (AlbumRepository) albumRepositoryProvider.get());
        DBSwitcher_MembersInjector.injectArtistRepository(dbSwitcher, (ArtistRepository) artistRepositoryProvider.get());
        DBSwitcher_MembersInjector.injectPlaylistRepository(dbSwitcher, (PlaylistRepository) playlistRepositoryProvider.get());
        // Calls the module's static method with the host's storage on every inject(), so nothing
        // here caches the repository.
        DBSwitcher_MembersInjector.injectLikesOperationRepository(dbSwitcher,
                DatabaseRepositoriesModule_LikesOperationRepositoryProviderFactory.likesOperationRepositoryProvider(
                        databaseRepositoriesModule, musicPlayerDependencies.likeOperationStorage()));
        // May be the first use of the rescanner, which is then built here together with the
        // providers it reads.
        DBSwitcher_MembersInjector.injectMCacheRescanner(dbSwitcher, (CacheRescanner) cacheRescannerProvider.get());
        DBSwitcher_MembersInjector.injectSetDatabase(dbSwitcher, musicPlayerDependencies.setDatabase());
    }

    @Override
    public void inject(AccountEventsSenderService service) {
        // The analytics instrumentation comes from dependency id 2 and the music API from the
        // scoped provider.
        AccountEventsSenderService_MembersInjector.injectAnalyticsInstrumentation(service,
                (AnalyticsInstrumentation) analyticsInstrumentationProvider.get());
        AccountEventsSenderService_MembersInjector.injectMMusicApi(service, musicApiProvider.get());
    }

    @Override
    public ContentFetcher.Factory contentFetcherFactory() {
        // The same factory the downloader factory reads.
        return contentFetcherFactoryProvider.get();
    }

    @Override
    public LikesProvider likesProvider() {
        // Scoped: the inject methods below call this accessor, so they share one likes provider.
        return likesProviderProvider.get();
    }

    @Override
    public AlbumRepository albumRepository() {
        // Cast because the field is a raw Provider.
        return (AlbumRepository) albumRepositoryProvider.get();
    }

    @Override
    public ArtistRepository artistRepository() {
        // Cast because the field is a raw Provider.
        return (ArtistRepository) artistRepositoryProvider.get();
    }

    @Override
    public void inject(AttractiveAlbum attractiveAlbum) {
        // musicProvider(), catalogAlbumRepository() and catalogTracksAlbumsArtistsCommonManager()
        // are not memoized, and the manager calls catalogAlbumRepository() again, so this method
        // asks the module for the catalog album repository twice.
        AttractiveAlbum_MembersInjector.injectMusicProvider(attractiveAlbum, musicProvider());
        AttractiveAlbum_MembersInjector.injectLikesProvider(attractiveAlbum, likesProvider());
        AttractiveAlbum_MembersInjector.injectCatalogAlbumRepository(attractiveAlbum, catalogAlbumRepository());
        AttractiveAlbum_MembersInjector.injectCatalogTrackRepository(attractiveAlbum,
                (CatalogTrackRepository) catalogTrackRepositoryProvider.get());
        AttractiveAlbum_MembersInjector.injectTrackCacheInfoRepository(attractiveAlbum,
                (TrackCacheInfoRepository) trackCacheInfoRepositoryProvider.get());
        AttractiveAlbum_MembersInjector.injectCatalogTracksAlbumsArtistsCommonManager(attractiveAlbum,
                catalogTracksAlbumsArtistsCommonManager());
    }

    @Override
    public void inject(AttractiveArtist attractiveArtist) {
        // The music provider and catalog artist repository are fetched afresh; the likes provider
        // is shared.
        AttractiveArtist_MembersInjector.injectMusicProvider(attractiveArtist, musicProvider());
        AttractiveArtist_MembersInjector.injectLikesProvider(attractiveArtist, likesProvider());
        AttractiveArtist_MembersInjector.injectCatalogArtistRepository(attractiveArtist, catalogArtistRepository());
    }

    @Override
    public void inject(AttractivePlaylist attractivePlaylist) {
        // Like inject(AttractiveAlbum), but the catalog playlist repository is also built inline
        // from the module and the host's playlist-track storage on each call.
        AttractivePlaylist_MembersInjector.injectCatalogTrackRepository(attractivePlaylist,
                (CatalogTrackRepository) catalogTrackRepositoryProvider.get());
        AttractivePlaylist_MembersInjector.injectCatalogAlbumRepository(attractivePlaylist, catalogAlbumRepository());
        AttractivePlaylist_MembersInjector.injectCatalogPlaylistRepository(attractivePlaylist,
                DatabaseRepositoriesModule_CatalogPlaylistRepositoryProviderFactory.catalogPlaylistRepositoryProvider(
                        databaseRepositoriesModule, musicPlayerDependencies.catalogPlaylistTrackStorage()));
        AttractivePlaylist_MembersInjector.injectTrackCacheInfoRepository(attractivePlaylist,
                (TrackCacheInfoRepository) trackCacheInfoRepositoryProvider.get());
        AttractivePlaylist_MembersInjector.injectMusicProvider(attractivePlaylist, musicProvider());
        AttractivePlaylist_MembersInjector.injectLikesProvider(attractivePlaylist, likesProvider());
        AttractivePlaylist_MembersInjector.injectCatalogTracksAlbumsArtistsCommonManager(attractivePlaylist,
                catalogTracksAlbumsArtistsCommonManager());
    }

    // Asks the module on every call with the memoized MusicApi; this class keeps no MusicProvider.
    private MusicProvider musicProvider() {
        return providersModule.provideMusicProvider(musicApiProvider.get());
    }

    // Built per call from the host's catalog album storage.
    private CatalogAlbumRepository catalogAlbumRepository() {
        return DatabaseRepositoriesModule_CatalogAlbumRepositoryProviderFactory.catalogAlbumRepositoryProvider(
                databaseRepositoriesModule, musicPlayerDependencies.catalogAlbumStorage());
    }

    // Reads artistStorage() straight from the dependencies, not the id-5 provider that feeds
    // artistRepositoryProvider.
    private CatalogArtistRepository catalogArtistRepository() {
        return DatabaseRepositoriesModule_CatalogArtistRepositoryProviderFactory.catalogArtistRepositoryProvider(
                databaseRepositoriesModule, musicPlayerDependencies.artistStorage());
    }

    // Built per call. The catalog track and track cache info repositories are the scoped ones,
    // while the album and artist catalog repositories come from the two helpers above, each called
    // once per build.
    private TracksAlbumsArtistsCommonManager catalogTracksAlbumsArtistsCommonManager() {
        return TracksAlbumsArtistCommonManagerModule_ProvideCatalogTracksAlbumsArtistsCommonManagerFactory
                .provideCatalogTracksAlbumsArtistsCommonManager(tracksAlbumsArtistCommonManagerModule,
                        (CatalogTrackRepository) catalogTrackRepositoryProvider.get(), catalogAlbumRepository(),
                        catalogArtistRepository(), (TrackCacheInfoRepository) trackCacheInfoRepositoryProvider.get());
    }
}
