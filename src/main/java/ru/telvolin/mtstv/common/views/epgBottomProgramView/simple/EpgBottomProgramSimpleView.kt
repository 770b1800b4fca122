/*
 * A simple program card that hands the views of its inflated layout to the EpgBottomProgramView
 * base through overridden properties. It treats the up key as a request to close the listing.
 */
package ru.telvolin.mtstv.common.views.epgBottomProgramView.simple

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import ru.telvolin.mtstv.common.databinding.ItemEpgBottomProgramSimpleBinding
import ru.telvolin.mtstv.common.views.epgBottomProgramView.EpgBottomProgramView

class EpgBottomProgramSimpleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : EpgBottomProgramView(context, attrs, defStyleAttr) {

    val binding = ItemEpgBottomProgramSimpleBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each view is read from binding on first access and cached after that.
     */
    override val tvName: TextView by lazy { binding.tvName }
    override val tvDate: TextView by lazy { binding.tvDate }
    override val tvDesc: TextView by lazy { binding.tvDesc }
    override val cvDateTime: CardView by lazy { binding.cvDateTime }
    override val clMain: ConstraintLayout by lazy { binding.clMain }
    override val llDesc: LinearLayout by lazy { binding.llDesc }
    override val yellowFrame: View by lazy { binding.yellowFrame }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            // The listener is called and the key is consumed with true, so up never reaches the
            // base handler, while every other key is passed on to the base class.
            KeyEvent.KEYCODE_DPAD_UP -> {
                onCloseEpgListener()
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }
}
