/*
 * Remote-config models for the music vitrina, plus their mapping into the domain MusicConfig.
 * Every field of the classes declared here defaults to null, so a config missing any section or
 * key still decodes. toMusicConfig turns shelf and item patterns into lookup keys and drops title
 * replacements that lack a title or a pattern.
 */
package ru.telvolin.feature.music.data.config

import kotlinx.serialization.Serializable
import ru.telvolin.feature.music.domain.model.MusicConfig
import ru.telvolin.feature.music.domain.model.MusicShelf

/** A shelf in the remote config: by id or title, within a source ("landing3", "promotions", ...). */
@Serializable
data class ShelfId(
    val id: String? = null,
    val title: String? = null,
    val source: String? = null,
)

/** An item in the remote config: by content id, or a playlist by uid and kind. */
@Serializable
data class ShelfItemId(
    val id: String? = null,
    val uid: String? = null,
    val kind: String? = null,
)

/**
 * Gives shelves that match pattern a new title. toMusicConfig ignores an entry that lacks either
 * part.
 */
@Serializable
data class ReplaceTitleByPatternMatch(val pattern: ShelfId? = null, val title: String? = null)

@Serializable
data class ReplaceItemTitleByPatternMatch(val pattern: ShelfItemId? = null, val title: String? = null)

@Serializable
data class Shelf(
    val hide: List<ShelfId>? = null,
    val order: List<OrderByPatternMatch>? = null,
    val replaceTitle: List<ReplaceTitleByPatternMatch>? = null,
)

@Serializable
data class ShelfItems(
    val hide: List<ShelfItemId>? = null,
    val replaceCoverImage: List<ReplaceCoverImageByPatternMatch>? = null,
    val replaceTitle: List<ReplaceItemTitleByPatternMatch>? = null,
)

/**
 * A missing section gives a null config part, and a missing list gives a null field rather than an
 * empty one. Shelf hide entries always become keys, even all-null ones, while item hide entries
 * without an id or a uid and kind pair are dropped. When two entries share a pattern, toMap keeps
 * the last one.
 */
fun RawMusicConfig.toMusicConfig(): MusicConfig = MusicConfig(
    shelfConfig = shelf?.let { shelf ->
        MusicConfig.ShelfConfig(
            shelfIdsToHide = shelf.hide?.map { it.toKey() },
            shelfIdsOrder = shelf.order?.mapNotNull { it.pattern?.toKey() },
            shelfTitleReplaceMap = shelf.replaceTitle
                ?.mapNotNull { replace -> replace.title?.let { title -> replace.pattern?.toKey()?.to(title) } }
                ?.toMap(),
        )
    },
    shelfItemConfig = shelfItems?.let { items ->
        MusicConfig.ShelfItemConfig(
            shelfItemsToHide = items.hide?.mapNotNull { it.toKey() },
            shelfItemImageReplaceMap = items.replaceCoverImage
                ?.mapNotNull { replace -> replace.shelfItemId?.toKey()?.to(replace.url) }
                ?.toMap(),
            shelfItemTitleReplaceMap = items.replaceTitle
                ?.mapNotNull { replace -> replace.title?.let { title -> replace.pattern?.toKey()?.to(title) } }
                ?.toMap(),
        )
    },
)

/** Playlists given by uid and kind, for MusicPlaylistIdsParserImpl.mapToString. */
fun List<ShelfItemId>.toShelfItems(): ArrayList<ru.telvolin.feature.music.domain.model.ShelfItemId> =
    mapTo(ArrayList()) { ru.telvolin.feature.music.domain.model.ShelfItemId(it.uid, it.kind) }

/**
 * A source string that matches no MusicShelf.Source value gives a null source rather than an
 * error.
 */
private fun ShelfId.toKey() = MusicConfig.ShelfKey(
    id = id,
    title = title,
    source = MusicShelf.Source.entries.firstOrNull { it.value == source },
)

/**
 * id wins over uid and kind, so {id "5", uid "1", kind "3"} gives key "5". {uid "1", kind "3"}
 * gives "1:3", and a uid alone gives null.
 */
private fun ShelfItemId.toKey(): MusicConfig.ItemKey? = when {
    id != null -> MusicConfig.ItemKey(id)
    uid != null && kind != null -> MusicConfig.ItemKey("$uid:$kind")
    else -> null
}
