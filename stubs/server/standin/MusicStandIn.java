package standin;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

/**
 * Stand-in for the music service the player's SDK calls (not the real service; its hosts can't be had), reached
 * through the system property music.api.base_url (UrlichFactory moves the SDK's hosts there). It answers from the
 * request and the accounts it holds, one per OAuth token the SDK signs in with ("Authorization: OAuth ..."):
 * - token: the account's token for purchases; oauth/introspect, oauth/token (refresh and code grants): the
 *   operator's tokens made from it; profile: the operator's profile of a holder of such a token;
 * - account/status: the account, without a music subscription unless a test has signed in one that has it
 *   ({@link #subscribe}); users/{uid}/dislikes/tracks (and add, remove): the account's dislikes with their revision;
 *   users/{uid}/likes/albums and likes/artists: the account's liked albums and artists (the library's sync reads them);
 * - rotor/...: the radio's stations (list, types, dashboard, a station's info) from the few held here; a station's
 *   tracks (the catalogue's tracks the account hasn't disliked, less those still waiting in the listener's queue) and
 *   the feedback the radio sends on a station, with the plays it reports (play-audio), kept per account ({@link #radioFeedback});
 * - the catalogue (see {@link #catalogue}): landing3 blocks, playlists, promotions, albums, an artist's albums, a user's
 *   playlists and liked albums, a track's download info, from the few tracks, albums and playlists held here;
 * - get-mp3/...: a track's file (see {@link #trackFile}), checked against the sign the SDK makes.
 * Other paths are left to the other services (404 at the end).
 */
public final class MusicStandIn implements StandInService {

    /** The OAuth tokens whose accounts have a music subscription: only a test's own call adds one. */
    private static final Set<String> SUBSCRIBED = ConcurrentHashMap.newKeySet();

    /** A music account: its uid and login, its dislikes (track id to "albumId:time") and their revision, its likes. */
    private static final class Account {
        final String uid;
        final String login;
        final Map<String, String> dislikes = new LinkedHashMap<>();
        /** Liked album and artist ids ("albums", "artists"): an account starts with none. */
        final Map<String, List<String>> likes = Map.of("albums", new ArrayList<>(), "artists", new ArrayList<>());
        /** The radio's feedback events and reported plays, in the order they came. */
        final List<Map<String, Object>> radioFeedback = new ArrayList<>();
        /** The "queue" of each request for a station's tracks: the ids the listener's queue still held. */
        final List<String> radioQueues = new ArrayList<>();
        int revision;

        Account(String uid, String login) {
            this.uid = uid;
            this.login = login;
        }
    }

    /** A radio station: type:tag id, name and the colour of its icon. */
    private static final class Station {
        final String type;
        final String tag;
        final String name;
        final String colour;

        Station(String type, String tag, String name, String colour) {
            this.type = type;
            this.tag = tag;
            this.name = name;
            this.colour = colour;
        }
    }

    private static final List<Station> STATIONS = List.of(
            new Station("user", "onyourwave", "My wave", "#FF3333"),
            new Station("genre", "rock", "Rock", "#3366FF"),
            new Station("genre", "jazz", "Jazz", "#33AA55"),
            new Station("mood", "calm", "Calm", "#AA66CC"));

    private static final Map<String, String> STATION_TYPES = Map.of(
            "user", "Personal", "genre", "Genres", "mood", "Moods");

    /** A catalogue track: its id, title, artist, album and length. */
    private record Track(String id, String title, String artistId, String albumId, long durationMs) {
    }

    /** A catalogue album: its id, title, artist, year and tracks in order. */
    private record Album(String id, String title, String artistId, String year, List<String> trackIds) {
    }

    /** A playlist: its owner's uid and its kind, title, description and tracks in order. */
    private record Playlist(String uid, String kind, String title, String description, List<String> trackIds) {
    }

    /** An editorial promotion: its id, title and playlists (uid:kind). */
    private record Promotion(String id, String title, List<String> playlists) {
    }

