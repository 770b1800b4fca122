package ru.telvolin.feature_mts_music_impl.vitrina.ui.model

import ru.telvolin.feature.music.domain.model.MusicItem
import ru.telvolin.feature.music.domain.model.MusicShelf

/** A shelf as the vitrina shows it. */
data class MusicShelfRow(
    val id: String,
    val type: MusicShelf.Type,
    val title: String?,
    val items: List<MusicShelfItem>,
)

/** A card of a shelf; [stubDrawableId] is the default poster of a playlist without a cover. */
data class MusicShelfItem(
    val stubDrawableId: Int?,
    val musicItem: MusicItem,
)
