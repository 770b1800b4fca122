/*
 * Builds the music player component through a fluent Builder that gathers thirty-two modules and
 * one required MusicPlayerDependencies object. Each setter rejects null and stores its argument,
 * so setters may be called in any order and a repeated call replaces the earlier value. build()
 * fills every module still null with a fresh instance from its no-argument constructor and throws
 * if the dependencies object was never set. It then passes all thirty-three values in one
 * positional call to DaggerMusicPlayerComponent$MusicPlayerComponentImpl. builder() is the only
 * way in, since the outer class has a private constructor.
 */
package ru.telvolin.music.di;

import java.util.Objects;

import ru.telvolin.music.analytics.GeneralAnalyticsModule;
import ru.telvolin.music.common.cache.CacheModule;
import ru.telvolin.music.common.cache.DownloadModule;
import ru.telvolin.music.common.cache.content.ContentModule;
import ru.telvolin.music.common.cache.downloader.DownloaderModule;
import ru.telvolin.music.common.media.QueueBuilderModule;
import ru.telvolin.music.common.media.audiosession.AudioSessionModule;
import ru.telvolin.music.common.media.context.PlaybackContextManagerModule;
import ru.telvolin.music.common.media.control.PlaybackControlModule;
import ru.telvolin.music.common.media.player.PlayerModule;
import ru.telvolin.music.common.media.player.advertisingplayer.AdPlayerModule;
import ru.telvolin.music.common.media.skips.TunerModule;
import ru.telvolin.music.data.user.UserCenterModule;
import ru.telvolin.music.database.DatabaseModule;
import ru.telvolin.music.database.repositories.DatabaseRepositoriesModule;
import ru.telvolin.music.dislike.DislikeModule;
import ru.telvolin.music.network.BackendApiModule;
import ru.telvolin.music.network.NetworkTransportModule;
import ru.telvolin.music.network.cache.HttpCacheModule;
import ru.telvolin.music.network.connectivity.ConnectivityModule;
import ru.telvolin.music.network.masterhub.MasterHubModule;
import ru.telvolin.music.network.providers.ProvidersModule;
import ru.telvolin.music.statistics.engines.firebase.UserProfileModule;
import ru.telvolin.music.utils.upgrade.AppVersionModule;
import ru.telvolin.music.uuid.UuidModule;
import ru.telvolin.radio.di.RadioModule;

