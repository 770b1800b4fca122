/*
 * Returns an explicit Intent for the player activity without starting it. The runtime type of the
 * content decides which pair of extras is written.
 */
package ru.telvolin.feature_mts_music_impl.player.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ru.telvolin.feature.music.api.MusicContent;
import ru.telvolin.feature.music.api.MusicPlayerScreenProvider;
import ru.telvolin.feature.music.api.RadioContent;
import ru.telvolin.feature.music.api.SimpleContent;

/**
 * Starts MusicPlayerActivity with the extras Bundle.getMusicContent reads back: an id and type
 * pair, or a radio type and tag pair, plus the metric bundle under "bundle".
 */
public final class MusicPlayerScreenProviderImpl implements MusicPlayerScreenProvider {

    @Override
    public Intent getPlayerIntent(Context context, MusicContent content, Bundle metricBundle) {
        Intent intent = new Intent(context, MusicPlayerActivity.class);
        // Content of any other MusicContent type adds no content extras, so the intent carries
        // only the activity class and perhaps the metric bundle.
        if (content instanceof SimpleContent) {
            SimpleContent simple = (SimpleContent) content;
            intent.putExtra("music_content_id", simple.getContentId());
            intent.putExtra("music_content_type", simple.getContentType());
        } else if (content instanceof RadioContent) {
            RadioContent radio = (RadioContent) content;
            intent.putExtra("music_radio_type", radio.getType());
            intent.putExtra("music_radio_tag", radio.getTag());
        }
        // A null metric bundle leaves the "bundle" extra absent rather than storing null.
        if (metricBundle != null) {
            intent.putExtra("bundle", metricBundle);
        }
        return intent;
    }
}
