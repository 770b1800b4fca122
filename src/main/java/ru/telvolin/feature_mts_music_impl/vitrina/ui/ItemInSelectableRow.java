package ru.telvolin.feature_mts_music_impl.vitrina.ui;

/**
 * A card that shows whether its row holds the focus.
 */
public interface ItemInSelectableRow {
    void onRowSelected(boolean isSelected);
}