    private static final Map<String, String> ARTISTS = Map.of("1", "Northern Lights", "2", "Quiet Harbour");
    private static final List<Track> TRACKS = List.of(
            new Track("101", "First Light", "1", "11", 184_000),
            new Track("102", "Morning Road", "1", "11", 201_000),
            new Track("201", "Harbour Song", "2", "21", 176_000),
            new Track("202", "Low Tide", "2", "21", 223_000));
    private static final List<Album> ALBUMS = List.of(
            new Album("11", "Early Hours", "1", "2024", List.of("101", "102")),
            new Album("21", "Coastline", "2", "2023", List.of("201", "202")));
    /** The editors' account, which owns the editorial playlists. */
    private static final String EDITORS = "100";
    private static final List<Playlist> PLAYLISTS = List.of(
            new Playlist(EDITORS, "1", "Morning", "Songs to wake up to", List.of("101", "201")),
            new Playlist(EDITORS, "2", "Evening", "Slow songs", List.of("202", "102")),
            new Playlist(EDITORS, "3", "Calm", "Quiet songs", List.of("201", "202")));
    private static final List<Promotion> PROMOTIONS = List.of(
            new Promotion("moods", "Moods", List.of(EDITORS + ":3")),
            new Promotion("top-hits", "Top hits", List.of(EDITORS + ":1", EDITORS + ":2")));
    /** The chart: track ids by place. */
    private static final List<String> CHART = List.of("201", "101", "202", "102");
    /** The music proxy's storage host and the origin storage it stands for (download info); neither resolves. */
    public static final String STORAGE = "storage.music.invalid";
    private static final String ORIGIN_STORAGE = "origin.music.invalid";
    private static final int SILENT_FRAMES = 40;
    /** An MPEG-1 layer III frame at 128 kbit/s and 44.1 kHz, without padding: 144 * 128000 / 44100 bytes. */
    private static final int FRAME_BYTES = 417;
    /** The kind of the playlist made for each account: the catalogue's tracks the account hasn't disliked. */
    private static final String DAILY = "daily";

    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** The ids of the tracks whose files were served (a valid sign), in order. */
    public final List<String> filesServed = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Tokens issued here: purchase tokens, operator access tokens (both to their OAuth token), refresh tokens. */
    private final Map<String, String> issued = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();

    /** Gives the account of [oauthToken] a music subscription (a test's own call; the service never does). */
    public static void subscribe(String oauthToken) {
        SUBSCRIBED.add(oauthToken);
    }

    public static void unsubscribeAll() {
        SUBSCRIBED.clear();
    }

    @Override
    public Pair<Integer, String> answer(StandInCall call) {
        String path = call.getPath().replaceFirst("^/", "");
        if (path.startsWith("rotor/")) return rotor(call, path.substring("rotor/".length()));
        if (path.equals("play-audio")) return playAudio(call);
        Pair<Integer, String> catalogue = catalogue(call, path);
        if (catalogue != null) return catalogue;
        switch (path) {
            case "token":
                return oauth(call) == null ? unauthorized() : ok(Map.of("token", issue(oauth(call))));
            case "oauth/introspect":
                return ok(Map.of("active", issued.containsKey(form(call).getOrDefault("token", ""))));
            case "oauth/token":
                return operatorTokens(call);
            case "profile":
                return issued.containsKey(bearer(call)) ? ok(Map.of("mnpOperator", "mts")) : unauthorized();
            case "account/status":
                return oauth(call) == null ? unauthorized() : ok(Map.of("result", status(oauth(call))));
            default:
                break;
        }
        String[] parts = path.split("/");
        if (parts.length >= 4 && parts[0].equals("users") && parts[2].equals("dislikes") && parts[3].equals("tracks")) {
            String token = oauth(call);
            if (token == null) return unauthorized();
            Account account = account(token);
            if (!account.uid.equals(parts[1])) return new Pair<>(403, json(Map.of("error", "not this account's")));
            return dislikes(account, parts.length > 4 ? parts[4] : "", call.getQuery().getOrDefault("track-ids", ""));
        }
        if (parts.length == 4 && parts[0].equals("users") && parts[2].equals("likes")) return likes(call, parts[1], parts[3]);
        return null;
    }

