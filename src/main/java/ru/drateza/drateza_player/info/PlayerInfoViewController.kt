/*
 * Shows a live playback statistics panel. Player callbacks write buffer, bandwidth, frame, format
 * and size samples into a shared view model. Two main-thread handler loops reschedule themselves,
 * read those samples, and draw three scrolling line charts and several text rows. A loop keeps
 * running only while this controller's tag is among the visible controls: a tick that finds it
 * hidden posts no follow-up, and hiding, disposing or destroying the view removes pending ticks.
 * onResume and onFirstFrameRendered restart both loops by clearing pending ticks and then drawing
 * once.
 */
package ru.drateza.drateza_player.info

import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.media3.common.Format
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.analytics.AnalyticsListener
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.utils.Utils
import kotlin.math.ln
import kotlin.math.pow
import ru.drateza.drateza_player.base.DroppedFramesEventParams
import ru.drateza.drateza_player.base.LifecycleAwarePlayerViewController
import ru.drateza.drateza_player.base.ViewControllerEvent
import ru.drateza.drateza_player.databinding.PlayerLibInfoViewControllerBinding

class PlayerInfoViewController(viewModelStoreOwner: ViewModelStoreOwner, scoped: Boolean = true) : LifecycleAwarePlayerViewController(viewModelStoreOwner) {
    companion object {
        private const val DEPICT_UPDATE_MSG = 10005
        private const val DEPICT_NW_UPDATE_MSG = 10006

        // si selects bits ("b") instead of bytes ("B") as the unit suffix
        fun humanReadableByteCount(bytes: Long, si: Boolean): String {
            val unit = 1024
            if (bytes < unit) return bytes.toString() + if (si) " b" else " B"
            // The exponent is the number of whole 1024 steps, e.g. 1536 gives about 1.06, so 1,
            // "k" and 1536/1024, i.e. "1.5 kB"; even Long.MAX_VALUE only reaches 6, so the index
            // stays within the six prefixes.
            val exp = (ln(bytes.toDouble()) / ln(unit.toDouble())).toInt()
            val pre = "" + "kMGTPE"[exp - 1]
            return String.format(if (si) "%.1f %sb" else "%.1f %sB", bytes / unit.toDouble().pow(exp.toDouble()), pre)
        }

        fun updateStatChart(view: LineChart, value: Float, color: Int, label: String) {
            // Creates the chart's data on first use and then reuses it, so the chart keeps its
            // history across calls.
            val data = view.data ?: LineData().also { view.data = it }
            if (data != null) {
                var set = data.getDataSetByIndex(0)
                if (set == null) {
                    set = createSet(color)
                    data.addDataSet(set)
                }
                set.label = label
                // The x value is the entry count before adding, so the points sit at x = 0, 1, 2
                // and so on, one per call.
                data.addEntry(Entry(set.entryCount.toFloat(), value), 0)
                data.calcMinMax()
                view.notifyDataSetChanged()
                // Limits the window to the last 180 points and scrolls to the newest, so the chart
                // reads as a moving strip.
                view.setVisibleXRangeMaximum(180f)
                view.moveViewToX(data.entryCount.toFloat())
            }
        }

        private fun createSet(color: Int): LineDataSet {
            // The line is drawn with a translucent fill under it, and without circles or value
            // labels.
            val set = LineDataSet(null, "Dynamic Data")
            set.axisDependency = YAxis.AxisDependency.LEFT
            set.color = color
            set.setDrawFilled(true)
            set.setDrawCircles(false)
            set.lineWidth = Utils.convertDpToPixel(0f)
            set.fillAlpha = 65
            set.fillColor = color
            set.setDrawValues(false)
            return set
        }
    }

    /**
     * ViewModelProvider returns the same instance for the same owner, so the collected stats
     * outlive this controller's views.
     */
    private val viewModelDelegate: Lazy<PlayerInfoViewControllerViewModel> = lazy {
        ViewModelProvider(viewModelStoreOwner)[PlayerInfoViewControllerViewModel::class.java]
    }

