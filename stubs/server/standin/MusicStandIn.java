package standin;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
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
 * - rotor/...: the radio's stations (list, types, dashboard, a station's info) from the few held here.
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

    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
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
        if (path.startsWith("rotor/")) return rotor(path.substring("rotor/".length()));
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

    private Pair<Integer, String> rotor(String path) {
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

    private Map<String, Object> stationJson(Station station) {
        return Map.of("station", Map.of(
                "id", Map.of("type", station.type, "tag", station.tag),
                "name", station.name,
                "icon", Map.of("imageUrl", "", "backgroundColor", station.colour),
                "idForFrom", station.type));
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
