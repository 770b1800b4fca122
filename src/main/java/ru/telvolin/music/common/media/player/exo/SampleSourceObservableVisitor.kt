package ru.telvolin.music.common.media.player.exo

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.ResolvingDataSource
import io.reactivex.Observable
import ru.telvolin.music.common.media.PlayableVisitor
import ru.telvolin.music.common.media.playables.AdPlayable
import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.di.MusicPlayerComponentHolder
import ru.telvolin.radio.media.CatalogTrackPlayable
import ru.telvolin.radio.media.FmStationDescriptor
import ru.telvolin.radio.media.TrackPlayable

/**
 * Builds the ExoPlayer media source of a playable. Adverts and FM stations are played from their
 * address (an FM stream given as an .m3u8 playlist is HLS). A catalogue track's file address comes
 * from its download info (the SDK's content fetcher), asked when the player opens the source, so a
 * failure reaches the player's error listener like any other load error.
 */
class SampleSourceObservableVisitor(context: Context) : PlayableVisitor<Observable<MediaSource>> {

    private val dataSourceFactory: DataSource.Factory = DefaultDataSource.Factory(context)

    override fun visit(playable: CatalogTrackPlayable): Observable<MediaSource> = trackSource(playable.track)

    override fun visit(playable: TrackPlayable): Observable<MediaSource> = trackSource(playable.track)

    override fun visit(playable: FmStationDescriptor): Observable<MediaSource> =
        Observable.fromCallable { uriSource(Uri.parse(playable.address)) }

    override fun visit(playable: AdPlayable): Observable<MediaSource> =
        Observable.fromCallable { uriSource(playable.adTrackUri) }

    private fun uriSource(uri: Uri): MediaSource {
        val item = MediaItem.fromUri(uri)
        return if (uri.lastPathSegment?.endsWith(HLS_EXTENSION) == true) {
            HlsMediaSource.Factory(dataSourceFactory).createMediaSource(item)
        } else {
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(item)
        }
    }

    private fun trackSource(track: Track): Observable<MediaSource> = Observable.fromCallable {
        val resolving = ResolvingDataSource.Factory(dataSourceFactory) { dataSpec ->
            // The file picked from the track's download info, at its signed address (ContentFetcher, TrackURLCreator).
            val fetcher = MusicPlayerComponentHolder.component.contentFetcherFactory().create(dataSpec.uri.schemeSpecificPart)
            dataSpec.withUri(Uri.parse(fetcher.contentInfo().second.trackUrl.toString()))
        }
        ProgressiveMediaSource.Factory(resolving)
            .createMediaSource(MediaItem.fromUri(Uri.fromParts(TRACK_SCHEME, track.id(), null)))
    }

    companion object {
        private const val HLS_EXTENSION = ".m3u8"
        private const val TRACK_SCHEME = "track"
    }
}