    /** The account's liked albums or artists ([kind]), each as the SDK's entities read them (by id). */
    private Pair<Integer, String> likes(StandInCall call, String uid, String kind) {
        String token = oauth(call);
        if (token == null) return unauthorized();
        Account account = account(token);
        if (!account.likes.containsKey(kind)) return null;
        if (!account.uid.equals(uid)) return new Pair<>(403, json(Map.of("error", "not this account's")));
        synchronized (account) {
            return ok(Map.of("result", account.likes.get(kind).stream().map(id -> Map.of("id", id)).toList()));
        }
    }

    private Account account(String oauthToken) {
        return accounts.computeIfAbsent(oauthToken, token -> {
            String uid = String.valueOf(1_000_000 + accounts.size());
            return new Account(uid, "music-" + uid);
        });
    }

    /** The account status as the SDK's AccountStatus reads it; a subscription shows in the operator's hub. */
    private Map<String, Object> status(String oauthToken) {
        Account account = account(oauthToken);
        boolean subscribed = SUBSCRIBED.contains(oauthToken);
        long now = System.currentTimeMillis();
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("uid", account.uid);
        status.put("login", account.login);
        status.put("permissions", subscribed
                ? List.of("FEED_PLAY", "MIX_PLAY", "RADIO_PLAY", "LANDING_PLAY", "LIBRARY_PLAY", "HIGH_QUALITY")
                : List.of("FEED_PLAY", "RADIO_PLAY"));
        status.put("defaultPermissions", List.of("FEED_PLAY", "RADIO_PLAY"));
        status.put("permissionsAvailableUntil", date(subscribed ? now + TimeUnit.DAYS.toMillis(30) : now));
        status.put("subscriptions", List.of());
        status.put("masterHub", Map.of("activeSubscriptions", subscribed ? List.of("music") : List.of()));
        status.put("canStartTrial", false);
        status.put("isServiceAvailable", true);
        status.put("hasInfoForAppMetrica", false);
        return status;
    }

    private Pair<Integer, String> operatorTokens(StandInCall call) {
        Map<String, String> form = form(call);
        String grant = call.getQuery().getOrDefault("grant_type", "");
        String owner;
        if (grant.equals("refresh_token")) {
            owner = refreshTokens.remove(form.getOrDefault("refresh_token", ""));
        } else if (grant.equals("authorization_code") && !form.getOrDefault("code", "").isEmpty()) {
            owner = "code:" + form.get("code");
        } else {
            owner = null;
        }
        if (owner == null) return new Pair<>(400, json(Map.of("error", "invalid_grant")));
        String refresh = UUID.randomUUID().toString();
        refreshTokens.put(refresh, owner);
        return ok(Map.of("access_token", issue(owner), "refresh_token", refresh));
    }

    private Pair<Integer, String> dislikes(Account account, String action, String trackIds) {
        synchronized (account) {
            List<String> ids = trackIds.isEmpty() ? List.of() : List.of(trackIds.split(","));
            if (action.equals("add")) {
                for (String id : ids) {
                    String[] track = id.split(":", 2);
                    account.dislikes.put(track[0], (track.length > 1 ? track[1] : "") + ":" + System.currentTimeMillis());
                }
                account.revision++;
            } else if (action.equals("remove")) {
                ids.forEach(account.dislikes::remove);
                account.revision++;
            } else if (!action.isEmpty()) {
                return null;
            }
            List<Map<String, Object>> tracks = new ArrayList<>();
            account.dislikes.forEach((id, value) -> tracks.add(Map.of(
                    "id", id,
                    "albumId", value.substring(0, value.lastIndexOf(':')),
                    "timestamp", Long.parseLong(value.substring(value.lastIndexOf(':') + 1)))));
            return ok(Map.of("result", Map.of("revision", account.revision, "tracks", tracks)));
        }
    }

