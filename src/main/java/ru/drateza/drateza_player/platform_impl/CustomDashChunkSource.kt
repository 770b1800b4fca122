/*
 * Supplies DASH chunk sources that behave like the library's default chunk source, except that a
 * manifest update that throws IndexOutOfBoundsException is dropped instead of reaching the caller.
 * The nested Factory is what DASH media source setup uses. On each call it opens a data source
 * from its factory, attaches the optional transfer listener, and builds the chunk source with the
 * bundled chunk extractor. Every other argument is passed through unchanged. Segment loading,
 * track selection and chunk creation all stay in the inherited class.
 */
package ru.drateza.drateza_player.platform_impl

import androidx.annotation.OptIn
import androidx.media3.common.Format
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.dash.BaseUrlExclusionList
import androidx.media3.exoplayer.dash.DashChunkSource
import androidx.media3.exoplayer.dash.DefaultDashChunkSource
import androidx.media3.exoplayer.dash.PlayerEmsgHandler
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.source.chunk.BundledChunkExtractor
import androidx.media3.exoplayer.source.chunk.ChunkExtractor
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.upstream.CmcdConfiguration
import androidx.media3.exoplayer.upstream.LoaderErrorThrower
import java.util.ArrayList

/**
 * Кастомная версия [DefaultDashChunkSource], которая игнорирует IndexOutOfBoundsException при обновлении манифеста.
 */
@OptIn(UnstableApi::class)
internal class CustomDashChunkSource constructor(
    chunkExtractorFactory: ChunkExtractor.Factory,
    manifestLoaderErrorThrower: LoaderErrorThrower,
    manifest: DashManifest,
    baseUrlExclusionList: BaseUrlExclusionList,
    periodIndex: Int,
    adaptationSetIndices: IntArray,
    trackSelection: ExoTrackSelection,
    trackType: Int,
    dataSource: DataSource,
    elapsedRealtimeOffsetMs: Long,
    maxSegmentsPerLoad: Int,
    enableEventMessageTrack: Boolean,
    closedCaptionFormats: List<Format>,
    playerTrackEmsgHandler: PlayerEmsgHandler.PlayerTrackEmsgHandler?,
    playerId: PlayerId,
    cmcdConfiguration: CmcdConfiguration?
) : DefaultDashChunkSource(
    chunkExtractorFactory,
    manifestLoaderErrorThrower,
    manifest,
    baseUrlExclusionList,
    periodIndex,
    adaptationSetIndices,
    trackSelection,
    trackType,
    dataSource,
    elapsedRealtimeOffsetMs,
    maxSegmentsPerLoad,
    enableEventMessageTrack,
    closedCaptionFormats,
    playerTrackEmsgHandler,
    playerId,
    cmcdConfiguration
) {

    /**
     * Обновляет манифест, игнорируя IndexOutOfBoundsException (например, если в новом манифесте нет нужного периода).
     */
    override fun updateManifest(
        newManifest: DashManifest,
        periodIndex: Int
    ) {
        // Only IndexOutOfBoundsException is caught; any other exception from the base update still
        // propagates to the caller.
        try {
            // When this call throws, whatever the base update applied before the throw stays in
            // place, and the rest of that update is skipped.
            super.updateManifest(newManifest, periodIndex)
        } catch (e: IndexOutOfBoundsException) {
            // ignore и не оповещаем системе
        }
    }

    /**
     * Фабрика, создающая [CustomDashChunkSource].
     */
    internal companion object {
        internal class Factory @JvmOverloads constructor(
            private val dataSourceFactory: DataSource.Factory,
            private val maxSegmentsPerLoad: Int = 1
        ) : DashChunkSource.Factory {
            /**
             * Each call yields an independent chunk source with its own data source.
             */
            override fun createDashChunkSource(
                manifestLoaderErrorThrower: LoaderErrorThrower,
                manifest: DashManifest,
                baseUrlExclusionList: BaseUrlExclusionList,
                periodIndex: Int,
                adaptationSetIndices: IntArray,
                trackSelection: ExoTrackSelection,
                trackType: Int,
                elapsedRealtimeOffsetMs: Long,
                enableEventMessageTrack: Boolean,
                closedCaptionFormats: List<Format>,
                playerTrackEmsgHandler: PlayerEmsgHandler.PlayerTrackEmsgHandler?,
                transferListener: TransferListener?,
                playerId: PlayerId,
                cmcdConfiguration: CmcdConfiguration?
            ): DashChunkSource {
                // A fresh data source is created for each chunk source, so no data source instance
                // is shared between the chunk sources this factory creates.
                val dataSource = dataSourceFactory.createDataSource()
                // The listener is optional; when present it is attached before the data source is
                // handed over, so transfers made by this chunk source are reported to it.
                if (transferListener != null) {
                    dataSource.addTransferListener(transferListener)
                }
                // The chunk extractor factory is fixed to the bundled one here, so the extractor
                // choice cannot be changed through this factory.
                return CustomDashChunkSource(
                    BundledChunkExtractor.FACTORY,
                    manifestLoaderErrorThrower,
                    manifest,
                    baseUrlExclusionList,
                    periodIndex,
                    adaptationSetIndices,
                    trackSelection,
                    trackType,
                    dataSource,
                    elapsedRealtimeOffsetMs,
                    maxSegmentsPerLoad,
                    enableEventMessageTrack,
                    closedCaptionFormats,
                    playerTrackEmsgHandler,
                    playerId,
                    cmcdConfiguration
                )
            }
        }
    }
}
