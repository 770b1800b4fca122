package ru.telvolin.feature_mts_music_impl.vitrina.features;

import android.view.View;

import ru.telvolin.feature_mts_music_impl.vitrina.ui.model.MusicShelfRow;

/**
 * Called when a shelf row is bound with its data, with the row's position in the list.
 */
public interface OnBindItemListener {
    void onBindItem(MusicShelfRow row, int position, View view);
}
