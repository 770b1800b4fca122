/*
 * Resolves a playable to the Uri a local player opens, as a one-item Observable. FM stations parse
 * their address and adverts pass their Uri through. Both track kinds fail with a
 * FileNotFoundException naming the track id, which subscribers receive through onError rather than
 * as a thrown exception.
 */
package ru.telvolin.music.common.media.player

import android.net.Uri
import io.reactivex.Observable
import java.io.FileNotFoundException
import ru.telvolin.music.common.media.PlayableVisitor
import ru.telvolin.music.common.media.playables.AdPlayable
import ru.telvolin.radio.media.CatalogTrackPlayable
import ru.telvolin.radio.media.FmStationDescriptor
import ru.telvolin.radio.media.TrackPlayable

/** Where [LocalPlayer] finds a playable: an advert's file, a station's stream; tracks have no local file. */
class PlayableUriVisitor : PlayableVisitor<Observable<Uri>> {
    override fun visit(playable: CatalogTrackPlayable): Observable<Uri> =
        Observable.error(FileNotFoundException("no local file for track ${playable.track.id()}"))

    override fun visit(playable: TrackPlayable): Observable<Uri> =
        Observable.error(FileNotFoundException("no local file for track ${playable.track.id()}"))

    override fun visit(playable: FmStationDescriptor): Observable<Uri> = Observable.just(Uri.parse(playable.address))

    override fun visit(playable: AdPlayable): Observable<Uri> = Observable.just(playable.adTrackUri)
}
