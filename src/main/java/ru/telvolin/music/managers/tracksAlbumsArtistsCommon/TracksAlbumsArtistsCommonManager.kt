/*
 * Contract for writing track batches with their albums and artists, and for purging orphaned
 * phonoteka and catalog tracks.
 */
package ru.telvolin.music.managers.tracksAlbumsArtistsCommon

import ru.telvolin.music.common.cache.StorageHelper
import ru.telvolin.music.data.audio.Track

interface TracksAlbumsArtistsCommonManager {
    fun cleanOrphanedPhonotekaAndCatalogData(storageHelper: StorageHelper)
    fun pushDataInDB(tracks: Collection<Track>)
    fun cleanOrphanedPhonotekaData(idsToRemoveFrom: Collection<String>)
}
