/*
 * Supplies UserPlaylistManager instances for dependency injection by passing a TrackRepository and
 * a PlaylistProvider to UserPlaylistModule.provideUserPlaylistManager. The constructor or the
 * static create stores the module and the two providers. Each get call then resolves both
 * providers and sends their values through the static provideUserPlaylistManager helper. That
 * helper rejects a null result.
 */
package ru.telvolin.music.database.repositories.userplaylist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.telvolin.music.database.repositories.track.TrackRepository;
import ru.telvolin.music.network.providers.music.PlaylistProvider;

public final class UserPlaylistModule_ProvideUserPlaylistManagerFactory implements Factory<UserPlaylistManager> {
    private final UserPlaylistModule module;

    private final Provider<TrackRepository> trackRepositoryProvider;

    private final Provider<PlaylistProvider> playlistProvider;

    @Override
    public UserPlaylistManager get() {
        // Both providers are resolved again on every call, so this factory keeps no instance of
        // its own and any reuse depends on the module or the providers.
        return provideUserPlaylistManager(module, trackRepositoryProvider.get(), playlistProvider.get());
    }

    public UserPlaylistModule_ProvideUserPlaylistManagerFactory(UserPlaylistModule module,
                                                                 Provider<TrackRepository> trackRepositoryProvider,
                                                                 Provider<PlaylistProvider> playlistProvider) {
        this.module = module;
        this.trackRepositoryProvider = trackRepositoryProvider;
        this.playlistProvider = playlistProvider;
    }

    public static UserPlaylistModule_ProvideUserPlaylistManagerFactory create(UserPlaylistModule module, Provider<TrackRepository> trackRepositoryProvider, Provider<PlaylistProvider> playlistProvider) {
        return new UserPlaylistModule_ProvideUserPlaylistManagerFactory(module, trackRepositoryProvider, playlistProvider);
    }

    public static UserPlaylistManager provideUserPlaylistManager(
            UserPlaylistModule instance, TrackRepository trackRepository, PlaylistProvider playlistProvider) {
        // Dagger's checkNotNullFromProvides throws a NullPointerException if the module method
        // returns null, so callers of get never receive a null manager.
        return Preconditions.checkNotNullFromProvides(instance.provideUserPlaylistManager(trackRepository, playlistProvider));
    }
}
