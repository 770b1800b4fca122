/*
 * Describes one subtitles track as a ContentFile with language names, a description and a local
 * path, and resolves its format through Subtitles.fromName instead of ContentFormat. Tracks sort
 * by description in natural string order.
 */
package ru.valvonex.models.files;

import androidx.annotation.NonNull;

import ru.valvonex.models.format.Subtitles;
import ru.valvonex.processor.Value;

public class SubtitlesFile extends ContentFile
        implements Comparable<SubtitlesFile> {

    private static final String LANG_SHORT_NAME = "lang_short_name";
    @Value(jsonKey = LANG_SHORT_NAME)
    public String lang_short_name;

    private static final String DESCRIPTION = "description";
    @Value(jsonKey = DESCRIPTION)
    public String description;

    private static final String LANG = "lang";
    @Value(jsonKey = LANG)
    public String lang;

    @Value
    public String localPath;

    @Value
    public boolean isUnavailable;

    @Override
    public Subtitles getContentFormat() {
        return Subtitles.fromName(content_format);
    }

    @Override
    public int compareTo(@NonNull final SubtitlesFile another) {
        // Two null descriptions compare equal; a null description sorts after any non-null one.
        if (description == null) {
            return another.description == null ? 0 : 1;
        }
        if (another.description == null) {
            return -1;
        }
        return description.compareTo(another.description);
    }
}
