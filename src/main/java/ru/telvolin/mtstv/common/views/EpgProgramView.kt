/*
 * Shows one program cell of a program guide as a leanback card. bind stores the program and sets
 * the background, an optional date header and the start time. For a program that plays now or is
 * live, it also sets the remaining-time text and a progress bar whose width is the watched
 * fraction. bind ends in changeRowState with the current focus, the same call onFocusChanged
 * makes, so selection flags, title color and track color follow focus. setTextColors reads
 * contentModel, so bind must run before the view loses focus or changeRowState(false) is called.
 */
package ru.telvolin.mtstv.common.views

import ru.telvolin.mtstv.core.view_utils.getInflateMethod
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.leanback.widget.BaseCardView
import atv.version.mts.R
import ru.telvolin.mtstv.core.view_utils.dpToPixels
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import ru.telvolin.mtstv.common.databinding.ItemEpgProgramBinding
import ru.telvolin.mtstv.core.view_utils.GlideRequests
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI

class EpgProgramView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val isFullMode: Boolean
) : BaseCardView(context, attrs, defStyleAttr) {

    private val binding: ItemEpgProgramBinding = run {
        val inflater = LayoutInflater.from(context)
        val inflateMethod = getInflateMethod(ItemEpgProgramBinding::class.java)
        // Bindings of <merge> layouts have no attachToParent parameter
        val inflated = if (inflateMethod.parameterTypes.size == 3) {
            inflateMethod.invoke(null, inflater, this, true)
        } else {
            inflateMethod.invoke(null, inflater, this)
        }
        inflated as ItemEpgProgramBinding
    }
    private val glide: GlideRequests = Glide.with(context) as GlideRequests
    lateinit var contentModel: PlaybillDetailsForUI

    init {
        isFocusable = true
        isFocusableInTouchMode = true
    }

    fun bind(program: PlaybillDetailsForUI) {
        contentModel = program
        with(binding) {
            // An active program gets a flat color that ignores view state; the others get a
            // selector drawable that can change with state.
            if (program.active) clProgram.background = ColorDrawable(resources.getColor(R.color.background_program_active_not_focused))
            else clProgram.background = resources.getDrawable(R.drawable.mini_epg_program_background_selector)

            // The date header appears only on the first program of a day and is uppercased in the
            // default locale.
            if (program.firstInDay) {
                tvDate.isVisible = true
                tvDate.text = formatTimestamp(
                    context.resources.getString(R.string.format_start_time_epg_program),
                    program.startTime
                ).uppercase(Locale.getDefault())
            } else {
                tvDate.isVisible = false
            }
            tvTime.text = formatTimestamp(context.resources.getString(R.string.format_start_time_today), program.startTime)
            // first flags the program as playing now; second, when present, is used as the
            // fraction already watched.
            val isPlayingNow = program.isPlayingNow.first

            if (isPlayingNow || program.isLive()) {
                tvTimeLeft.isVisible = true
                val timeLeftString =
                    when {
                        program.isLive() -> {
                            val timeLeft = System.currentTimeMillis()
                            // For a live program the remaining time is the end time minus the
                            // current clock.
                            mapEndTime(program.endTime - timeLeft)
                        }
                        program.isPlayingNow.second != null -> {
                            // Otherwise the remaining time is the unwatched share of the duration.
                            // With second 0.25 and a 60-minute program, 0.75 × 3,600,000 ms =
                            // 2,700,000 ms, shown as 45 minutes left.
                            val refactoredTime = ((1 - program.isPlayingNow.second!!) * (program.endTime - program.startTime)).toLong()
                            mapEndTime(refactoredTime)
                        }
                        else -> ""
                    }
                tvTimeLeft.text = timeLeftString
                // For a live program the fraction comes from the clock, so 30 minutes into a
                // 60-minute program gives 0.5. Otherwise it is the stored fraction, which may be
                // null.
                val percentageWatched =
                    if (program.isLive())
                        (Calendar.getInstance().timeInMillis - program.startTime).toFloat() / (program.endTime - program.startTime).toFloat()
                    else
                        program.isPlayingNow.second
                // Without a fraction the progress bar is left as it is. The final steps of bind
                // are repeated here because of the early return.
                if (percentageWatched == null) {
                    ivLive.isVisible = program.isLive() && isFullMode
                    tvProgramTitle.text = program.name
                    changeRowState(hasFocus())
                    return
                }
                cvProgress.isVisible = true
                // The light bar's width scales with the fraction of a 298 dp track, so 0.5 gives
                // 149 dp converted to pixels.
                val maxProgressBarWidth = 298.dpToPixels(context)
                val viewProgressLightWidth = percentageWatched * maxProgressBarWidth
                viewProgressLight.updateLayoutParams {
                    this.width = viewProgressLightWidth.toInt()
                }
            } else {
                tvTimeLeft.isVisible = false
                cvProgress.isVisible = false
            }
            ivLive.isVisible = program.isLive() && isFullMode
            tvProgramTitle.text = program.name
            changeRowState(hasFocus())
        }
    }

    fun changeRowState(isSelected: Boolean) {
        with(binding) {
            itemProgramLive.isSelected = isSelected
            tvTime.isSelected = isSelected
            tvProgramTitle.isSelected = isSelected
            tvTimeLeft.isSelected = isSelected
            viewProgressDark.isSelected = isSelected
            viewProgressLight.isSelected = isSelected
        }
        setTextColors(isSelected)
        setProgressColors(isSelected)
    }

    /**
     * Truncates milliseconds to whole minutes. 0 gives the less-than-a-minute text, including
     * small negatives, since integer division rounds toward zero. 1–59 gives a minutes text, and
     * 60–99998 gives hours plus minutes, so 125 gives 2 hours 5 minutes. Anything else gives an
     * empty string, such as a program one minute or more past its end.
     */
    fun mapEndTime(endTime: Long): String =
        when (val minutesLeft = (endTime / 1000 / 60).toInt()) {
            0 -> context.getString(R.string.less_than_minute_left)
            in 1..59 -> {
                context.getString(R.string.time_remaining_epg_programs) + " " +
                    resources.getQuantityString(R.plurals.epg_minutes, minutesLeft, minutesLeft)
            }
            in 60 until 99999 -> {
                val hours = minutesLeft / 60
                val minutes = minutesLeft % 60
                context.getString(R.string.time_remaining_epg_programs) + " " +
                    context.resources.getQuantityString(R.plurals.hours, hours, hours) + " " +
                    context.resources.getQuantityString(R.plurals.epg_minutes, minutes, minutes)
            }
            else -> {
                ""
            }
        }

    /**
     * The dark, unwatched part of the track changes color with focus.
     */
    private fun setProgressColors(isFocused: Boolean) {
        val color =
            if (isFocused) R.color.epg_unplayer_color_focused
            else R.color.epg_unplayer_color_unfocused
        binding.viewProgressDark.setBackgroundColor(context.getColor(color))
    }

    /**
     * Focused titles are white. Unfocused titles get the accent color if the program plays now and
     * the default color otherwise.
     */
    private fun setTextColors(isFocused: Boolean) {
        val colorToSet: Int =
            if (isFocused) R.color.white
            else {
                if (contentModel.isPlayingNow.first) R.color.MTS_TV_SUMMER_SKY
                else R.color.MTS_TV_CRAYOLA
            }
        binding.tvProgramTitle.setTextColor(context.getColor(colorToSet))
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        changeRowState(gainFocus)
    }

    companion object
}

/** [timestamp] (epoch milliseconds) written with the date [pattern] in the default locale. */
private fun formatTimestamp(pattern: String, timestamp: Long): String =
    SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timestamp))
