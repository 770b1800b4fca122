/*
 * Holds the values as given in final fields, so a built instance is never reassigned. Arrays and
 * objects passed in are stored without being copied.
 */
package ru.valvonex.player.adapter.adaptermodel;

import ru.valvonex.models.content.Subtitle;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.files.VideoUrl;

/** What a media adapter is initialised with: the file and its checked URL, titles and subtitles. */
public final class PlayerContentData {

    public final MediaFile file;
    public final VideoUrl url;
    public final int token;
    public final int contentId;
    public final String title;
    public final String posterUrl;
    public final String thumbUrl;
    public final int selectedSubtitle;
    public final Subtitle[] subtitles;

    public PlayerContentData(MediaFile file, VideoUrl url, int token, int contentId, String title, String posterUrl,
                             String thumbUrl, int selectedSubtitle, Subtitle[] subtitles) {
        this.file = file;
        this.url = url;
        this.token = token;
        this.contentId = contentId;
        this.title = title;
        this.posterUrl = posterUrl;
        this.thumbUrl = thumbUrl;
        this.selectedSubtitle = selectedSubtitle;
        // A null subtitles array becomes an empty one, so callers can read its length and loop
        // over it without a null check.
        this.subtitles = subtitles != null ? subtitles : new Subtitle[0];
    }
}
