package ru.telvolin.music.database.playaudio.models

import java.util.Date

/**
 * A play-audio report kept until it is sent (table PlayAudioBundle; the id column is `_id`, the
 * others carry the property names). The fields are those PlayAudioBundleDao_Impl reads and binds.
 */
class PlayAudioBundle {
    var id: Long = 0
    var albumId: String? = null
    var blockId: String? = null
    var downloadToken: String? = null
    var endPosition: Float = 0f
    var entityId: String? = null
    var eventId: String? = null
    var from: String? = null
    var isFromCache: Boolean = false
    var meta: String? = null
    var timestamp: Date? = null
    var playlistId: String? = null
    var totalPlayedTime: Float = 0f
    var trackId: String? = null
    var trackLength: Long = 0
    var playId: String? = null
    var userId: String? = null
}
