/*
 * Injects three dependencies into an AttractiveArtist: a CatalogArtistRepository, a MusicProvider
 * and a LikesProvider. It is built from one Provider per dependency, via create or the
 * constructor. Each injectMembers call pulls a value from every provider and assigns it through
 * the matching static setter.
 */
package ru.telvolin.music.data.attractive;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.telvolin.music.database.repositories.catalogArtist.CatalogArtistRepository;
import ru.telvolin.music.network.providers.music.LikesProvider;
import ru.telvolin.music.network.providers.music.MusicProvider;

public final class AttractiveArtist_MembersInjector implements MembersInjector<AttractiveArtist> {
    private final Provider<CatalogArtistRepository> catalogArtistRepositoryProvider;
    private final Provider<MusicProvider> musicProvider;
    private final Provider<LikesProvider> likesProvider;

    public AttractiveArtist_MembersInjector(
            Provider<CatalogArtistRepository> provider,
            Provider<MusicProvider> provider2,
            Provider<LikesProvider> provider3) {
        this.catalogArtistRepositoryProvider = provider;
        this.musicProvider = provider2;
        this.likesProvider = provider3;
    }

    public static MembersInjector<AttractiveArtist> create(Provider<CatalogArtistRepository> provider, Provider<MusicProvider> provider2, Provider<LikesProvider> provider3) {
        return new AttractiveArtist_MembersInjector(provider, provider2, provider3);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(AttractiveArtist attractiveArtist) {
        injectCatalogArtistRepository(attractiveArtist, catalogArtistRepositoryProvider.get());
        injectMusicProvider(attractiveArtist, musicProvider.get());
        injectLikesProvider(attractiveArtist, likesProvider.get());
    }

    /**
     * The static setters write package-visible fields of AttractiveArtist directly. They let a
     * caller set a single dependency without an injector instance, but only from code in this
     * package.
     */
    public static void injectCatalogArtistRepository(AttractiveArtist attractiveArtist, CatalogArtistRepository catalogArtistRepository) {
        attractiveArtist.catalogArtistRepository = catalogArtistRepository;
    }

    public static void injectMusicProvider(AttractiveArtist attractiveArtist, MusicProvider musicProvider) {
        attractiveArtist.musicProvider = musicProvider;
    }

    public static void injectLikesProvider(AttractiveArtist attractiveArtist, LikesProvider likesProvider) {
        attractiveArtist.likesProvider = likesProvider;
    }
}
