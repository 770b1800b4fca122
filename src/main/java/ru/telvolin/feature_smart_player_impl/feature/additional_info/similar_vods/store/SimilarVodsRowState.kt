/*
 * Lists the two display modes of the similar-vods row.
 */
package ru.telvolin.feature_smart_player_impl.feature.additional_info.similar_vods.store

internal enum class SimilarVodsRowState {
    PREVIEW, FULL_ROW
}