public final class DaggerMusicPlayerComponent {
    private DaggerMusicPlayerComponent(){
    }
    /**
     * Each call returns a new Builder with every field null, so separate builders never share
     * module instances.
     */
    public static Builder builder(){
        return new Builder();
    }
    /**
     * Holds one field per module plus the dependencies object. A null field means nothing was
     * supplied, which build() treats as "use the default" for a module and as an error for
     * musicPlayerDependencies.
     */
    public static final class Builder{
        /**
         * Each module field is written either by its setter or by build() with a default instance,
         * and none is read before build().
         */
        private BackendApiModule backendApiModule;
        private UserCenterModule userCenterModule;
        private ConnectivityModule connectivityModule;
        private NetworkTransportModule networkTransportModule;
        private CacheModule cacheModule;
        private DownloaderModule downloaderModule;
        private DownloadModule downloadModule;
        private AudioSessionModule audioSessionModule;
        private PlaybackControlModule playbackControlModule;
        private GeneralAnalyticsModule generalAnalyticsModule;
        private ContentModule contentModule;
        private DatabaseModule databaseModule;
        /**
         * Types such as TracksAlbumsArtistCommonManagerModule, SkipExplicitMessageModule,
         * PlaybackRestoreManagerModule, InitModule, LocalMessageManagerModule, ManagersModule,
         * SyncModule and MusicPlayerDependencies have no import, so they resolve within this
         * class's own package.
         */
        private TracksAlbumsArtistCommonManagerModule tracksAlbumsArtistCommonManagerModule;
        private DislikeModule dislikeModule;
        private SkipExplicitMessageModule skipExplicitMessageModule;
        private QueueBuilderModule queueBuilderModule;
        private PlaybackRestoreManagerModule playbackRestoreManagerModule;
        private PlaybackContextManagerModule playbackContextManagerModule;
        private InitModule initModule;
        private RadioModule radioModule;
        private LocalMessageManagerModule localMessageManagerModule;
        private DatabaseRepositoriesModule databaseRepositoriesModule;
        private UserProfileModule userProfileModule;
        private ManagersModule managersModule;
        /**
         * The only value with no default: build() throws IllegalStateException if this is still
         * null.
         */
        private MusicPlayerDependencies musicPlayerDependencies;
        private HttpCacheModule httpCacheModule;
        private ProvidersModule providersModule;
        private PlayerModule playerModule;
        private AdPlayerModule adPlayerModule;
        private TunerModule tunerModule;
        private MasterHubModule masterHubModule;
        private UuidModule uuidModule;
        private AppVersionModule appVersionModule;
        /**
         * Private so that instances come only from builder().
         */
        private Builder(){
        }
        /**
         * This is the setter pattern used throughout. Objects.requireNonNull throws
         * NullPointerException on null, so passing null cannot reset a module to its default once
         * it is set. Returning this allows chained calls such as
         * builder().backendApiModule(a).musicPlayerDependencies(d).build().
         */
        public Builder backendApiModule(BackendApiModule backendApiModule){
            this.backendApiModule = Objects.requireNonNull(backendApiModule);
            return this;
        }
        public Builder userCenterModule(UserCenterModule userCenterModule){
            this.userCenterModule = Objects.requireNonNull(userCenterModule);
            return this;
        }
        public Builder connectivityModule(ConnectivityModule connectivityModule){
            this.connectivityModule = Objects.requireNonNull(connectivityModule);
            return this;
        }
        public Builder networkTransportModule(NetworkTransportModule networkTransportModule){
            this.networkTransportModule = Objects.requireNonNull(networkTransportModule);
            return this;
        }
        /**
         * Setters are not declared in field order. Their position has no effect; only the last
         * value stored before build() counts.
         */
        public Builder masterHubModule(MasterHubModule masterHubModule) {
            this.masterHubModule = Objects.requireNonNull(masterHubModule);
            return this;
        }

