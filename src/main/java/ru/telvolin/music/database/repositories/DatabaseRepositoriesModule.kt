/*
 * Builds each database-layer repository from its storage, database, context or provider inputs and
 * returns it typed as its interface, so callers depend only on that interface. Inputs flow one
 * way: storages and databases go into the data-source classes, and PlaybackSourceRepository is
 * built on top of the PlaybackRepository type this class also makes. Some methods carry
 * @MusicPlayerApplicationScope and others do not. Several methods return the same interface and
 * implementation from identical inputs and differ only in the annotation placed on them, so that
 * annotation is what tells those results apart.
 */
package ru.telvolin.music.database.repositories

import android.content.Context
import ru.telvolin.music.common.di.ApplicationContext
import ru.telvolin.music.data.user.UserCenter
import ru.telvolin.music.data.user.UserDataStore
import ru.telvolin.music.database.playaudio.PlayAudioDatabase
import ru.telvolin.music.database.repositories.album.AlbumDataSourceRepository
import ru.telvolin.music.database.repositories.album.AlbumRepository
import ru.telvolin.music.database.repositories.analytics.AnalyticsRepository
import ru.telvolin.music.database.repositories.analytics.AnalyticsRepositoryImpl
import ru.telvolin.music.database.repositories.artist.ArtistDataSourceRepository
import ru.telvolin.music.database.repositories.artist.ArtistRepository
import ru.telvolin.music.database.repositories.cacheInfo.CacheInfoDataSourceRepository
import ru.telvolin.music.database.repositories.cacheInfo.CacheInfoRepository
import ru.telvolin.music.database.repositories.catalogAlbum.CatalogAlbumDataSourceRepository
import ru.telvolin.music.database.repositories.catalogAlbum.CatalogAlbumRepository
import ru.telvolin.music.database.repositories.catalogArtist.CatalogArtistDataSourceRepository
import ru.telvolin.music.database.repositories.catalogArtist.CatalogArtistRepository
import ru.telvolin.music.database.repositories.catalogPlaylist.CatalogPlaylistDataSourceRepository
import ru.telvolin.music.database.repositories.catalogPlaylist.CatalogPlaylistRepository
import ru.telvolin.music.database.repositories.catalogTrack.CatalogTrackDataSourceRepository
import ru.telvolin.music.database.repositories.catalogTrack.CatalogTrackRepository
import ru.telvolin.music.database.repositories.history.HistoryRepository
import ru.telvolin.music.database.repositories.history.HistoryRepositoryImpl
import ru.telvolin.music.database.repositories.likesOperation.LikesOperationDataSourceRepository
import ru.telvolin.music.database.repositories.likesOperation.LikesOperationRepository
import ru.telvolin.music.database.repositories.netariffjuniorconfiguration.NeTariffJuniorConfigRepository
import ru.telvolin.music.database.repositories.netariffjuniorconfiguration.NeTariffJuniorConfigRepositoryImpl
import ru.telvolin.music.database.repositories.phonoteka.PhonotekaDataSourceRepository
import ru.telvolin.music.database.repositories.phonoteka.PhonotekaRepsitory
import ru.telvolin.music.database.repositories.playaudio.PlayAudioRepository
import ru.telvolin.music.database.repositories.playaudio.PlayAudioRoomRepository
import ru.telvolin.music.database.repositories.playbackmemento.PlaybackRepository
import ru.telvolin.music.database.repositories.playbackmemento.PlaybackRepositoryImpl
import ru.telvolin.music.database.repositories.playbacksource.PlaybackSourceRepository
import ru.telvolin.music.database.repositories.playbacksource.PlaybackSourceRepositoryImpl
import ru.telvolin.music.database.repositories.playerhistory.PlayerHistoryRepository
import ru.telvolin.music.database.repositories.playerhistory.PlayerHistoryRepositoryImpl
import ru.telvolin.music.database.repositories.playlist.PlaylistDataSourceRepository
import ru.telvolin.music.database.repositories.playlist.PlaylistRepository
import ru.telvolin.music.database.repositories.playlistTrackOperation.EmptyPlaylistTrackOperationRepository
import ru.telvolin.music.database.repositories.playlistTrackOperation.PlaylistTrackOperationDataSourceRepository
import ru.telvolin.music.database.repositories.playlistTrackOperation.PlaylistTrackOperationRepository
import ru.telvolin.music.database.repositories.questionnaireConfig.QuestionnaireConfigRepository
import ru.telvolin.music.database.repositories.questionnaireConfig.QuestionnaireConfigRepositoryImpl
import ru.telvolin.music.database.repositories.rate.LikeRateViewRepository
import ru.telvolin.music.database.repositories.rate.LikeRateViewRepositoryImpl
import ru.telvolin.music.database.repositories.restoreplaybackrepository.RestorePlaybackDataRepository
import ru.telvolin.music.database.repositories.restoreplaybackrepository.RestorePlaybackDataRepositoryImpl
import ru.telvolin.music.database.repositories.ssoLogin.SsoLoginRepository
import ru.telvolin.music.database.repositories.ssoLogin.SsoLoginRepositoryImpl
import ru.telvolin.music.database.repositories.track.TrackDataSourceRepository
import ru.telvolin.music.database.repositories.track.TrackRepository
import ru.telvolin.music.database.repositories.trackCacheInfo.TrackCacheInfoDataSourceRepository
import ru.telvolin.music.database.repositories.trackCacheInfo.TrackCacheInfoRepository
import ru.telvolin.music.database.repositories.userfeedpreferencerepository.UserFeedPreferenceRepository
import ru.telvolin.music.database.repositories.userfeedpreferencerepository.UserFeedPreferenceRepositoryImpl
import ru.telvolin.music.database.savedplayback.SavePlaybackDatabase
import ru.telvolin.music.di.MusicPlayerApplicationScope
import ru.telvolin.music.managers.CatalogTrackOperation
import ru.telvolin.music.managers.EmptyInstance
import ru.telvolin.music.managers.TrackOperation
import ru.telvolin.music.managers.TrackOperationWithModificator
import ru.telvolin.music.managers.TrackRepositoryWithModificator
import ru.telvolin.music.network.providers.music.CatalogProvider
import ru.telvolin.music.network.providers.music.PlaylistProvider
import ru.telvolin.music.network.providers.musicproxy.MusicProxyRepository
import ru.telvolin.music.network.providers.musicproxy.MusicProxyRepositoryImpl
import ru.telvolin.music.users_content_storage_api.AlbumStorage
import ru.telvolin.music.users_content_storage_api.ArtistStorage
import ru.telvolin.music.users_content_storage_api.CacheInfoStorage
import ru.telvolin.music.users_content_storage_api.CatalogAlbumStorage
import ru.telvolin.music.users_content_storage_api.CatalogPlaylistStorage
import ru.telvolin.music.users_content_storage_api.CatalogTrackStorage
import ru.telvolin.music.users_content_storage_api.LikeOperationStorage
import ru.telvolin.music.users_content_storage_api.PhonotekaStorage
import ru.telvolin.music.users_content_storage_api.PlayerHistoryStorage
import ru.telvolin.music.users_content_storage_api.PlaylistStorage
import ru.telvolin.music.users_content_storage_api.PlaylistTrackOperationStorage
import ru.telvolin.music.users_content_storage_api.TrackCacheInfoStorage
import ru.telvolin.music.users_content_storage_api.TrackStorage
import ru.telvolin.radio.fm.FmRadioProvider

