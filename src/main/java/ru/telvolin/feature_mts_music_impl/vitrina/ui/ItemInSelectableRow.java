package ru.telvolin.feature_mts_music_impl.vitrina.ui;

/**
 * It declares no methods. Implementations are only tagged by this type.
 */
public interface ItemInSelectableRow {
}
