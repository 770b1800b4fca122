package ru.telvolin.music.search.genre.overview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.telvolin.music.data.audio.Album;
import ru.telvolin.music.data.audio.Artist;
import ru.telvolin.music.data.audio.Track;
import ru.telvolin.music.feed.eventdata.EventData;

/** A genre's overview (see {@link GenreOverviewJsonParser}): its tracks, by region too, artists, albums and promotions. */
public class GenreOverviewResponse {
    public String genre;
    /** Region id -> the genre's tracks there. */
    public final Map<Integer, List<Track>> regionTracks = new HashMap<>();
    public final List<Track> tracks = new ArrayList<>();
    public final List<Artist> artists = new ArrayList<>();
    public final List<Album> albums = new ArrayList<>();
    public final List<EventData> promotions = new ArrayList<>();
}
