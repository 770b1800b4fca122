/*
 * A catalogue track that also carries its station descriptor. Equality still follows the parent's
 * rule: same class and same track, with the descriptor ignored.
 */
package ru.telvolin.radio.media

import ru.telvolin.music.data.audio.StationDescriptor
import ru.telvolin.music.data.audio.Track

class CatalogTrackWithDescriptorPlayable (
    track : Track ,
    batchId : String ,
    private val descriptor : StationDescriptor
) : CatalogTrackPlayable(track , batchId) {

    fun stationDescriptor () : StationDescriptor = descriptor
}
