package ru.telvolin.music.common.media

import ru.telvolin.music.common.media.playables.AdPlayable
import ru.telvolin.radio.media.CatalogTrackPlayable
import ru.telvolin.radio.media.FmStationDescriptor
import ru.telvolin.radio.media.TrackPlayable

/** Does something per kind of [Playable] (for example builds its media source). */
interface PlayableVisitor<T> {
    fun visit(playable: CatalogTrackPlayable): T
    fun visit(playable: TrackPlayable): T
    fun visit(playable: FmStationDescriptor): T
    fun visit(playable: AdPlayable): T
}
