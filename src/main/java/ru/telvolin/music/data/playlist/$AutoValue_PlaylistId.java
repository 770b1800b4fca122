/*
 * Holds a playlist's uid and kind as non-null strings and gives PlaylistId value semantics: two
 * instances are equal when both strings match, and the hash code and text form are built from the
 * same two fields. The public equals, hashCode and toString each forward to a final method with a
 * longer name that does the work.
 */
package ru.telvolin.music.data.playlist;

public abstract class $AutoValue_PlaylistId extends PlaylistId {
    public final String kind;
    public final String uid;

    /**
     * uid is checked first, so when both arguments are null the message is "Null uid".
     */
    public $AutoValue_PlaylistId(String str, String str2) {
        if (str != null) {
            this.uid = str;
            if (str2 != null) {
                this.kind = str2;
                return;
            }
            throw new NullPointerException("Null kind");
        }
        throw new NullPointerException("Null uid");
    }

    public final String kind() {
        return this.kind;
    }

    public final String uid() {
        return this.uid;
    }

    public final String toString() {
        return toString$ru$mts$music$data$playlist$$$AutoValue_PlaylistId();
    }

    public final boolean equals$ru$mts$music$data$playlist$$$AutoValue_PlaylistId(Object obj) {
        if (obj == this) {
            return true;
        }
        // Accepts any PlaylistId, not only this class, and compares through the uid() and kind()
        // accessors. The constructor's checks mean this.uid and this.kind are never null.
        if (!(obj instanceof PlaylistId)) {
            return false;
        }
        PlaylistId playlistId = (PlaylistId) obj;
        if (!this.uid.equals(playlistId.uid()) || !this.kind.equals(playlistId.kind())) {
            return false;
        }
        return true;
    }

    public final boolean equals(Object obj) {
        return equals$ru$mts$music$data$playlist$$$AutoValue_PlaylistId(obj);
    }

    public final int hashCode$ru$mts$music$data$playlist$$$AutoValue_PlaylistId() {
        // Mixes uid's hash with the constant 1000003 before folding in kind's hash. Int arithmetic
        // wraps on overflow, so the result may be negative.
        return ((this.uid.hashCode() ^ 1000003) * 1000003) ^ this.kind.hashCode();
    }

    public final int hashCode() {
        return hashCode$ru$mts$music$data$playlist$$$AutoValue_PlaylistId();
    }

    /**
     * For uid "u1" and kind "3", this produces "PlaylistId{uid=u1, kind=3}".
     */
    public final String toString$ru$mts$music$data$playlist$$$AutoValue_PlaylistId() {
        StringBuilder sb = new StringBuilder();
        sb.append("PlaylistId{uid=");
        sb.append(this.uid);
        sb.append(", kind=");
        sb.append(this.kind);
        sb.append("}");
        return sb.toString();
    }
}