    val viewModel: PlayerInfoViewControllerViewModel
        get() = viewModelDelegate.value

    // Periodically redraws the stats while the controller is shown
    private val uiUpdateHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                DEPICT_UPDATE_MSG -> depictPlayerStats()
                DEPICT_NW_UPDATE_MSG -> depictPlayerNWStats()
            }
        }
    }

    override val tag = "PlayerInfoViewController"

    override val ignoreBackPressed = true

    override val ignoreAutoHide = true

    private val connectivityManagerDelegate = lazy {
        requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    private val bindingDelegate = lazy {
        PlayerLibInfoViewControllerBinding.inflate(LayoutInflater.from(requireContext()), null, false)
    }

    val binding: PlayerLibInfoViewControllerBinding
        get() = bindingDelegate.value

    override fun onCreateView(): ConstraintLayout {
        return binding.rootView
    }

    override fun onDestroyView() {
        view = null
        // Drops pending ticks of both loops, so no redraw reaches the released view.
        uiUpdateHandler.removeCallbacksAndMessages(null)
    }

    override fun dispose() {
        super.dispose()
        uiUpdateHandler.removeCallbacksAndMessages(null)
    }

    override fun onHide() {
        super.onHide()
        uiUpdateHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // Removing pending ticks first keeps one chain per loop; without it, each restart would
        // add a parallel chain and double the redraw rate.
        uiUpdateHandler.removeMessages(DEPICT_UPDATE_MSG)
        uiUpdateHandler.removeMessages(DEPICT_NW_UPDATE_MSG)
        depictPlayerStats()
        depictPlayerNWStats()
    }

    override fun onAnotherControlEvent(event: ViewControllerEvent) {
    }

    fun depictPlayerStats() {
        // Returning here also ends the 500 ms loop, since no new message is posted.
        if (!getVisibleControlTags().contains(tag)) {
            return
        }
        val playerListener = playerListener
        if (playerListener != null) {
            playerListener.fetchProgress()
        }
        // Converts milliseconds to seconds with one decimal, e.g. 2500 becomes "2.5".
        val bufferHealth = String.format("%.1f", viewModel.bufferedDurationMs / 10.0.pow(3.0))
        val bitrate = String.format("%.1f", viewModel.bitrateEstimate / 10.0.pow(3.0))
        // String.format follows the default locale, which may write a decimal comma, so the comma
        // is swapped for a dot before toFloat parses the text.
        updateStatChart(binding.playerStatsHealthChart, bufferHealth.replace(",", ".").toFloat(), Color.rgb(51, 181, 229), "Buffer Health: $bufferHealth s")
        // The chart plots the estimate divided by 1000, e.g. 1500000 as 1500.0, while the label
        // scales by 1024 steps, giving "1.4 Mbps".
        updateStatChart(binding.playerStatsSpeedChart, bitrate.replace(",", ".").toFloat(), Color.LTGRAY, "Conn Speed: " + humanReadableByteCount(viewModel.bitrateEstimate, true) + "ps")

        binding.playerStatsSize.text = "Screen Dimensions: ${viewModel.playerViewWidth} x ${viewModel.playerViewHeight}"
        binding.playerStatsRes.text = viewModel.currentVideoFormat?.let {
            "Video Resolution: ${it.width} x ${it.height}"
        } ?: "NA"

        binding.playerStatsManifestBitrate.text = viewModel.currentVideoFormat?.let {
            "Bitrate: ${humanReadableByteCount(it.bitrate.toLong(), true)}ps"
        } ?: "Unknown"
        binding.playerStatsManifestBitrateAverage.text = viewModel.currentVideoFormat?.let {
            "Bitrate (average): ${if (it.averageBitrate == Format.NO_VALUE) "unknown or not applicable" else humanReadableByteCount(it.averageBitrate.toLong(), true) + "ps"}"
        } ?: "Unknown"
        binding.playerStatsDropframes.text = "Dropped Frames: ${viewModel.droppedFrames}"

        // If the active network has no capabilities, the safe call yields null and the text shows
        // "null Kb/ps".
        binding.playerStatsNetworkDownSpeed.text = "Network down speed: ${(connectivityManagerDelegate.value.getNetworkCapabilities(connectivityManagerDelegate.value.activeNetwork))?.linkDownstreamBandwidthKbps} Kb/ps"

        // Schedules the next tick, which keeps this readout refreshing every 500 ms while visible.
        uiUpdateHandler.sendEmptyMessageDelayed(DEPICT_UPDATE_MSG, 500L)
    }

    fun depictPlayerNWStats() {
        if (!getVisibleControlTags().contains(tag)) {
            return
        }
        val bandwidthLine = binding.playerStatsNwChart
        // Plots the bytes gathered since the previous tick in thousands, e.g. 250000 bytes as
        // 250.0; the label uses si false, so it shows byte units.
        updateStatChart(bandwidthLine, (viewModel.bytesDownloaded / 10.0.pow(3.0)).toFloat(), Color.CYAN, "Network Activity: " + humanReadableByteCount(viewModel.bytesDownloaded, false))
        // Resetting the counter makes each point the traffic of one interval, since
        // onBandwidthSample adds to it between ticks.
        viewModel.bytesDownloaded = 0
        uiUpdateHandler.sendEmptyMessageDelayed(DEPICT_NW_UPDATE_MSG, 1100L)
    }

    override fun onPlayerViewLayout(playerViewWidth: Int, playerViewHeight: Int) {
        viewModel.playerViewWidth = playerViewWidth
        viewModel.playerViewHeight = playerViewHeight
    }

    override fun onDroppedFrames(params: DroppedFramesEventParams) {
        // Frame drops accumulate for the view model's lifetime and are never reset here.
        viewModel.droppedFrames += params.droppedFramesCount
    }

    override fun onFirstFrameRendered() {
        // Restarts the loops only when the panel is shown; otherwise onResume starts them later.
        if (!getVisibleControlTags().contains(tag)) {
            return
        }
        uiUpdateHandler.removeMessages(DEPICT_UPDATE_MSG)
        uiUpdateHandler.removeMessages(DEPICT_NW_UPDATE_MSG)
        depictPlayerStats()
        depictPlayerNWStats()
    }

    override fun onBufferedDurationSample(bufferedDurationMs: Long) {
        viewModel.bufferedDurationMs = bufferedDurationMs
    }

    override fun onBandwidthSample(elapsedMs: Int, bytesDownloaded: Long, bitrateEstimate: Long) {
        // The estimate replaces the previous one, while the downloaded bytes add up until the next
        // network tick reads and clears them.
        viewModel.bitrateEstimate = bitrateEstimate
        viewModel.bytesDownloaded += bytesDownloaded
    }

    override fun onVideoInputFormatChanged(eventTime: AnalyticsListener.EventTime?, format: Format?, decoderReuseEvaluation: DecoderReuseEvaluation?) {
        viewModel.currentVideoFormat = format
    }

    override fun onArgumentsReceived(arguments: Bundle) {
        super.onArgumentsReceived(arguments)
        // Android 13 and later use the typed getParcelable overload; older versions fall back to
        // the generic form.
        val playerInfoArgs = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable("PlayerInfoViewControllerArgs", PlayerInfoArgs::class.java)
        } else
            arguments.getParcelable<PlayerInfoArgs>("PlayerInfoViewControllerArgs")
        // Without arguments, the layout keeps the sizes from its XML.
        playerInfoArgs ?: return
        val linearLayout = binding.linearLayout
        val lParams = linearLayout.layoutParams
        // The values go straight into LayoutParams, so they are read as pixels, or as the
        // MATCH_PARENT and WRAP_CONTENT constants.
        lParams.width = playerInfoArgs.width
        lParams.height = playerInfoArgs.height
        linearLayout.layoutParams = lParams
    }
}