    private Pair<Integer, String> rotor(StandInCall call, String path) {
        if (path.startsWith("station/") && path.endsWith("/tracks")) return stationTracks(call, path);
        if (path.startsWith("station/") && path.endsWith("/feedback")) return stationFeedback(call, path);
        if (path.equals("stations/list")) return ok(Map.of("result", STATIONS.stream().map(this::stationJson).toList()));
        if (path.equals("stations/types")) {
            List<Map<String, String>> types = new ArrayList<>();
            STATION_TYPES.forEach((id, name) -> types.add(Map.of("id", id, "name", name)));
            return ok(Map.of("result", types));
        }
        if (path.equals("stations/dashboard")) {
            return ok(Map.of("result", Map.of(
                    "dashboardId", UUID.randomUUID().toString(),
                    "stations", STATIONS.stream().map(this::stationJson).toList())));
        }
        if (path.startsWith("station/") && path.endsWith("/info")) {
            String id = path.substring("station/".length(), path.length() - "/info".length());
            return ok(Map.of("result", STATIONS.stream().filter(s -> (s.type + ":" + s.tag).equals(id))
                    .map(this::stationJson).toList()));
        }
        return null;
    }

    /**
     * The next tracks of station/{id}/tracks: one new batch of the catalogue's tracks that the account hasn't disliked,
     * less those the listener's queue still holds (the query's "queue", track ids joined by commas).
     */
    private Pair<Integer, String> stationTracks(StandInCall call, String path) {
        String token = oauth(call);
        if (token == null) return unauthorized();
        Station station = station(path.substring("station/".length(), path.length() - "/tracks".length()));
        if (station == null) return notFound("station", path);
        Account account = account(token);
        List<String> queued = List.of(call.getQuery().getOrDefault("queue", "").split(","));
        List<Map<String, Object>> sequence;
        synchronized (account) {
            account.radioQueues.add(call.getQuery().getOrDefault("queue", ""));
            sequence = TRACKS.stream().filter(t -> !account.dislikes.containsKey(t.id()) && !queued.contains(t.id()))
                    .map(t -> Map.<String, Object>of("track", trackJson(t))).toList();
        }
        return ok(Map.of("result", Map.of("batchId", UUID.randomUUID().toString(), "sequence", sequence)));
    }

    /** A feedback event on station/{id}/feedback (its JSON body, the station and the batch), kept for the account. */
    private Pair<Integer, String> stationFeedback(StandInCall call, String path) {
        String token = oauth(call);
        if (token == null) return unauthorized();
        Station station = station(path.substring("station/".length(), path.length() - "/feedback".length()));
        if (station == null) return notFound("station", path);
        Map<String, Object> event = new LinkedHashMap<>();
        StandInServer.Companion.getJSON().fromJson(call.getBody(), Map.class).forEach((k, v) -> event.put((String) k, v));
        if (!(event.get("type") instanceof String)) return new Pair<>(400, json(Map.of("error", "no feedback type")));
        event.put("station", station.type + ":" + station.tag);
        event.put("batchId", call.getQuery().get("batch-id"));
        Account account = account(token);
        synchronized (account) {
            account.radioFeedback.add(event);
        }
        return ok(Map.of("result", "ok"));
    }

    /** A play the radio reports (play-audio, its query), kept for the account as a feedback event of type "playAudio". */
    private Pair<Integer, String> playAudio(StandInCall call) {
        String token = oauth(call);
        if (token == null) return unauthorized();
        if (track(call.getQuery().getOrDefault("track-id", "")) == null) return notFound("track", call.getQuery().get("track-id"));
        Map<String, Object> event = new LinkedHashMap<>(call.getQuery());
        event.put("type", "playAudio");
        Account account = account(token);
        synchronized (account) {
            account.radioFeedback.add(event);
        }
        return ok(Map.of("result", "ok"));
    }

