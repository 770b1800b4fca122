package ru.telvolin.mtstv.common.views.epgBottomProgramView

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.elsavo.common_api.entity.channel.EpgBottomProgramForUI

/**
 * A programme card of the player's bottom EPG row. Subclasses inflate their layout and hand over its
 * views; the card shows name, time and description, frames itself while focused and reports clicks.
 */
abstract class EpgBottomProgramView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    abstract val tvName: TextView
    abstract val tvDate: TextView
    abstract val tvDesc: TextView
    abstract val cvDateTime: CardView
    abstract val clMain: ConstraintLayout
    abstract val llDesc: LinearLayout
    abstract val yellowFrame: View

    /** The programme shown; the player refreshes the time text from it every second. */
    var contentModel: EpgBottomProgramForUI? = null
        private set

    /** Closes the bottom EPG (key up on the card). */
    var onCloseEpgListener: () -> Unit = {}

    init {
        isFocusable = true
        isFocusableInTouchMode = true
    }

    fun bind(
        program: EpgBottomProgramForUI,
        onDetailsClickListener: (EpgBottomProgramForUI) -> Unit,
        onProgramClickListener: (EpgBottomProgramForUI) -> Unit,
        onCloseEpgListener: () -> Unit
    ) {
        contentModel = program
        this.onCloseEpgListener = onCloseEpgListener
        tvName.text = program.name
        tvDesc.text = program.description
        tvDate.text = createTimeStringForDetails(program)
        setOnClickListener { onProgramClickListener(program) }
        llDesc.setOnClickListener { onDetailsClickListener(program) }
        yellowFrame.visibility = if (hasFocus()) VISIBLE else INVISIBLE
    }

    /** "HH:mm – HH:mm" of the programme; empty before a programme is bound. */
    fun createTimeStringForDetails(program: EpgBottomProgramForUI?): String {
        program ?: return ""
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        return "${format.format(Date(program.startTime))} – ${format.format(Date(program.endTime))}"
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        yellowFrame.visibility = if (gainFocus) VISIBLE else INVISIBLE
    }
}
