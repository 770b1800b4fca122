package ru.drateza.drateza_player.platform_impl

import androidx.media3.common.Format
import androidx.media3.datasource.ByteArrayDataSink
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.TeeDataSource
import androidx.media3.exoplayer.source.TrackGroupArray
import kotlin.jvm.internal.Lambda
import ru.drateza.drateza_player.analytics.statistics.PlayerStatisticsManagerImpl
import ru.drateza.drateza_player.analytics.statistics.events.entity.SoundData
import ru.drateza.drateza_player.base.MediaVideoTrack
import ru.drateza.drateza_player.base.PlayableInfoAnalytics
import ru.drateza.drateza_player.base.PlayerClient
import ru.drateza.drateza_player.securitylevel.SecurityLevelChangedParams

class PlatformPlayerClient : PlayerClient() {

    companion object {
    }

    class AnalyticsDownstreamFormatChangedLambda(
        private val client: PlatformPlayerClient,
        private val format: Format,
        private val classId: Int
    ) : Lambda<Unit>(2), Function2<PlayableInfoAnalytics, SoundData, Unit> {

        /**
         * The SoundData argument is ignored; both ids forward to the one-argument form.
         */
        override fun invoke(p1: PlayableInfoAnalytics, p2: SoundData): Unit =
            when (classId) {
                0 -> invoke(p1)
                else -> invoke(p1)
            }

        fun invoke(p1: PlayableInfoAnalytics) {
            // classId 0 reports the profile change with true, any other id with false. Both build
            // the track from the format's bitrate, height and width, in that order.
            when (classId) {
                // When statisticsManager is null nothing is reported. A non-null manager of
                // another type makes the cast throw.
                0 -> {
                    (client.statisticsManager as PlayerStatisticsManagerImpl?)?.onVideoProfileChanged(
                        p1,
                        MediaVideoTrack(
                            format.bitrate,
                            format.height,
                            format.width
                        ),
                        true
                    )
                }
                else -> {
                    (client.statisticsManager as PlayerStatisticsManagerImpl?)?.onVideoProfileChanged(
                        p1,
                        MediaVideoTrack(
                            format.bitrate,
                            format.height,
                            format.width
                        ),
                        false
                    )
                }
            }
        }
    }

    class AnalyticsDroppedVideoFramesLambda(
        private val client: PlatformPlayerClient,
        private val classId: Int
    ) : Lambda<Unit>(1), Function1<Any, Unit> {

        override fun invoke(p1: Any) {
            // classId 0 expects a SecurityLevelChangedParams. Other ids expect a Number truncated
            // to Long, so a Double 1500.7 becomes 1500.
            when (classId) {
                0 -> {
                    client.onSecurityLevelChanged(p1 as SecurityLevelChangedParams)
                }
                1 -> invoke((p1 as Number).toLong())
                else -> invoke((p1 as Number).toLong())
            }
        }

        fun invoke(p1: Long) {
            when (classId) {
                1 -> {
                    // Listeners are only touched; no callback is invoked on them
                    client.coreListeners?.forEach {
                        it::class.java
                    }
                }
                else -> {
                    // Only ids other than 1 store the value as the time-shift buffer depth.
                    client.timeShiftBufferDepthMs = p1
                    client.coreListeners?.forEach { it::class.java }
                }
            }
        }
    }

    class CustomDataSourceFactory(
        private val client: PlatformPlayerClient,
        private val dataSourceFactory: DataSource.Factory
    ) : DataSource.Factory {
        /**
         * Each new source copies everything it reads into a fresh ByteArrayDataSink. The client
         * keeps only the newest sink, so each call replaces lastLoadedExoData.
         */
        override fun createDataSource(): DataSource {
            return ByteArrayDataSink().apply {
                client.lastLoadedExoData = this
            }.run { TeeDataSource(dataSourceFactory.createDataSource(), this) }
        }
    }

    /**
     * As a data class, equality and copy cover all seven fields, payLoadExtra included.
     */
    data class ExoTrackSelectionInfo(
        val payLoad: String?,
        val renderIndex: Int,
        val trackGroupArray: TrackGroupArray?,
        val trackGroupIndex: Int,
        val formatIndex: Int,
        val trackType: Int,
        val payLoadExtra: String? = null
    )
}