/**
 * Holds no state; every method builds its result from its arguments alone, so calls can come in
 * any order and be repeated, except that a PlaybackSourceRepository needs a PlaybackRepository
 * first.
 */
class DatabaseRepositoriesModule {

    /**
     * The cast to HistoryRepository makes the inferred return type the interface rather than
     * HistoryRepositoryImpl; every method here that ends in an as cast relies on the same effect.
     * Shares SavePlaybackDatabase with the playback and playlist repositories below.
     */
    @MusicPlayerApplicationScope
    fun providerHistoryRepository(
        savePlaybackDatabase: SavePlaybackDatabase,
        userCenter: UserCenter,
    ) = HistoryRepositoryImpl(savePlaybackDatabase, userCenter) as HistoryRepository

    /**
     * Its result type is what providePlaybackSourceRepository takes as input, so a
     * PlaybackRepository must be built before a PlaybackSourceRepository can be. FM station data
     * reaches it through the FmRadioProvider argument.
     */
    @MusicPlayerApplicationScope
    fun providePlaybackRepository(
        savePlaybackDatabase: SavePlaybackDatabase,
        fmStationProvider: FmRadioProvider,
    ) = PlaybackRepositoryImpl(savePlaybackDatabase, fmStationProvider) as PlaybackRepository

