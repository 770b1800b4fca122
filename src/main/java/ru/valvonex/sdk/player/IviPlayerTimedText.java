/*
 * A value type for one subtitle track, with NONE meaning subtitles are off; equality uses only Id,
 * LangCode and Force, so tracks that differ only in Lang or Description are equal.
 */
package ru.valvonex.sdk.player;

import java.util.Objects;

/** A subtitle track of the content. */
public final class IviPlayerTimedText {

    /** Subtitles off: no track (the settings' undefined id, -1). */
    public static final IviPlayerTimedText NONE = new IviPlayerTimedText(-1, null, null, null, false);

    public final int Id;
    public final String LangCode;
    public final String Lang;
    public final String Description;
    public final boolean Force;

    public IviPlayerTimedText(int id, String langCode, String lang, String description, boolean force) {
        Id = id;
        LangCode = langCode;
        Lang = lang;
        Description = description;
        Force = force;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof IviPlayerTimedText)) return false;
        final IviPlayerTimedText that = (IviPlayerTimedText) o;
        // Objects.equals lets a null LangCode, as in NONE, match another null.
        return Id == that.Id && Force == that.Force && Objects.equals(LangCode, that.LangCode);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, which keeps the two consistent.
        return Objects.hash(Id, LangCode, Force);
    }
}