    /** The radio's feedback and plays the account of [oauthToken] sent, in the order they came. */
    public List<Map<String, Object>> radioFeedback(String oauthToken) {
        Account account = account(oauthToken);
        synchronized (account) {
            return new ArrayList<>(account.radioFeedback);
        }
    }

    /** The "queue" of each request the account of [oauthToken] made for a station's tracks, in order. */
    public List<String> radioQueues(String oauthToken) {
        Account account = account(oauthToken);
        synchronized (account) {
            return new ArrayList<>(account.radioQueues);
        }
    }

    private static Station station(String id) {
        return STATIONS.stream().filter(s -> (s.type + ":" + s.tag).equals(id)).findFirst().orElse(null);
    }

    private Map<String, Object> stationJson(Station station) {
        return Map.of("station", Map.of(
                "id", Map.of("type", station.type, "tag", station.tag),
                "name", station.name,
                "icon", Map.of("imageUrl", "", "backgroundColor", station.colour),
                "idForFrom", station.type));
    }

    /**
     * The catalogue's paths (null for others): landing3 (the requested blocks: the account's own playlist, the editors'
     * playlists, the chart), playlists/list, editorial/promotions/{id}, albums/{id}, artists/{id}/direct-albums,
     * users/{uid}/playlists/list and users/{uid}/playlists/{kind} (with its tracks), tracks/{id}/download-info.
     */
    private Pair<Integer, String> catalogue(StandInCall call, String path) {
        String[] parts = path.split("/");
        String token = oauth(call);
        if (path.equals("landing3")) {
            List<Map<String, Object>> blocks = new ArrayList<>();
            for (String block : call.getQuery().getOrDefault("blocks", "").split(",")) {
                List<Map<String, Object>> entities = new ArrayList<>();
                String title = null;
                if (block.equals("personal-playlists") && token != null) {
                    title = "Made for you";
                    entities.add(Map.of("id", DAILY, "type", "personal-playlist",
                            "data", Map.of("data", playlistJson(daily(account(token)), false))));
                } else if (block.equals("new-playlists")) {
                    title = "New playlists";
                    PLAYLISTS.forEach(p -> entities.add(Map.of("id", p.uid() + ":" + p.kind(), "type", "playlist",
                            "data", playlistJson(p, false))));
                } else if (block.equals("chart")) {
                    title = "Chart";
                    CHART.forEach(id -> entities.add(Map.of("id", id, "type", "chart",
                            "data", Map.of("track", trackJson(track(id))))));
                }
                if (!entities.isEmpty()) {
                    blocks.add(Map.of("id", block, "type", block, "title", title, "entities", entities));
                }
            }
            return ok(Map.of("result", Map.of("blocks", blocks)));
        }
        if (path.equals("playlists/list")) {
            List<Map<String, Object>> found = new ArrayList<>();
            for (String id : call.getQuery().getOrDefault("playlistIds", "").split(",")) {
                String[] uidKind = id.split(":", 2);
                Playlist playlist = uidKind.length == 2 ? playlist(uidKind[0], uidKind[1]) : null;
                if (playlist != null) found.add(playlistJson(playlist, false));
            }
            return ok(Map.of("result", found));
        }
        if (parts.length == 3 && parts[0].equals("editorial") && parts[1].equals("promotions")) {
            Promotion promotion = PROMOTIONS.stream().filter(p -> p.id().equals(parts[2])).findFirst().orElse(null);
            if (promotion == null) return notFound("promotion", parts[2]);
            List<Map<String, Object>> playlists = promotion.playlists().stream()
                    .map(id -> playlist(id.split(":")[0], id.split(":")[1]))
                    .map(p -> Map.<String, Object>of("playlist", playlistJson(p, false))).toList();
            return ok(Map.of("result", Map.of("title", promotion.title(), "promotions", List.of(
                    Map.of("promoId", promotion.id(), "promotionType", "playlists", "playlists", playlists)))));
        }
        if (parts.length == 2 && parts[0].equals("albums")) {
            Album album = ALBUMS.stream().filter(a -> a.id().equals(parts[1])).findFirst().orElse(null);
            return album == null ? notFound("album", parts[1]) : ok(Map.of("result", albumJson(album, true)));
        }
        if (parts.length == 3 && parts[0].equals("artists") && parts[2].equals("direct-albums")) {
            return ok(Map.of("result", Map.of("albums", ALBUMS.stream()
                    .filter(a -> a.artistId().equals(parts[1])).map(a -> albumJson(a, false)).toList())));
        }
        if (parts.length == 3 && parts[0].equals("tracks") && parts[2].equals("download-info")) {
            Track track = track(parts[1]);
            return track == null ? notFound("track", parts[1]) : ok(Map.of("result", List.of(Map.of(
                    "codec", "mp3", "bitrateInKbps", 192, "gain", false, "direct", false,
                    "downloadInfoUrl", "http://" + call.header("Host") + "/download-info/" + track.id()))));
        }
        if (parts.length == 2 && parts[0].equals("download-info") && track(parts[1]) != null) return downloadInfoXml(parts[1]);
        if (parts.length > 3 && parts[0].equals("get-mp3")) return trackFile(call, path);
        if (parts.length == 4 && parts[0].equals("users") && parts[2].equals("playlists") && parts[3].equals("list")) {
            return ok(Map.of("result", PLAYLISTS.stream().filter(p -> p.uid().equals(parts[1]))
                    .map(p -> playlistJson(p, false)).toList()));
        }
        if (parts.length == 4 && parts[0].equals("users") && parts[2].equals("playlists")) {
            Playlist playlist = playlist(parts[1], parts[3]);
            return playlist == null ? notFound("playlist", parts[1] + ":" + parts[3]) : ok(Map.of("result", playlistJson(playlist, true)));
        }
        return null;
    }

