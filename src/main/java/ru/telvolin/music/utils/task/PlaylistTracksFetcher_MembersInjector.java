/*
 * Sets the four injected fields of a PlaylistTracksFetcher from Dagger providers: a network mode
 * switcher, a track repository, a playlist repository and a playlist provider. injectMembers takes
 * one value from each provider and passes it to a matching static setter, which writes the field
 * directly. Because of that direct write, those fields must stay visible to this package. The
 * static setters can also be called on their own to fill one field with a value already at hand.
 */
package ru.telvolin.music.utils.task;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.telvolin.music.database.repositories.playlist.PlaylistRepository;
import ru.telvolin.music.database.repositories.track.TrackRepository;
import ru.telvolin.music.network.connectivity.NetworkModeSwitcher;
import ru.telvolin.music.network.providers.music.PlaylistProvider;

public final class PlaylistTracksFetcher_MembersInjector implements MembersInjector<PlaylistTracksFetcher> {
    private final Provider<NetworkModeSwitcher> mNetworkModeSwitcherProvider;

    private final Provider<TrackRepository> mTrackRepositoryProvider;

    private final Provider<PlaylistRepository> mPlaylistRepositoryProvider;

    private final Provider<PlaylistProvider> playlistProvider;

    public PlaylistTracksFetcher_MembersInjector(
            Provider<NetworkModeSwitcher> mNetworkModeSwitcherProvider,
            Provider<TrackRepository> mTrackRepositoryProvider,
            Provider<PlaylistRepository> mPlaylistRepositoryProvider,
            Provider<PlaylistProvider> playlistProvider) {
        this.mNetworkModeSwitcherProvider = mNetworkModeSwitcherProvider;
        this.mTrackRepositoryProvider = mTrackRepositoryProvider;
        this.mPlaylistRepositoryProvider = mPlaylistRepositoryProvider;
        this.playlistProvider = playlistProvider;
    }

    /**
     * Same as the constructor. It stores the four providers without calling them, so nothing is
     * built until injectMembers runs.
     */
    public static MembersInjector<PlaylistTracksFetcher> create(
            Provider<NetworkModeSwitcher> mNetworkModeSwitcherProvider,
            Provider<TrackRepository> mTrackRepositoryProvider,
            Provider<PlaylistRepository> mPlaylistRepositoryProvider,
            Provider<PlaylistProvider> playlistProvider) {
        return new PlaylistTracksFetcher_MembersInjector(mNetworkModeSwitcherProvider, mTrackRepositoryProvider, mPlaylistRepositoryProvider, playlistProvider);
    }

    @Override
    public void injectMembers(PlaylistTracksFetcher instance) {
        // Every provider is asked anew for each injected instance, in this fixed order. Two
        // fetchers share one repository or switcher only if the provider behind it returns a
        // cached object.
        injectMNetworkModeSwitcher(instance, mNetworkModeSwitcherProvider.get());
        injectMTrackRepository(instance, mTrackRepositoryProvider.get());
        injectMPlaylistRepository(instance, mPlaylistRepositoryProvider.get());
        injectPlaylistProvider(instance, playlistProvider.get());
    }

    /**
     * Plain field assignment with no null check, so passing null leaves the fetcher without a
     * switcher.
     */
    public static void injectMNetworkModeSwitcher(PlaylistTracksFetcher instance,
            NetworkModeSwitcher mNetworkModeSwitcher) {
        instance.mNetworkModeSwitcher = mNetworkModeSwitcher;
    }

    public static void injectMTrackRepository(PlaylistTracksFetcher instance,
            TrackRepository mTrackRepository) {
        instance.mTrackRepository = mTrackRepository;
    }

    public static void injectMPlaylistRepository(PlaylistTracksFetcher instance,
            PlaylistRepository mPlaylistRepository) {
        instance.mPlaylistRepository = mPlaylistRepository;
    }

    public static void injectPlaylistProvider(PlaylistTracksFetcher instance,
            PlaylistProvider playlistProvider) {
        instance.playlistProvider = playlistProvider;
    }
}
