/*
 * Loads every track of one catalog artist as a single RxJava Single and reduces the paged catalog
 * response to its result list.
 */
package ru.telvolin.music.utils.task;

import androidx.annotation.NonNull;

import io.reactivex.Single;

import java.util.List;

import ru.telvolin.music.data.audio.Artist;
import ru.telvolin.music.data.audio.StorageType;
import ru.telvolin.music.data.audio.Track;
import ru.telvolin.music.network.providers.music.CatalogProvider;
import ru.telvolin.music.network.response.PagingResponse;
import ru.telvolin.music.utils.Preconditions;

/**
 * Fetches the tracks of a catalog artist, ordered by rating.
 */
public class SearchArtistTracksFetcher implements ItemsFetcher<Track> {

    private final Artist mArtist;
    private final CatalogProvider catalogProvider;

    public SearchArtistTracksFetcher(@NonNull CatalogProvider catalogProvider,
                                     @NonNull Artist artist) {
        // These checks reject artists that are not stored in the catalog or have an empty id.
        // Because mArtist is final and set only after the checks, fetchItems always works with an
        // artist that passed them.
        Preconditions.assertTrue(artist.getStorageType() == StorageType.YCATALOG);
        Preconditions.nonEmpty(artist.id());

        mArtist = artist;
        this.catalogProvider = catalogProvider;
    }

    @Override
    @NonNull
    public final Single<List<Track>> fetchItems() {
        // Passing 0 and Integer.MAX_VALUE as the paging arguments asks for the full list in one
        // call instead of page by page.
        Single<PagingResponse.Tracks> source = catalogProvider
                .getArtistTracksByRating(mArtist.id(), 0, Integer.MAX_VALUE);
        return source.map(SearchArtistTracksFetcher::extractTracks);
    }

    private static List<Track> extractTracks(PagingResponse.Tracks response) throws Exception {
        return response.results;
    }
}