        public Builder httpCacheModule(HttpCacheModule httpCacheModule){
            this.httpCacheModule = Objects.requireNonNull(httpCacheModule);
            return this;
        }
        public Builder cacheModule(CacheModule cacheModule){
            this.cacheModule = Objects.requireNonNull(cacheModule);
            return this;
        }
        public Builder downloaderModule(DownloaderModule downloaderModule){
            this.downloaderModule = Objects.requireNonNull(downloaderModule);
            return this;
        }
        public Builder downloadModule(DownloadModule downloadModule){
            this.downloadModule = Objects.requireNonNull(downloadModule);
            return this;
        }
        public Builder databaseRepositoriesModule(DatabaseRepositoriesModule databaseRepositoriesModule){
            this.databaseRepositoriesModule=Objects.requireNonNull(databaseRepositoriesModule);
            return this;
        }
        public Builder userProfileModule(UserProfileModule userProfileModule){
            this.userProfileModule=Objects.requireNonNull
                    (userProfileModule);
            return this;
        }
        public Builder providersModule(ProvidersModule providersModule){
            this.providersModule=Objects.requireNonNull(providersModule);
            return this;
        }
        @Deprecated
        public Builder syncModule(SyncModule syncModule){
            Objects.requireNonNull(syncModule);
            return this;
        }
        public Builder playbackControlModule(PlaybackControlModule playbackControlModule){
            this.playbackControlModule=Objects.requireNonNull
                    (playbackControlModule);
            return this;
        }
        public Builder audioSessionModule(AudioSessionModule audioSessionModule){
            this.audioSessionModule=Objects.requireNonNull(audioSessionModule);
            return this;
        }
        public Builder playerModule(PlayerModule playerModule) {
            this.playerModule = Objects.requireNonNull(playerModule);
            return this;
        }
        public Builder adPlayerModule(AdPlayerModule adPlayerModule) {
            this.adPlayerModule = Objects.requireNonNull(adPlayerModule);
            return this;
        }
        public Builder tunerModule(TunerModule tunerModule){
            this.tunerModule=Objects.requireNonNull(tunerModule);
            return this;
        }
        public Builder generalAnalyticsModule(GeneralAnalyticsModule
                                                      generalAnalyticsModule){
            this.generalAnalyticsModule=Objects.requireNonNull(generalAnalyticsModule);
            return this;
        }
        public Builder contentModule(ContentModule contentModule){
            this.contentModule=Objects.requireNonNull(contentModule);
            return this;
        }
        public Builder databaseModule(DatabaseModule databaseModule) {
            this.databaseModule = Objects.requireNonNull(databaseModule);
            return this;
        }
        public Builder appVersionModule(AppVersionModule appVersionModule) {
            this.appVersionModule = Objects.requireNonNull(appVersionModule);
            return this;
        }
        public Builder localMessageManagerModule(LocalMessageManagerModule localMessageManagerModule){
            this.localMessageManagerModule=Objects.requireNonNull(localMessageManagerModule);
            return this;
        }
        public Builder queueBuilderModule(QueueBuilderModule queueBuilderModule){
            this.queueBuilderModule=Objects.requireNonNull(queueBuilderModule);
            return this;
        }
        public Builder playbackContextManagerModule(PlaybackContextManagerModule playbackContextManagerModule){
            this.playbackContextManagerModule=Objects.requireNonNull(playbackContextManagerModule);
            return this;
        }
        public Builder playbackRestoreManagerModule(PlaybackRestoreManagerModule playbackRestoreManagerModule){
            this.playbackRestoreManagerModule=Objects.requireNonNull(playbackRestoreManagerModule);
            return this;
        }
        public Builder radioModule(RadioModule radioModule){
            this.radioModule=Objects.requireNonNull(radioModule);
            return this;
        }
        public Builder dislikeModule(DislikeModule dislikeModule){
            this.dislikeModule=Objects.requireNonNull(dislikeModule);
            return this;
        }
        public Builder skipExplicitMessageModule(SkipExplicitMessageModule skipExplicitMessageModule){
            this.skipExplicitMessageModule =Objects.requireNonNull(skipExplicitMessageModule);
            return this;
        }
        public Builder tracksAlbumsArtistCommonManagerModule(TracksAlbumsArtistCommonManagerModule tracksAlbumsArtistCommonManagerModule) {
            this.tracksAlbumsArtistCommonManagerModule = Objects.requireNonNull(tracksAlbumsArtistCommonManagerModule);
            return this;
        }
        public Builder uuidModule(UuidModule uuidModule) {
            this.uuidModule = Objects.requireNonNull(uuidModule);
            return this;
        }
        public Builder managersModule(ManagersModule managersModule) {
            this.managersModule = Objects.requireNonNull(managersModule);
            return this;
        }
        public Builder initModule(InitModule initModule){
            this.initModule=Objects.requireNonNull(initModule);
            return this;
        }
        /**
         * Must be called before build(), because unlike the module setters it has no fallback.
         */
        public Builder musicPlayerDependencies(MusicPlayerDependencies musicPlayerDependencies) {
            this.musicPlayerDependencies = Objects.requireNonNull(musicPlayerDependencies);
            return this;
        }
        /**
         * Fills in the builder's own fields before constructing, so build() changes the builder. A
         * second build() on the same builder reuses the module instances the first one created,
         * while a setter call between the two affects only the later component.
         */
        public MusicPlayerComponent build(){
            // The null checks run in the same order as the constructor arguments at the end, which
            // keeps the two lists lined up. Each default is created on its own, so reordering the
            // checks would not change the result. Example: with only musicPlayerDependencies set,
            // all thirty-two checks create new modules.
            if(backendApiModule==null){
                this.backendApiModule=new BackendApiModule();
            }
            if(userCenterModule==null){
                this.userCenterModule=new UserCenterModule();
            }
            if(connectivityModule==null){
                this.connectivityModule=new ConnectivityModule();
            }
            if(networkTransportModule==null){
                this.networkTransportModule=new NetworkTransportModule();
            }
            if (masterHubModule == null) {
                this.masterHubModule = new MasterHubModule();
            }
            if (httpCacheModule == null) {
                this.httpCacheModule = new HttpCacheModule();
            }
            if(cacheModule==null){
                this.cacheModule=new CacheModule();
            }
            if(downloaderModule==null){
                this.downloaderModule=new DownloaderModule();
            }
            if(downloadModule==null){
                this.downloadModule=new DownloadModule();
            }
            if(databaseRepositoriesModule==null){
                this.databaseRepositoriesModule=new DatabaseRepositoriesModule();
            }
            if(userProfileModule==null){
                this.userProfileModule=new UserProfileModule();
            }
            if(providersModule==null){
                this.providersModule=new ProvidersModule();
            }
            if(playbackControlModule==null){
                this.playbackControlModule=new PlaybackControlModule();
            }
            if(audioSessionModule==null){
                this.audioSessionModule=new AudioSessionModule();
            }
            if (playerModule == null) {
                this.playerModule = new PlayerModule();
            }
            if (adPlayerModule == null) {
                this.adPlayerModule = new AdPlayerModule();
            }
            if(tunerModule==null){
                this.tunerModule=new TunerModule();
            }
            if(generalAnalyticsModule==null){
                this.generalAnalyticsModule=new GeneralAnalyticsModule();
            }
            if(contentModule==null){
                this.contentModule=new ContentModule();
            }
            if (databaseModule == null) {
                this.databaseModule = new DatabaseModule();
            }
            if (appVersionModule == null) {
                this.appVersionModule = new AppVersionModule();
            }
            if(localMessageManagerModule==null){
                this.localMessageManagerModule=new LocalMessageManagerModule();
            }
            if(queueBuilderModule==null){
                this.queueBuilderModule=new QueueBuilderModule();
            }
            if(playbackContextManagerModule==null){
                this.playbackContextManagerModule=new PlaybackContextManagerModule();
            }
            if(playbackRestoreManagerModule==null){
                this.playbackRestoreManagerModule=new PlaybackRestoreManagerModule();
            }
            if(radioModule==null){
                this.radioModule=new RadioModule();
            }
            if(dislikeModule==null){
                this.dislikeModule=new DislikeModule();
            }
            if(skipExplicitMessageModule ==null){
                this.skipExplicitMessageModule =new SkipExplicitMessageModule();
            }
            if (tracksAlbumsArtistCommonManagerModule == null) {
                this.tracksAlbumsArtistCommonManagerModule = new TracksAlbumsArtistCommonManagerModule();
            }
            if (uuidModule == null) {
                this.uuidModule = new UuidModule();
            }
            if (managersModule == null) {
                this.managersModule = new ManagersModule();
            }
            if(initModule==null){
                this.initModule=new InitModule();
            }
            // Checked after the defaults are filled, so even a failing build() has already written
            // default modules into the builder. The message is the canonical name of
            // MusicPlayerDependencies followed by " must be set".
            if(musicPlayerDependencies==null){
                throw new IllegalStateException(MusicPlayerDependencies.class.getCanonicalName()+" must be set");
            }
            // Arguments are positional. This order, not the field declaration order, is what the
            // implementation constructor receives; masterHubModule, for example, is fifth here but
            // declared near the end. Adding a module therefore means a field, a setter, a default
            // check and a slot at the matching place in this call.
            return new DaggerMusicPlayerComponent$MusicPlayerComponentImpl(backendApiModule,userCenterModule,connectivityModule,networkTransportModule,masterHubModule,httpCacheModule,cacheModule,downloaderModule,downloadModule,databaseRepositoriesModule,userProfileModule,providersModule,playbackControlModule,audioSessionModule,playerModule,adPlayerModule,tunerModule,generalAnalyticsModule,contentModule,databaseModule,appVersionModule,localMessageManagerModule,queueBuilderModule,playbackContextManagerModule,playbackRestoreManagerModule,radioModule,dislikeModule,skipExplicitMessageModule,tracksAlbumsArtistCommonManagerModule,uuidModule,managersModule,initModule,musicPlayerDependencies);
        }
    }
}
