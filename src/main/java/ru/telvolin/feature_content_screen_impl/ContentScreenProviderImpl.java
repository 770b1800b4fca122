package ru.telvolin.feature_content_screen_impl;

import android.content.Context;
import android.content.Intent;

import ru.telvolin.feature_content_screen_api.ContentScreenProvider;
import ru.telvolin.feature_content_screen_impl.ui.ContentScreenActivity;
import ru.telvolin.mgw_content_api.entities.ContentType;

/**
 * Opens ContentScreenActivity; the screen keeps its back behaviour and starts without a search
 * query.
 */
public final class ContentScreenProviderImpl implements ContentScreenProvider {

    @Override
    public Intent getIntent(Context context, String gid, ContentType type, boolean forcePlay) {
        return ContentScreenActivity.Companion.getIntent(context, gid, type, forcePlay, false, "");
    }
}
