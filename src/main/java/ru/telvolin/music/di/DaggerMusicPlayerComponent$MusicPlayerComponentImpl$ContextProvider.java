/*
 * Serves single values read from a dependencies object supplied from outside the component, one
 * kind of value per instance, with the integer classId fixed at construction choosing the
 * accessor. get() sends ids 1 to 16, except 4, to the storage, analytics, config,
 * service-launcher, dialog and error-handler accessors of MusicPlayerDependencies. It sends 0, 4
 * and any id outside 0 to 16 to getContext(). The held object is cast on every call, so its real
 * type must fit the id. Each value also goes through Dagger's component null check, so an accessor
 * returning null fails right there with a NullPointerException.
 */
package ru.telvolin.music.di;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.telvolin.music.common.cache.content.TrackDownloadInstrumentation;
import ru.telvolin.music.common.media.control.MusicServiceLauncher;
import ru.telvolin.music.common.media.player.exo.PlayerErrorHandler;
import ru.telvolin.music.config.AppConfig;
import ru.telvolin.music.instrumentation.AnalyticsInstrumentation;
import ru.telvolin.music.users_content_storage_api.AlbumStorage;
import ru.telvolin.music.users_content_storage_api.ArtistStorage;
import ru.telvolin.music.users_content_storage_api.CacheInfoStorage;
import ru.telvolin.music.users_content_storage_api.CatalogTrackStorage;
import ru.telvolin.music.users_content_storage_api.PhonotekaStorage;
import ru.telvolin.music.users_content_storage_api.PlayerHistoryStorage;
import ru.telvolin.music.users_content_storage_api.PlaylistStorage;
import ru.telvolin.music.users_content_storage_api.TrackCacheInfoStorage;
import ru.telvolin.music.users_content_storage_api.TrackStorage;
import ru.telvolin.music.userscontentstorage.di.UsersContentStorageDependencies;
import ru.telvolin.music.utils.permission.PlaybackExamineeDialogs;

// One provider for several dependencies; classId selects which one get() hands out.
public final class DaggerMusicPlayerComponent$MusicPlayerComponentImpl$ContextProvider implements Provider{
    /**
     * Fixed for the lifetime of the instance. There is no range check, so ids such as -1 or 17
     * quietly take the default context path.
     */
    public final int classId;
    /**
     * Declared as Object because, depending on classId, it has to be either a
     * MusicPlayerDependencies or a UsersContentStorageDependencies. Nothing checks this when the
     * provider is made, so a mismatch shows up as a ClassCastException on the first get().
     */
    public final Object musicPlayerDependencies;
    public DaggerMusicPlayerComponent$MusicPlayerComponentImpl$ContextProvider(Object musicPlayerDependencies,int classId){
        this.classId=classId;
        this.musicPlayerDependencies=musicPlayerDependencies;
    }
    // ids 0 and 4 read MusicPlayerDependencies, any other id reads UsersContentStorageDependencies
    public final Context getContext(){
        // Id 0 calls context() and id 4 calls applicationContext(), two separate accessors. Any
        // other id, for example 20, falls to the default and reads applicationContext() from a
        // UsersContentStorageDependencies.
        switch (classId){
            case 0:{
                Context instance=((MusicPlayerDependencies)musicPlayerDependencies).context();
                Preconditions.checkNotNullFromComponent(instance);
                return instance;
            }
            case 4:{
                Context instance=((MusicPlayerDependencies)musicPlayerDependencies).applicationContext();
                Preconditions.checkNotNullFromComponent(instance);
                return instance;
            }
            default:{
                Context instance=((UsersContentStorageDependencies)musicPlayerDependencies).applicationContext();
                Preconditions.checkNotNullFromComponent(instance);
                return instance;
            }
        }
    }
    @Override
    public final Object get(){
        // Example: an instance built with id 5 returns artistStorage() on every call. The value is
        // not cached here, so each get() asks the dependencies object again.
        switch (classId){
            case 0:
                return getContext();
            case 1:{
                AlbumStorage instance=((MusicPlayerDependencies)musicPlayerDependencies).albumStorage();
                Preconditions.checkNotNullFromComponent(instance);
                return instance;
            }
            case 2:{
                AnalyticsInstrumentation instance=((MusicPlayerDependencies)musicPlayerDependencies).analyticsInstrumentation();
                Preconditions.checkNotNullFromComponent(instance);
                return instance;
            }
            case 3:{
                AppConfig instance=((MusicPlayerDependencies)musicPlayerDependencies).appConfig();
                Preconditions.checkNotNullFromComponent(instance);
                return instance;
            }
            // Id 4 reuses getContext(), which carries the applicationContext() call and its null
            // check.
            case 4:
                return getContext();
            case 5:{
                ArtistStorage instance=((MusicPlayerDependencies)musicPlayerDependencies).artistStorage();
                Preconditions.checkNotNullFromComponent(instance);
                return instance;
            }
            case 6:{
                CacheInfoStorage instance=((MusicPlayerDependencies)musicPlayerDependencies).cacheInfoStorage();
                Preconditions.checkNotNullFromComponent(instance);
                return instance;
            }
            case 7:{
                CatalogTrackStorage instance=((MusicPlayerDependencies)musicPlayerDependencies).catalogTrackStorage();
                Preconditions.checkNotNullFromComponent(instance);
                return instance;
            }
            case 8:{
                MusicServiceLauncher instance=((MusicPlayerDependencies)musicPlayerDependencies).musicServiceLauncher();
                Preconditions.checkNotNullFromComponent(instance);
                return instance;
            }
            case 9:{
                PhonotekaStorage instance=((MusicPlayerDependencies)musicPlayerDependencies).phonotekaStorage();
                Preconditions.checkNotNullFromComponent(instance);
                return instance;
            }
            case 10:{
                PlaybackExamineeDialogs instance=((MusicPlayerDependencies)musicPlayerDependencies).playbackExamineeDialogs();
                Preconditions.checkNotNullFromComponent(instance);
                return instance;
            }
            case 11:{
                PlayerErrorHandler instance=((MusicPlayerDependencies)musicPlayerDependencies).playerErrorHandler();
                Preconditions.checkNotNullFromComponent(instance);
                return instance;
            }
            case 12:{
                PlayerHistoryStorage instance=((MusicPlayerDependencies)musicPlayerDependencies).playerHistoryStorage();
                Preconditions.checkNotNullFromComponent(instance);
                return instance;
            }
            case 13:{
                PlaylistStorage instance=((MusicPlayerDependencies)musicPlayerDependencies).playlistStorage();
                Preconditions.checkNotNullFromComponent(instance);
                return instance;
            }
            case 14:{
                // The accessor named storageContentFetcherInstrumentation supplies the
                // TrackDownloadInstrumentation, so searching by the type name alone will not find
                // this call.
                TrackDownloadInstrumentation instance=((MusicPlayerDependencies)musicPlayerDependencies).storageContentFetcherInstrumentation();
                Preconditions.checkNotNullFromComponent(instance);
                return instance;
            }
            case 15:{
                TrackCacheInfoStorage instance=((MusicPlayerDependencies)musicPlayerDependencies).trackCacheInfoStorage();
                Preconditions.checkNotNullFromComponent(instance);
                return instance;
            }
            case 16:{
                TrackStorage instance=((MusicPlayerDependencies)musicPlayerDependencies).trackStorage();
                Preconditions.checkNotNullFromComponent(instance);
                return instance;
            }
            // Every id not listed, including negative ones, ends in getContext(), which then reads
            // from UsersContentStorageDependencies.
            default:
                return getContext();
        }
    }
}