    /**
     * Needs only a Context; the same holds for the tariff-config, proxy, questionnaire, analytics,
     * rate-view and SSO repositories further down.
     */
    @MusicPlayerApplicationScope
    fun provideRestoreRepository(context: Context) = RestorePlaybackDataRepositoryImpl(context) as RestorePlaybackDataRepository

    @MusicPlayerApplicationScope
    fun provideNeTariffJuniorConfigRepository(context: Context) = NeTariffJuniorConfigRepositoryImpl(context) as NeTariffJuniorConfigRepository

    fun providePlayerHistoryRepository(
        playerHistoryStorage: PlayerHistoryStorage
    ): PlayerHistoryRepository = PlayerHistoryRepositoryImpl(playerHistoryStorage)

    /**
     * Declares the interface as an explicit return type instead of casting; callers see the same
     * MusicProxyRepository type either way.
     */
    @MusicPlayerApplicationScope
    fun provideMusicProxyRepository(context: Context): MusicProxyRepository = MusicProxyRepositoryImpl(context)

    fun trackRepositoryProvider(
        trackStorage: TrackStorage,
        userDataStore: UserDataStore,
    ): TrackRepository = TrackDataSourceRepository(trackStorage, userDataStore)


    /**
     * The catalog variant takes its own CatalogTrackStorage, separate from the TrackStorage used
     * for TrackRepository.
     */
    fun catalogTrackRepositoryProvider(catalogTrackStorage: CatalogTrackStorage): CatalogTrackRepository =
        CatalogTrackDataSourceRepository(catalogTrackStorage)

    /**
     * The only data-source repository here that is given SavePlaybackDatabase as well as its
     * storage, the same database the history and playback repositories receive.
     */
    fun playlistRepositoryProvider(
        savePlaybackDatabase: SavePlaybackDatabase,
        playlistStorage: PlaylistStorage
    ): PlaylistRepository = PlaylistDataSourceRepository(savePlaybackDatabase, playlistStorage)

    fun catalogPlaylistRepositoryProvider(catalogPlaylistStorage: CatalogPlaylistStorage): CatalogPlaylistRepository =
        CatalogPlaylistDataSourceRepository(catalogPlaylistStorage)

    /**
     * Track-level and general cache info each get their own storage type and repository interface.
     */
    fun trackCacheInfoRepositoryProvider(trackCacheInfoStorage: TrackCacheInfoStorage) =
        TrackCacheInfoDataSourceRepository(trackCacheInfoStorage) as TrackCacheInfoRepository

    fun cacheInfoRepositoryProvider(cacheInfoStorage: CacheInfoStorage) =
        CacheInfoDataSourceRepository(cacheInfoStorage) as CacheInfoRepository

    /**
     * Receives ArtistStorage, the same storage type artistRepositoryProvider takes, rather than a
     * catalog-specific storage like the catalog track, playlist and album methods.
     */
    fun catalogArtistRepositoryProvider(catalogArtistStorage: ArtistStorage) =
        CatalogArtistDataSourceRepository(catalogArtistStorage) as CatalogArtistRepository

    fun artistRepositoryProvider(artistStorage: ArtistStorage) =
        ArtistDataSourceRepository(artistStorage) as ArtistRepository

    fun albumRepositoryProvider(albumStorage: AlbumStorage): AlbumRepository = AlbumDataSourceRepository(albumStorage)

