/*
 * Builds the music landing shelf list. Every MusicShelvesUseCase loader is started at once in the
 * caller's scope, then awaited in a fixed order that sets where each source's shelves are
 * appended. Landing V3 shelves of chosen types are interleaved with celeb, user album, user
 * playlist, per-id and promotion shelves. When a music config loads, a chain of steps then hides,
 * reorders and renames shelves, normalizes title case, hides items, inserts custom items and
 * replaces item covers and titles. Each step builds a new list and reassigns the result variable.
 */
package ru.telvolin.feature.music.domain.usecase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

import ru.telvolin.feature.music.domain.config.MusicShelvesConfigurator.isEquals
import ru.telvolin.feature.music.domain.model.Album
import ru.telvolin.feature.music.domain.model.CustomMusicItem
import ru.telvolin.feature.music.domain.model.MusicConfig
import ru.telvolin.feature.music.domain.model.MusicShelf
import ru.telvolin.feature.music.domain.model.Playlist
import ru.telvolin.feature.music.domain.model.Radio
import ru.telvolin.feature.music.domain.model.Track

/**
 * Создание списка полок для музыки с видом Landing V3
 */
suspend fun CoroutineScope.buildMusicShelves(useCase: MusicShelvesUseCase): List<MusicShelf> {
    // Every loader starts before the first await, so the awaits below only decide the order
    // shelves are appended, not when loading happens.
    val landing3Deferred: Deferred<Result<List<MusicShelf>>> = async { useCase.loadLanding3() }
    val userAlbumsDeferred: Deferred<Result<List<Album>>> = async { useCase.loadUserAlbums() }
    val userPlaylistsDeferred: Deferred<Result<List<Playlist>>> = async { useCase.loadUserPlaylists() }
    val celebPlaylistsDeferred: Deferred<Result<List<Playlist>>> = async { useCase.loadCelebPlaylists() }
    val musicConfigDeferred: Deferred<MusicConfig?> = async { useCase.loadMusicConfig() }
    val promotionMoodDeferred: Deferred<Result<MusicShelf?>> = async { useCase.loadPromotionMood() }
    val promotionTopHitsDeferred: Deferred<Result<MusicShelf?>> = async { useCase.loadPromotionTopHits() }
    val promotionNewMusicDeferred: Deferred<Result<MusicShelf?>> = async { useCase.loadPromotionNewMusic() }
    val promotionEraDeferred: Deferred<Result<MusicShelf?>> = async { useCase.loadPromotionEra() }
    val promotionExpertsDeferred: Deferred<Result<MusicShelf?>> = async { useCase.loadPromotionExperts() }
    val promotionGenresDeferred: Deferred<Result<MusicShelf?>> = async { useCase.loadPromotionGenres() }
    val customMusicItemsDeferred: Deferred<List<CustomMusicItem>> =
        async { useCase.loadCustomMusicItems() }
    val playlistsIdsDeferred: Deferred<List<String>> = async { useCase.loadPlaylistsIds() }

    // This is a var because each config step below replaces it with a new list rather than
    // changing it in place.
    var musicShelvesResult = mutableListOf<MusicShelf>()
    // A failed landing load gives null, so every moveLanding3ShelfToResult call below is skipped
    // and only the other sources appear.
    val newShelves = landing3Deferred.await().getOrNull()?.toMutableList()
    newShelves?.moveLanding3ShelfToResult(musicShelvesResult, MusicShelf.Type.PersonalAlgorithmicPlaylist)

    // A failed or empty celeb result adds nothing; a non-empty one becomes a single StarChoice
    // shelf with a fixed id, which config rules can target by id and source.
    celebPlaylistsDeferred.await().onSuccess { playlists ->
        playlists.takeIf { it.isNotEmpty() }?.let {
            MusicShelf(
                id = "shelf_id_stars_choose",
                title = null,
                type = MusicShelf.Type.StarChoice,
                items = playlists,
                source = MusicShelf.Source.CelebPlaylists
            )
        }.let {
            if (it != null) musicShelvesResult.add(it)
        }
    }
    newShelves?.moveLanding3ShelfToResult(musicShelvesResult, MusicShelf.Type.Podcasts)

    // The same rule applies as for celeb playlists: liked albums produce a shelf only on success
    // with at least one album.
    userAlbumsDeferred.await().onSuccess { albums ->
        albums.takeIf { it.isNotEmpty() }?.let {
            MusicShelf(
                id = "shelf_id_user_liked_albums",
                title = null,
                type = MusicShelf.Type.Album,
                items = albums,
                source = MusicShelf.Source.UserAlbums
            )
        }.let {
            if (it != null) musicShelvesResult.add(it)
        }
    }

    // User playlists follow the same success-and-non-empty rule, placed after the liked albums
    // shelf.
    userPlaylistsDeferred.await().onSuccess { userPlaylists ->
        userPlaylists.takeIf { it.isNotEmpty() }?.let {
            MusicShelf(
                id = "shelf_id_user_playlists",
                title = null,
                type = MusicShelf.Type.UserPlaylist,
                items = userPlaylists,
                source = MusicShelf.Source.UserPlaylists
            )
        }.let {
            if (it != null) musicShelvesResult.add(it)
        }
    }
    newShelves?.moveLanding3ShelfToResult(musicShelvesResult, MusicShelf.Type.Charts)
    newShelves?.moveLanding3ShelfToResult(musicShelvesResult, MusicShelf.Type.NewPlaylist)

    // Each playlist id gets its own concurrent load; awaitAll keeps input order, so shelves follow
    // the id list, and null shelves are skipped.
    playlistsIdsDeferred.await().map { playlistId -> async { useCase.loadIdShelf(playlistId) } }.awaitAll()
        .forEach { musicShelf ->
            musicShelf?.let(musicShelvesResult::add)
        }
    // Results come back in argument order, so promotions are appended as mood, top hits, new
    // music, era, experts, genres; failed or null ones add nothing.
    awaitAll(
        promotionMoodDeferred,
        promotionTopHitsDeferred,
        promotionNewMusicDeferred,
        promotionEraDeferred,
        promotionExpertsDeferred,
        promotionGenresDeferred
    ).forEach { result ->
        result.getOrNull()?.let(musicShelvesResult::add)
    }

    // Without a config the list is returned as assembled: no hiding, renaming, title normalizing,
    // custom items or empty-shelf removal.
    val musicConfig = musicConfigDeferred.await() ?: return musicShelvesResult

    // Custom music items
    val customMusicItems = customMusicItemsDeferred.await()
    // Music shelves config
    musicConfig.shelfConfig?.shelfIdsToHide?.let { shelfIds ->
        musicShelvesResult =
            musicShelvesResult.filterNot { shelf ->
                shelfIds.any {
                    (it.id != null && it.id == shelf.id && it.source == shelf.source) ||
                            (it.title != null && it.title?.lowercase() == shelf.title?.lowercase() &&
                                    it.source == shelf.source)
                }
            }
                .toMutableList()
    }
    // Shelves missing from shelfIdsOrder get key shelfIds.size and sort after all listed ones,
    // keeping their relative order because sortedWith is stable; order [B, A] on [A, B, C] gives
    // B, A, C. Only id and source match here, not title.
    musicConfig.shelfConfig?.shelfIdsOrder?.let { shelfIds ->
        musicShelvesResult =
            musicShelvesResult.sortedWith(compareBy<MusicShelf> { shelf ->
                shelfIds.indexOfFirst { it.id == shelf.id && it.source == shelf.source }
                    .let { index -> if (index < 0) shelfIds.size else index }
            }).toMutableList()
    }
    musicConfig.shelfConfig?.shelfTitleReplaceMap?.let { replaceMap ->
        if (replaceMap.isEmpty()) return@let

        // For each shelf the first map entry matching by id and source, or by case-insensitive
        // title and source, sets the new title; break stops later entries from applying.
        musicShelvesResult = musicShelvesResult.map { shelf ->
            var newShelf = shelf

            for ((shelfId, newTitle) in replaceMap) {
                when {
                    shelfId.id != null && shelfId.id == shelf.id && shelfId.source == shelf.source -> {
                        newShelf = shelf.copy(title = newTitle)
                        break
                    }

                    shelfId.title != null && shelfId.title?.lowercase() == shelf.title?.lowercase() &&
                            shelfId.source == shelf.source -> {
                        newShelf = shelf.copy(title = newTitle)
                        break
                    }
                }
            }

            newShelf
        }.toMutableList()
    }

    // This runs after renaming, so configured titles are normalized too: "TOP hits" becomes "Top
    // hits".
    musicShelvesResult = musicShelvesResult.map {
        it.copy(title = it.title?.lowercase()?.replaceFirstChar { c -> c.uppercase() })
    }.toMutableList()

    // ShelfItem
    musicConfig.shelfItemConfig?.shelfItemsToHide?.let { itemsToHide ->
        musicShelvesResult = musicShelvesResult.map {
            // An item is dropped when isEquals matches it against any entry of shelfItemsToHide.
            it.copy(items = it.items.filterNot { item ->
                itemsToHide.any { ignore -> item.isEquals(ignore) }
            })
        }.toMutableList()
    }
    musicShelvesResult = musicShelvesResult.map { musicShelf ->
        var changedMusicShelf = musicShelf
        // Shelf title matching here is exact, and titles are already normalized above, so a
        // configured shelfTitle must use the same form to match.
        customMusicItems.forEach { customItem ->
            if (changedMusicShelf.source == customItem.source &&
                (changedMusicShelf.id == customItem.shelfId ||
                        (customItem.shelfTitle != null && changedMusicShelf.title == customItem.shelfTitle))
            ) {
                val items = changedMusicShelf.items.toMutableList()
                // The index is clamped to the row size: indexInRow 10 on a 3-item shelf appends at
                // position 3. Items are applied in list order on the already changed shelf, so a
                // later insertion at a lower index shifts earlier ones right.
                items.add(kotlin.math.min(customItem.indexInRow, items.size), customItem.musicItem)
                changedMusicShelf = changedMusicShelf.copy(items = items)
            }
        }
        changedMusicShelf
    }.toMutableList()
    // Cover replacement runs after custom items are inserted, so inserted items can get new covers
    // too.
    musicConfig.shelfItemConfig?.shelfItemImageReplaceMap?.let { itemsImagesReplaceMap ->
        musicShelvesResult = musicShelvesResult.map { shelf ->
            var shelfEdit = shelf
            if (itemsImagesReplaceMap.isNotEmpty()) {
                val configItemIds = itemsImagesReplaceMap.keys
                shelfEdit = shelf.copy(items = shelf.items.map { shelfItem ->
                    configItemIds.firstOrNull { shelfItem.isEquals(it) }?.let {
                        val imageUrl: String? = itemsImagesReplaceMap[it]
                        when (shelfItem) {
                            is Playlist -> shelfItem.copy(rawCoverUrl = imageUrl)
                            is Album -> shelfItem.copy(rawCoverUrl = imageUrl)
                            is Track -> shelfItem.copy(rawCoverUrl = imageUrl)
                            is Radio -> shelfItem.copy(rawCoverUrl = imageUrl)
                            else -> shelfItem
                        }
                    } ?: shelfItem
                })
            }
            shelfEdit
        }.toMutableList()
    }
    musicConfig.shelfItemConfig?.shelfItemTitleReplaceMap?.let { itemsTitleReplaceMap ->
        musicShelvesResult = musicShelvesResult.map { shelf ->
            shelf.copy(items = shelf.items.map { shelfItem ->
                val configItemIds = itemsTitleReplaceMap.keys
                configItemIds.firstOrNull { shelfItem.isEquals(it) }?.let {
                    // A null title value leaves the item as it was, since returning null here
                    // falls through to the original shelfItem.
                    val newTitle = itemsTitleReplaceMap[it] ?: return@let null
                    when (shelfItem) {
                        is Album -> shelfItem.copy(title = newTitle)
                        is Track -> shelfItem.copy(title = newTitle)
                        is Radio -> shelfItem.copy(title = newTitle)
                        is Playlist -> shelfItem.copy(title = newTitle)
                        else -> shelfItem
                    }
                } ?: shelfItem
            })
        }.toMutableList()
    }

    // Drop shelves without items
    musicShelvesResult =
        musicShelvesResult.filter { it.items.isNotEmpty() }.toMutableList()

    // Shelves emptied by item hiding were removed just above, so every returned shelf here has at
    // least one item.
    return musicShelvesResult
}
