package ru.telvolin.feature.music.domain.model

/** Remote-config fixes applied to the vitrina shelves (AB key Ai_Voices_music_shelf_fixes). */
data class MusicConfig(
    val shelfConfig: ShelfConfig?,
    val shelfItemConfig: ShelfItemConfig?,
) {
    /** A shelf named by id or by title, within one source. */
    data class ShelfKey(
        val id: String?,
        val title: String?,
        val source: MusicShelf.Source?,
    )

    /** An item named by its content id (a playlist's is "uid:kind"). */
    data class ItemKey(val contentId: String)

    data class ShelfConfig(
        val shelfIdsToHide: List<ShelfKey>?,
        val shelfIdsOrder: List<ShelfKey>?,
        val shelfTitleReplaceMap: Map<ShelfKey, String>?,
    )

    data class ShelfItemConfig(
        val shelfItemsToHide: List<ItemKey>?,
        val shelfItemImageReplaceMap: Map<ItemKey, String?>?,
        val shelfItemTitleReplaceMap: Map<ItemKey, String>?,
    )
}
