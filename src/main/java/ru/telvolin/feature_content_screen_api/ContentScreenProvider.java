package ru.telvolin.feature_content_screen_api;

import android.content.Context;
import android.content.Intent;

import ru.telvolin.mgw_content_api.entities.ContentType;

/**
 * Opens the content (details) screen of a movie or series.
 */
public interface ContentScreenProvider {

    /**
     * Intent of the content screen for the content [gid] of [type]; [forcePlay] starts playback
     * at once.
     */
    Intent getIntent(Context context, String gid, ContentType type, boolean forcePlay);
}
