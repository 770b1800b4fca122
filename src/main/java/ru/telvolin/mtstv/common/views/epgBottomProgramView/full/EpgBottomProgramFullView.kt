/*
 * Inflates the full layout into this card and maps each abstract view of the base card onto the
 * binding. It also overrides the up key so it closes the bottom EPG rather than moving focus.
 */
package ru.telvolin.mtstv.common.views.epgBottomProgramView.full

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import ru.telvolin.mtstv.common.databinding.ItemEpgBottomProgramFullBinding
import ru.telvolin.mtstv.common.views.epgBottomProgramView.EpgBottomProgramView

/**
 * The programme card of the full-screen player's bottom EPG: the base card's views taken from the
 * full layout.
 */
class EpgBottomProgramFullView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : EpgBottomProgramView(context, attrs, defStyleAttr) {

    /**
     * Inflated into this view itself (attach true), so the layout's root becomes this card's
     * child.
     */
    val binding = ItemEpgBottomProgramFullBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each view is looked up in the binding on first use and then kept.
     */
    override val tvName: TextView by lazy { binding.tvName }
    override val tvDate: TextView by lazy { binding.tvDate }
    override val tvDesc: TextView by lazy { binding.tvDesc }
    override val cvDateTime: CardView by lazy { binding.cvDateTime }
    override val clMain: ConstraintLayout by lazy { binding.clMain }
    override val llDesc: LinearLayout by lazy { binding.llDesc }
    override val yellowFrame: View by lazy { binding.yellowFrame }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true for up consumes the key so focus does not move. Every other key gets the
        // normal FrameLayout handling.
        return when (keyCode) {
            // Up closes the EPG, as on the simple card.
            KeyEvent.KEYCODE_DPAD_UP -> {
                // This is the listener from the last bind; before any bind it is the no-op
                // default.
                onCloseEpgListener()
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }
}
