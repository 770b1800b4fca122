package ru.telvolin.feature_mts_music_impl.vitrina.features;

/**
 * It declares no methods. Implementations are only tagged by this type.
 */
public interface OnBindItemListener {
}
