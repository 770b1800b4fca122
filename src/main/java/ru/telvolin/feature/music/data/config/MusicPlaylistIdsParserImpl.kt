/*
 * Turns a list of ShelfItemId into a comma-joined string of uid:kind pairs. The conversion is a
 * static extension in the companion, so the parser class needs no instance.
 */
package ru.telvolin.feature.music.data.config

import ru.telvolin.feature.music.domain.config.MusicPlaylistIdsParser
import ru.telvolin.feature.music.domain.model.ShelfItemId

class MusicPlaylistIdsParserImpl : MusicPlaylistIdsParser {

    companion object {
        @JvmStatic
        fun ArrayList<ShelfItemId>.mapToString(): String = this
            .mapNotNull { playlistId ->
                val uid = playlistId.uid
                val kind = playlistId.kind
                // Items lacking uid or kind are dropped, so (1,3), (null,5), (2,7) becomes
                // "1:3,2:7".
                if (uid != null && kind != null) {
                    "${uid}:${kind}"
                } else {
                    null
                }
            }.joinToString(",")
    }
}
