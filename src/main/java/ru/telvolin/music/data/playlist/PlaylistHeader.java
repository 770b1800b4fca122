package ru.telvolin.music.data.playlist;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Objects;

import ru.telvolin.music.data.audio.Entity;
import ru.telvolin.music.data.stores.CoverMeta;
import ru.telvolin.music.data.stores.CoverPath;
import ru.telvolin.music.data.stores.CoverType;
import ru.telvolin.music.data.user.User;

/**
 * A playlist without its tracks: owner, kind (together its id "uid:kind"), title, revision and
 * track count. Immutable; changed copies come from {@link #builder(PlaylistHeader)}.
 */
public final class PlaylistHeader implements CoverMeta, Serializable, Entity {
    private static final long serialVersionUID = 1L;

    private static final String ID_SEPARATOR = ":";

    @NonNull
    private final String kind;
    @NonNull
    private final String title;
    private final int revision;
    private final int tracksCount;
    @NonNull
    private final String uid;
    @NonNull
    private final String login;
    @Nullable
    private final String coverUri;
    @NonNull
    private final String description;

    private PlaylistHeader(Builder builder) {
        this.kind = builder.kind;
        this.title = builder.title;
        this.revision = builder.revision;
        this.tracksCount = builder.tracksCount;
        this.uid = builder.uid;
        this.login = builder.login;
        this.coverUri = builder.coverPath.getUri();
        this.description = builder.description;
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    @NonNull
    public static Builder builder(@NonNull PlaylistHeader header) {
        return new Builder()
                .kind(header.kind)
                .title(header.title)
                .revision(header.revision)
                .tracksCount(header.tracksCount)
                .user(header.user())
                .coverPath(header.coverPath())
                .description(header.description);
    }

    /** The owner's uid of a playlist id "uid:kind". */
    @NonNull
    public static String ownerFromId(@NonNull String id) {
        int separator = id.indexOf(ID_SEPARATOR);
        return separator < 0 ? "" : id.substring(0, separator);
    }

    /** The kind of a playlist id "uid:kind" (the whole id when it names no owner). */
    @NonNull
    public static String kindFromId(@NonNull String id) {
        int separator = id.indexOf(ID_SEPARATOR);
        return separator < 0 ? id : id.substring(separator + 1);
    }

    @NonNull
    @Override
    public String id() {
        return uid + ID_SEPARATOR + kind;
    }

    @NonNull
    public String kind() {
        return kind;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    public int revision() {
        return revision;
    }

    public int getTracksCount() {
        return tracksCount;
    }

    @NonNull
    public User user() {
        return User.create(uid, login);
    }

    @NonNull
    public String description() {
        return description;
    }

    @NonNull
    @Override
    public CoverPath coverPath() {
        return CoverPath.fromPersistentString(coverUri);
    }

    @NonNull
    @Override
    public CoverType coverType() {
        return coverUri == null ? CoverType.NONE : CoverType.PIC;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PlaylistHeader)) return false;
        PlaylistHeader that = (PlaylistHeader) o;
        return revision == that.revision && tracksCount == that.tracksCount && kind.equals(that.kind)
                && title.equals(that.title) && uid.equals(that.uid) && login.equals(that.login)
                && Objects.equals(coverUri, that.coverUri) && description.equals(that.description);
    }

    @Override
    public int hashCode() {
        return Objects.hash(kind, title, revision, tracksCount, uid, login, coverUri, description);
    }

    @NonNull
    @Override
    public String toString() {
        return "PlaylistHeader{id=" + id() + ", title=" + title + ", revision=" + revision + ", tracksCount=" + tracksCount + "}";
    }

    public static final class Builder {
        private String kind = "";
        private String title = "";
        private int revision;
        private int tracksCount;
        private String uid = User.UNKNOWN.getId();
        private String login = "";
        private CoverPath coverPath = CoverPath.NONE;
        private String description = "";

        public Builder() {
        }

        @NonNull
        public Builder kind(@NonNull String kind) {
            this.kind = kind;
            return this;
        }

        @NonNull
        public Builder title(@NonNull String title) {
            this.title = title;
            return this;
        }

        @NonNull
        public Builder revision(int revision) {
            this.revision = revision;
            return this;
        }

        @NonNull
        public Builder tracksCount(int tracksCount) {
            this.tracksCount = tracksCount;
            return this;
        }

        @NonNull
        public Builder user(@NonNull User user) {
            this.uid = user.getId();
            this.login = user.getLogin();
            return this;
        }

        @NonNull
        public Builder coverPath(@NonNull CoverPath coverPath) {
            this.coverPath = coverPath;
            return this;
        }

        @NonNull
        public Builder description(@NonNull String description) {
            this.description = description;
            return this;
        }

        @NonNull
        public PlaylistHeader build() {
            return new PlaylistHeader(this);
        }
    }
}
