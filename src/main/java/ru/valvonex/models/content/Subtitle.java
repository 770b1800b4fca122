/*
 * Holds one subtitle track from JSON with its URL, id, force flag and localization and subtitle
 * types, plus a locally stored path. When no subtitle type arrived, a placeholder can be added,
 * and getSubtitleType falls back to the localization type.
 */
package ru.valvonex.models.content;

import ru.valvonex.processor.Value;

public class Subtitle extends Restrictable {

    private static final String COMMENT = "comment";
    private static final String FORCE = "force";
    private static final String ID = "id";
    private static final String LOCALIZATION_TYPE = "localization_type";
    private static final String SUBTITLE_TYPE = "subtitle_type";
    private static final String URL = "url";

    @Value(jsonKey = COMMENT)
    public String comment;
    @Value(jsonKey = FORCE)
    public boolean force;
    @Value(jsonKey = ID)
    public int id;
    @Value(jsonKey = LOCALIZATION_TYPE)
    public LocalizationType localizationType;
    @Value(jsonKey = SUBTITLE_TYPE)
    public LocalizationType subtitleType;
    @Value(jsonKey = URL)
    public String url;
    @Value
    public String localPath;

    public void addEmptySubtitleTypeIfNeeded(int msglangId) {
        // Only fills a missing type, so a type from JSON is never overwritten. The placeholder
        // takes the given id and an empty Lang.
        if (subtitleType == null) {
            subtitleType = new LocalizationType();
            subtitleType.id = msglangId;
            subtitleType.lang = new Lang();
            subtitleType.title = "...";
        }
    }

    public LocalizationType getSubtitleType() {
        return subtitleType != null ? subtitleType : localizationType;
    }

    public String getTitle() {
        // Returns an empty string when no subtitle type is set, even if localizationType exists,
        // unlike the fallback in getSubtitleType.
        return subtitleType != null ? subtitleType.title : "";
    }
}
