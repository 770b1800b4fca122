/*
 * Supplies the two content-download building blocks: a ContentInfoFetcher backed by
 * TrackURLCreator, and a ContentFetcher.Factory that turns a track into a ContentFetcher. Every
 * fetcher the factory creates shares the same info fetcher, HTTP client, proxy provider and
 * instrumentation, while the download-info picker is rebuilt for each track.
 */
package ru.telvolin.music.common.cache.content;

import android.content.Context;

import androidx.annotation.NonNull;

import okhttp3.OkHttpClient;

import ru.telvolin.music.common.di.ApplicationContext;
import ru.telvolin.music.data.audio.QualityPrefs;
import ru.telvolin.music.data.user.UserCenter;
import ru.telvolin.music.data.user.UserData;
import ru.telvolin.music.data.user.UserDataStore;
import ru.telvolin.music.di.MusicPlayerApplicationScope;
import ru.telvolin.music.network.DownloadContentInfoClient;
import ru.telvolin.music.network.DownloadFileClient;
import ru.telvolin.music.network.providers.musicproxy.MusicProxyProvider;

public class ContentModule {

    /**
     * Returns a lambda rather than a fetcher, so no user lookup happens when the factory itself is
     * provided; that work runs only when a track is passed in.
     */
    @MusicPlayerApplicationScope
    public ContentFetcher.Factory contentFetcherFactory(@ApplicationContext @NonNull Context context,
                                                        @NonNull UserCenter userCenter,
                                                        @NonNull ContentInfoFetcher contentInfoFetcher,
                                                        @DownloadFileClient @NonNull OkHttpClient httpClient,
                                                        @NonNull MusicProxyProvider musicProxyProvider,
                                                        @NonNull TrackDownloadInstrumentation trackDownloadInstrumentation) {
        // Quality preferences are resolved for the latest user each time a fetcher is created
        return track -> {
            @NonNull UserData userData = userCenter.latestUser();
            @NonNull QualityPrefs qualityPrefs = QualityPrefs.forUser(context, userData);
            // A fresh picker wraps the prefs just resolved, so each fetcher picks download info by
            // the quality settings of whichever user is latest at that moment.
            @NonNull DefaultDownloadInfoPicker defaultDownloadInfoPicker = new DefaultDownloadInfoPicker(qualityPrefs);
            return new ContentFetcher(
                    contentInfoFetcher,
                    httpClient,
                    musicProxyProvider,
                    defaultDownloadInfoPicker,
                    trackDownloadInstrumentation,
                    track);
        };
    }

    @MusicPlayerApplicationScope
    public ContentInfoFetcher contentInfoFetcher(@DownloadContentInfoClient @NonNull OkHttpClient client,
                                                 @NonNull UserDataStore userDataStore) {
        // The info fetcher gets the client marked as the content-info client, kept apart from the
        // download-file client given to fetchers.
        return new TrackURLCreator(client, userDataStore);
    }
}