    fun catalogAlbumRepositoryProvider(catalogAlbumStorage: CatalogAlbumStorage) =
        CatalogAlbumDataSourceRepository(catalogAlbumStorage) as CatalogAlbumRepository


    @TrackRepositoryWithModificator
    fun undoableTrackRepositoryProvider(
        trackStorage: TrackStorage,
        userDataStore: UserDataStore,
    ): TrackRepository = TrackDataSourceRepository(trackStorage, userDataStore)


    @TrackOperation
    fun playlistTrackOperationRepositoryProvider(playlistTrackOperationStorage: PlaylistTrackOperationStorage) =
        PlaylistTrackOperationDataSourceRepository(playlistTrackOperationStorage)
            as PlaylistTrackOperationRepository

    @CatalogTrackOperation
    fun catalogPlaylistTrackOperationRepositoryProvider(playlistTrackOperationStorage: PlaylistTrackOperationStorage) =
        PlaylistTrackOperationDataSourceRepository(playlistTrackOperationStorage)
            as PlaylistTrackOperationRepository

    @EmptyInstance
    fun emptyPlaylistTrackOperationRepositoryProvider() =
        EmptyPlaylistTrackOperationRepository() as PlaylistTrackOperationRepository

    @TrackOperationWithModificator
    fun playlistTrackOperationRepositoryWithModificatorProvider(playlistTrackOperationStorage: PlaylistTrackOperationStorage) =
        PlaylistTrackOperationDataSourceRepository(playlistTrackOperationStorage)
            as PlaylistTrackOperationRepository

    /**
     * Passes its arguments to the constructor in reverse order, storage first and then UserCenter.
     */
    fun phonotekaRepositoryProvider(userCenter: UserCenter, phonotekaStorage: PhonotekaStorage) =
        PhonotekaDataSourceRepository(phonotekaStorage, userCenter) as PhonotekaRepsitory

    fun likesOperationRepositoryProvider(likeOperationStorage: LikeOperationStorage) =
        LikesOperationDataSourceRepository(likeOperationStorage) as LikesOperationRepository

    /**
     * Receives the whole PlayAudioDatabase but gives the repository only the DAO from
     * playAudioBundleDao(), which is called once while the repository is built.
     */
    fun playAudioRepositoryProvider(
        playAudioDatabase: PlayAudioDatabase,
    ) = PlayAudioRoomRepository(
        playAudioBundleDao = playAudioDatabase.playAudioBundleDao()
    ) as PlayAudioRepository

    @MusicPlayerApplicationScope
    fun provideQuestionnaireConfigRepository(context: Context) =
        QuestionnaireConfigRepositoryImpl(context) as QuestionnaireConfigRepository

    /**
     * Takes the PlaybackRepository type that providePlaybackRepository returns, so that repository
     * has to exist first. Catalog and playlist data come from the two network provider arguments.
     */
    @MusicPlayerApplicationScope
    fun providePlaybackSourceRepository(
        playbackRepository: PlaybackRepository,
        catalogProvider: CatalogProvider,
        playlistProvider: PlaylistProvider
    ) = PlaybackSourceRepositoryImpl(
        playbackRepository,
        catalogProvider,
        playlistProvider,
    ) as PlaybackSourceRepository

    @MusicPlayerApplicationScope
    fun provideAnalyticsRepository(context: Context) =
        AnalyticsRepositoryImpl(context) as AnalyticsRepository

    fun provideUserPreferenceRepository(
        @ApplicationContext context: Context,
        userCenter: UserCenter,
    ) = UserFeedPreferenceRepositoryImpl(context, userCenter) as UserFeedPreferenceRepository

    @MusicPlayerApplicationScope
    fun provideLikeRateViewRepository(
        context: Context,
    ) = LikeRateViewRepositoryImpl(context) as LikeRateViewRepository

    /**
     * Returns its interface through an explicit return type and carries no scope annotation,
     * unlike the other repositories built from a Context alone.
     */
    fun ssoLoginRepositoryProvider(context: Context): SsoLoginRepository =
        SsoLoginRepositoryImpl(context)

}
