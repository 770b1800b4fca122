/*
 * Turns one feed event into a list of presentable grid items, one for each playlist, album or
 * artist the event carries. Each public static create method delegates to a private build method.
 * The instance method transform selects the same build method from the event's runtime type and
 * maps it over the event's list through Lists.transform. Every item receives the given
 * PlaybackScope. Album and playlist items also receive a caption, taken from the promotion
 * description or from the event title.
 */
package ru.telvolin.music.feed.ui.grid;

import androidx.annotation.NonNull;

import java.util.List;

import ru.telvolin.music.common.media.context.PlaybackScope;
import ru.telvolin.music.data.audio.Album;
import ru.telvolin.music.data.audio.Artist;
import ru.telvolin.music.data.parser.jsonParsers.PlaylistExt;
import ru.telvolin.music.data.presentable.AlbumPresentableItem;
import ru.telvolin.music.data.presentable.ArtistPresentableItem;
import ru.telvolin.music.data.presentable.PlaylistPresentableItem;
import ru.telvolin.music.data.presentable.PresentableItem;
import ru.telvolin.music.data.promo.PlaylistsPromotion;
import ru.telvolin.music.feed.eventdata.AlbumsEventData;
import ru.telvolin.music.feed.eventdata.AlbumsPromoEventData;
import ru.telvolin.music.feed.eventdata.ArtistEventData;
import ru.telvolin.music.feed.eventdata.ArtistsPromoEventData;
import ru.telvolin.music.feed.eventdata.EventData;
import ru.telvolin.music.feed.eventdata.PlaylistsPromoEventData;
import ru.telvolin.music.utils.collect.Lists;

public class EventDataToPresentableTransformer {

    /**
     * Gives the same result as createArtistItemFromPromo, because both build methods create an
     * ArtistPresentableItem from only the artist and the scope.
     */
    public static PresentableItem createArtistItemFromEvent(PlaybackScope path, Artist artist) {
        return buildArtistItemFromEvent(path, artist);
    }

    public static PresentableItem createArtistItemFromPromo(PlaybackScope path, Artist artist) {
        return buildArtistItemFromPromo(path, artist);
    }

    public static PresentableItem createAlbumItemFromPromo(PlaybackScope path, String promoTitle, Album album) {
        return buildAlbumItemFromPromo(path, promoTitle, album);
    }

    public static PresentableItem createPlaylistItem(PlaybackScope path, PlaylistsPromotion promotion,
                                                     PlaylistExt playlistExt) {
        return buildPlaylistItem(path, promotion, playlistExt);
    }

    public static PresentableItem createAlbumItemFromEvent(PlaybackScope path, AlbumsEventData eventData, Album album) {
        return buildAlbumItemFromEvent(path, eventData, album);
    }

    private static PresentableItem buildPlaylistItem(PlaybackScope path, PlaylistsPromotion promotion,
                                                     PlaylistExt playlistExt) {
        // Only the playlist field of playlistExt is used. The caption is the promotion's
        // description, so every playlist built from one promotion carries the same caption.
        return new PlaylistPresentableItem(playlistExt.playlist, path, promotion.getDescription());
    }

    /**
     * The third constructor argument is whatever caption string the caller passes; transform
     * passes the promotion's description here, not a title.
     */
    private static PresentableItem buildAlbumItemFromPromo(PlaybackScope path, String promoTitle, Album album) {
        return new AlbumPresentableItem(album, path, promoTitle);
    }

    private static PresentableItem buildAlbumItemFromEvent(PlaybackScope path, AlbumsEventData eventData, Album album) {
        // The whole event is passed in and its title is read once per album, so all albums of one
        // event share that title as their caption.
        return new AlbumPresentableItem(album, path, eventData.getTitle());
    }

    private static PresentableItem buildArtistItemFromPromo(PlaybackScope path, Artist artist) {
        return new ArtistPresentableItem(artist, path);
    }

    private static PresentableItem buildArtistItemFromEvent(PlaybackScope path, Artist artist) {
        return new ArtistPresentableItem(artist, path);
    }

    /**
     * Each branch maps one element list from the event through its build method and returns the
     * result of Lists.transform.
     */
    @NonNull
    public List<PresentableItem<?>> transform(@NonNull EventData eventData, @NonNull PlaybackScope path) {
        // The instanceof checks run in this order, so an object that matches more than one type
        // takes the first matching branch.
        if (eventData instanceof PlaylistsPromoEventData) {
            PlaylistsPromoEventData playlistsPromoEventData = (PlaylistsPromoEventData) eventData;
            // The promotion is read once, outside the lambda, and every lambda call reuses it
            // together with the same path.
            PlaylistsPromotion promotion = playlistsPromoEventData.getPromotion();
            return Lists.transform(
                    playlistExt -> buildPlaylistItem(path, promotion, playlistExt),
                    promotion.getPlaylistExts());
        } else if (eventData instanceof AlbumsPromoEventData) {
            AlbumsPromoEventData albumsPromoEventData = (AlbumsPromoEventData) eventData;
            // The description is read once, before mapping, and becomes the caption of every album
            // in this promotion.
            String promotionDescription = albumsPromoEventData.getPromotion().getDescription();
            return Lists.transform(
                    album -> buildAlbumItemFromPromo(path, promotionDescription, album),
                    albumsPromoEventData.getAlbums());
        } else if (eventData instanceof AlbumsEventData) {
            AlbumsEventData albumsEventData = (AlbumsEventData) eventData;
            return Lists.transform(
                    album -> buildAlbumItemFromEvent(path, albumsEventData, album),
                    albumsEventData.getAlbums());
        } else if (eventData instanceof ArtistEventData) {
            ArtistEventData artistEventData = (ArtistEventData) eventData;
            return Lists.transform(
                    artist -> buildArtistItemFromEvent(path, artist),
                    artistEventData.getArtists());
        } else if (eventData instanceof ArtistsPromoEventData) {
            ArtistsPromoEventData artistsPromoEventData = (ArtistsPromoEventData) eventData;
            return Lists.transform(
                    artist -> buildArtistItemFromPromo(path, artist),
                    artistsPromoEventData.getArtists());
        } else {
            // Any EventData subtype other than the five checked above is rejected with an
            // exception that carries no message.
            throw new IllegalArgumentException();
        }
    }
}
