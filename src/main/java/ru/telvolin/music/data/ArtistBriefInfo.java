/*
 * Holds one artist together with their albums, "also" albums, popular tracks, similar artists,
 * playlist headers and cover paths, as a mutable serializable bean filled through setters. The
 * has* checks treat a null list and an empty list alike, both through YCollections.isEmptyOrNull.
 * Cover paths live in one final list created with the object, so setCoverPaths passes that list
 * and the new one to YCollections.replace instead of reassigning the field. getLinks derives a
 * filtered copy of the artist's links, and hasInfo builds on that result.
 */
package ru.telvolin.music.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import ru.telvolin.music.data.audio.Album;
import ru.telvolin.music.data.audio.Artist;
import ru.telvolin.music.data.audio.Link;
import ru.telvolin.music.data.audio.Track;
import ru.telvolin.music.data.playlist.PlaylistHeader;
import ru.telvolin.music.data.stores.CoverPath;
import ru.telvolin.music.utils.collect.Lists;
import ru.telvolin.music.utils.collect.YCollections;

/**
 * Full info about artist - Artist + albums
 */
public class ArtistBriefInfo implements Serializable {
    private final List<CoverPath> mCoverPaths = Lists.emptyLinkedList();
    private List<Album> mAlbums;
    private List<Album> mAlsoAlbums;
    private List<Track> mPopularTracks;
    private List<Artist> mSimilarArtists;
    private List<PlaylistHeader> playlistHeaders;
    private Artist mArtist;

    /**
     * A link is dropped when its URL contains any of three social-network host substrings; this is
     * a plain substring test, so a URL with "fb.com" anywhere in it is dropped too.
     */
    private static Boolean isNotSocialNetworkLink(Link link) {
        return !link.url().contains("facebook.com") && !link.url().contains("instagram.com") && !link.url().contains("fb.com");
    }

    public List<Album> getAlbums() {
        return mAlbums;
    }

    public List<Album> getAlsoAlbums() {
        return mAlsoAlbums;
    }

    public Artist getArtist() {
        return mArtist;
    }

    public List<CoverPath> getCoverPaths() {
        return mCoverPaths;
    }

    public List<Link> getLinks() {
        // With no artist set, a fresh empty list is returned, so callers can call isEmpty without
        // a null check.
        if (mArtist == null) {
            return new ArrayList<>(0);
        }

        // Kotlin's filter builds a new list, so changes to the result do not reach the artist's
        // own links.
        return CollectionsKt.filter(mArtist.getLinks(), ArtistBriefInfo::isNotSocialNetworkLink);
    }

    public List<PlaylistHeader> getPlaylistHeaders() {
        return playlistHeaders;
    }

    public List<Track> getPopularTracks() {
        return mPopularTracks;
    }

    public List<Artist> getSimilarArtists() {
        return mSimilarArtists;
    }

    public boolean hasAlbums() {
        return !YCollections.isEmptyOrNull(mAlbums);
    }

    public boolean hasAlsoAlbums() {
        return !YCollections.isEmptyOrNull(mAlsoAlbums);
    }

    public boolean hasInfo() {
        // True when at least one non-social link remains; only if the filtered list is empty is
        // the artist's description compared against UNDEFINED.
        return !getLinks().isEmpty() || getArtist().getDescription() != Artist.Description.UNDEFINED;
    }

    public boolean hasPopularTracks() {
        return !YCollections.isEmptyOrNull(mPopularTracks);
    }

    public boolean hasSimilarArtists() {
        return !YCollections.isEmptyOrNull(mSimilarArtists);
    }

    public void setAlbums(List<Album> albums) {
        mAlbums = albums;
    }

    public void setAlsoAlbums(List<Album> alsoAlbums) {
        mAlsoAlbums = alsoAlbums;
    }

    public void setArtist(Artist artist) {
        mArtist = artist;
    }

    public void setCoverPaths(List<CoverPath> coverPaths) {
        // The field is final, so the new paths go into the existing list rather than replacing the
        // reference.
        YCollections.replace(mCoverPaths, coverPaths);
    }

    public void setPlaylistHeaders(List<PlaylistHeader> playlistHeaders) {
        this.playlistHeaders = playlistHeaders;
    }

    public void setPopularTracks(List<Track> popularTracks) {
        mPopularTracks = popularTracks;
    }

    public void setSimilarArtists(List<Artist> similarArtists) {
        mSimilarArtists = similarArtists;
    }

    @Override
    @NotNull
    public String toString() {
        // Cover paths are not part of this text.
        return "ArtistsFullInfo{" +
                "mAlbums=" + mAlbums +
                ", mAlsoAlbums=" + mAlsoAlbums +
                ", mArtist=" + mArtist +
                ", mPopularTracks=" + mPopularTracks +
                ", mSimilarArtists=" + mSimilarArtists +
                ", mPlaylistHeaders=" + playlistHeaders +
                '}';
    }
}
