/*
 * A focusable leanback card that stands in for a program whose archive cannot be played, and shows
 * a fixed notice picked by isRadioMode. Its layout is inflated into binding during construction.
 * Focus changes switch the card between an enlarged, highlighted look and a normal, shadowed one.
 * Pressing center or Enter shows the same notice again as a custom toast.
 */
package ru.telvolin.mtstv.common.views.epgBottomProgramView.full

import ru.telvolin.mtstv.common.utils.showCustomToast
import ru.telvolin.mtstv.core.view_utils.scale
import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.core.view_utils.show
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.leanback.widget.BaseCardView

import atv.version.mts.R

import ru.telvolin.mtstv.common.databinding.ItemEpgBottomProgramStubBinding

class EpgBottomProgramStubFullView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val isRadioMode: Boolean = false
) : BaseCardView(context, attrs, defStyleAttr) {

    lateinit var onCloseEpgListener: () -> Unit

    /**
     * Inflated with attachToParent true, so the layout becomes a child of this card before the
     * init block below runs and reads tvDesc.
     */
    val binding = ItemEpgBottomProgramStubBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Both flags are set so the card can take focus from the remote and from touch, which is
        // what triggers onFocusChanged and onKeyDown.
        isFocusable = true
        isFocusableInTouchMode = true
        // The radio flag only chooses between two string resources, and onKeyDown makes the same
        // choice so the toast matches this text.
        binding.tvDesc.text = context.getText(
            if (isRadioMode) R.string.bottom_epg_archive_not_available_radio else R.string.bottom_epg_archive_not_available
        )
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // Each branch sets the same four things, so the two states fully undo each other: focused
        // is scale 1.05, blue background, frame shown, shadow gone; unfocused is scale 1f, dark
        // background, frame hidden, shadow visible.
        with(binding) {
            if (gainFocus) {
                itemEpgBottom.scale(1.05f)
                yellowFrame.scale(1.05f)

                val colorDrawable = ColorDrawable(resources.getColor(R.color.MTS_TV_BLUE_ENERGY))
                llDesc.background = colorDrawable

                yellowFrame.show()
                viewShadow.visibility = View.GONE
            } else {
                itemEpgBottom.scale(1f)
                yellowFrame.scale(1f)

                val colorDrawable = ColorDrawable(resources.getColor(R.color.sooty_shadow))
                llDesc.background = colorDrawable

                yellowFrame.hide(false)
                viewShadow.visibility = View.VISIBLE
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            // Returning true consumes the key so it goes no further, while every other key falls
            // through to BaseCardView.
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                val message = context.getString(
                    if (isRadioMode) R.string.bottom_epg_archive_not_available_radio else R.string.bottom_epg_archive_not_available
                )
                // The showCustomToast helper sets up the toast inside apply, and then the toast is
                // shown.
                Toast(context).apply {
                    showCustomToast(msg = message, context = context)
                }.show()
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }
}