    /**
     * Where the track's file lies, as TrackURLCreator reads it: this service answers as the music proxy (the SDK's
     * proxy domain is this server's host unless set), so the file is on the proxy's storage host ({@link #STORAGE}),
     * for the origin storage named in "ohost" (with it the SDK asks the proxy over http). Neither host resolves (the
     * .invalid domain): a run points the storage host at this server with the JVM's proxy settings (http.proxyHost).
     */
    private static Pair<Integer, String> downloadInfoXml(String trackId) {
        return new Pair<>(200, "<download-info><host>" + STORAGE + "</host><ohost>" + ORIGIN_STORAGE + "</ohost><path>/music/"
                + trackId + ".mp3</path><ts>" + Long.toHexString(System.currentTimeMillis()) + "</ts><s>" + salt(trackId)
                + "</s></download-info>");
    }

    /**
     * get-mp3/{sign}/{ts}/{path}: the track's file, when the sign is the MD5 of the client secret (the setting
     * music.client_secret, blank unless set, as the SDK reads it), the path without its leading slash and the download
     * info's salt; else 403. The file is a second of silent MP3 (MPEG-1 layer III frames, 128 kbit/s, 44.1 kHz, mono)
     * made here, as the download info's codec says.
     */
    private Pair<Integer, String> trackFile(StandInCall call, String path) {
        String[] parts = path.split("/", 4);
        String file = parts[3].replaceFirst("^/+", "");
        String trackId = file.replaceFirst("^music/", "").replaceFirst("\\.mp3$", "");
        if (track(trackId) == null) return notFound("file", file);
        String secret = System.getProperty("music.client_secret", "");
        if (secret.isBlank()) secret = "";
        if (!parts[1].equals(md5(secret + file + salt(trackId)))) return new Pair<>(403, json(Map.of("error", "bad sign")));
        byte[] frames = new byte[SILENT_FRAMES * FRAME_BYTES];
        for (int i = 0; i < frames.length; i += FRAME_BYTES) {
            frames[i] = (byte) 0xFF; // frame sync, MPEG-1, layer III, no CRC
            frames[i + 1] = (byte) 0xFB;
            frames[i + 2] = (byte) 0x90; // 128 kbit/s, 44.1 kHz, no padding
            frames[i + 3] = (byte) 0xC0; // mono; side info and main data all zero: silence
        }
        call.setResponseHeader("Content-Type", "audio/mpeg");
        call.setFile(frames);
        filesServed.add(trackId);
        return new Pair<>(200, "");
    }

