/*
 * Builds a PlaylistHeader from one playlist object: most names go straight into the builder as
 * they come, while the owner's uid and login are gathered separately and joined into a User only
 * at the end.
 */
package ru.telvolin.music.data.parser.jsonParsers;

import java.io.IOException;

import ru.telvolin.music.data.parser.AbstractJsonReader;
import ru.telvolin.music.data.parser.util.JsonParser;
import ru.telvolin.music.data.playlist.PlaylistHeader;
import ru.telvolin.music.data.user.User;

/**
 * Reads a playlist without its tracks: "uid" and "kind" (its id), "title", "revision",
 * "trackCount", "cover" ({"uri"}), "description", and the owner's "login" under "owner".
 */
public enum PlaylistHeaderJsonParser implements JsonParser<PlaylistHeader> {
    INSTANCE;

    @Override
    public PlaylistHeader parse(AbstractJsonReader reader) throws IOException {
        PlaylistHeader.Builder builder = PlaylistHeader.builder();
        // Without "uid" the owner keeps User.UNKNOWN's id; without "owner" or its "login", the
        // login is empty.
        String uid = User.UNKNOWN.getId();
        String login = "";
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "uid" -> uid = reader.nextString();
                case "kind" -> builder.kind(reader.nextString());
                case "title" -> builder.title(reader.nextString());
                case "revision" -> builder.revision(reader.nextInt());
                case "trackCount" -> builder.tracksCount(reader.nextInt());
                // The cover object has the same {"uri"} shape as an artist's, so
                // ArtistJsonParser's cover reader serves.
                case "cover" -> builder.coverPath(ArtistJsonParser.parseCover(reader));
                case "description" -> builder.description(reader.nextString());
                case "owner" -> login = parseLogin(reader);
                default -> reader.skipValue();
            }
        }
        reader.endObject();
        return builder.user(User.create(uid, login)).build();
    }

    /**
     * Reads the owner object for its "login" only and skips everything else; if "login" repeats,
     * the last one wins.
     */
    private static String parseLogin(AbstractJsonReader reader) throws IOException {
        String login = "";
        reader.beginObject();
        while (reader.hasNext()) {
            if ("login".equals(reader.nextName())) {
                login = reader.nextString();
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return login;
    }
}
