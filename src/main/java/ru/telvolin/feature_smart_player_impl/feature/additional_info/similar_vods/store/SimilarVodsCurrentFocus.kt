package ru.telvolin.feature_smart_player_impl.feature.additional_info.similar_vods.store

/** Which part of the focused card has the focus: its poster or its button. */
internal enum class SimilarVodsCurrentFocus {
    POSTER, BUTTON
}