    private static String salt(String trackId) {
        return UUID.nameUUIDFromBytes(trackId.getBytes(StandardCharsets.UTF_8)).toString();
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The playlist [uid]:[kind]: an editorial one, or the daily playlist of the account with that uid. */
    private Playlist playlist(String uid, String kind) {
        if (kind.equals(DAILY)) {
            return accounts.values().stream().filter(a -> a.uid.equals(uid)).findFirst().map(MusicStandIn::daily).orElse(null);
        }
        return PLAYLISTS.stream().filter(p -> p.uid().equals(uid) && p.kind().equals(kind)).findFirst().orElse(null);
    }

    private static Playlist daily(Account account) {
        synchronized (account) {
            return new Playlist(account.uid, DAILY, "Playlist of the day", "Made for " + account.login,
                    TRACKS.stream().map(Track::id).filter(id -> !account.dislikes.containsKey(id)).toList());
        }
    }

    private static Track track(String id) {
        return TRACKS.stream().filter(t -> t.id().equals(id)).findFirst().orElse(null);
    }

    private static Map<String, Object> playlistJson(Playlist playlist, boolean withTracks) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("uid", playlist.uid());
        json.put("kind", playlist.kind());
        json.put("title", playlist.title());
        json.put("description", playlist.description());
        json.put("trackCount", playlist.trackIds().size());
        json.put("available", true);
        json.put("cover", Map.of());
        if (withTracks) {
            json.put("tracks", playlist.trackIds().stream()
                    .map(id -> Map.of("id", id, "track", trackJson(track(id)))).toList());
        }
        return json;
    }

    private static Map<String, Object> albumJson(Album album, boolean withTracks) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", album.id());
        json.put("title", album.title());
        json.put("year", album.year());
        json.put("artists", List.of(artistJson(album.artistId())));
        json.put("trackCount", album.trackIds().size());
        json.put("available", true);
        if (withTracks) json.put("volumes", List.of(album.trackIds().stream().map(id -> trackJson(track(id))).toList()));
        return json;
    }

    private static Map<String, Object> trackJson(Track track) {
        Album album = ALBUMS.stream().filter(a -> a.id().equals(track.albumId())).findFirst().orElseThrow();
        return Map.of("id", track.id(), "title", track.title(), "durationMs", track.durationMs(), "available", true,
                "artists", List.of(artistJson(track.artistId())), "albums", List.of(albumJson(album, false)));
    }

    private static Map<String, Object> artistJson(String id) {
        return Map.of("id", id, "name", ARTISTS.get(id));
    }

    private static Pair<Integer, String> notFound(String what, String id) {
        return new Pair<>(404, json(Map.of("error", "no " + what + " " + id)));
    }

    private String issue(String owner) {
        String token = UUID.randomUUID().toString();
        issued.put(token, owner);
        return token;
    }

    private static String oauth(StandInCall call) {
        String header = call.header("Authorization");
        return header != null && header.startsWith("OAuth ") && header.length() > 6 ? header.substring(6) : null;
    }

    private static String bearer(StandInCall call) {
        String header = call.header("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7) : "";
    }

    private static Map<String, String> form(StandInCall call) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : call.getBody().split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** The SDK reads dates as yyyy-MM-dd'T'HH:mm:ss.SSSXXX (its Gson's date format). */
    private static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).format(new Date(time));
    }

    private static Pair<Integer, String> ok(Object body) {
        return new Pair<>(200, json(body));
    }

    private static Pair<Integer, String> unauthorized() {
        return new Pair<>(401, json(Map.of("error", "no account token")));
    }

    private static String json(Object body) {
        return StandInServer.Companion.getJSON().toJson(body);
    }
}
