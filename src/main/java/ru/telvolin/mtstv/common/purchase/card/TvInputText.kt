/*
 * A constraint-layout field made of an editable phone-number input, a description label, an
 * underline and a pen icon, whose colors follow one of three ActionState values. The init block
 * inflates the binding, reads text and color attributes and wires click and focus listeners. The
 * public state setter recolors, swaps the label text and toggles underline and pen visibility,
 * while the listeners write _state directly and only recolor.
 */
package ru.telvolin.mtstv.common.purchase.card

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import atv.version.mts.R
import ru.telvolin.mtstv.core.view_utils.getInflateMethod


import ru.telvolin.mtstv.common.databinding.LayoutTvInputTextBinding

@Keep
class TvInputText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: LayoutTvInputTextBinding
    var description: CharSequence? = null
    private val selectedDescription: CharSequence?
    private val colorListHint: ColorStateList
    private val colorListText: ColorStateList
    private val colorListDescription: ColorStateList
    private val colorListUnderline: ColorStateList
    private val backgroundColorList: ColorStateList
    var forceEdited = false

    /**
     * Each constant holds a one-element state set that updateStateColors passes to
     * ColorStateList.getColorForState, so the color selectors pick their entry by these custom
     * attributes.
     */
    enum class ActionState(val stateColor: IntArray) {
        DEFAULT(intArrayOf(R.attr.state_default_mode)),
        SELECTED(intArrayOf(R.attr.state_selected_mode)),
        EDITED(intArrayOf(R.attr.state_edit_mode));
    }

    private var _state: ActionState = ActionState.DEFAULT

    /**
     * The label shows description only in DEFAULT and selectedDescription otherwise; assigning
     * _state alone skips this and the visibility change.
     */
    var state: ActionState
        get() = _state
        set(state) {
            _state = state
            updateStateColors()
            binding.tvDescription.text = if (_state == ActionState.DEFAULT) {
                description
            } else {
                selectedDescription
            }
            binding.underline.isVisible = _state != ActionState.DEFAULT
            binding.ivPenIcon.isVisible = _state != ActionState.DEFAULT
        }

    val value: String?
        get() = null

    fun getEditText(): EditText {
        return binding.etDetail
    }

    /**
     * A color list with no entry matching the current state set and no default yields Color.WHITE.
     * The pen icon is tinted from the underline list, so the two always match.
     */
    fun updateStateColors() {
        binding.layoutContainer.setBackgroundColor(
            backgroundColorList.getColorForState(
                _state.stateColor,
                Color.WHITE
            )
        )
        binding.etDetail.setTextColor(colorListText.getColorForState(_state.stateColor, Color.WHITE))
        binding.etDetail.setHintTextColor(
            colorListHint.getColorForState(
                _state.stateColor,
                Color.WHITE
            )
        )
        binding.tvDescription.setTextColor(
            colorListDescription.getColorForState(
                _state.stateColor, Color.WHITE
            )
        )
        binding.underline.setBackgroundColor(
            colorListUnderline.getColorForState(
                _state.stateColor, Color.WHITE
            )
        )
        binding.ivPenIcon.setColorFilter(colorListUnderline.getColorForState(_state.stateColor, Color.WHITE))
    }

    init {
        val inflater = LayoutInflater.from(getContext())
        val inflateMethod = getInflateMethod(LayoutTvInputTextBinding::class.java)
        // Bindings of <merge> layouts only take (inflater, parent)
        binding = if (inflateMethod.parameterTypes.size == 3) {
            inflateMethod.invoke(null, inflater, this, true)
        } else {
            inflateMethod.invoke(null, inflater, this)
        } as LayoutTvInputTextBinding
        // Attributes are read by index into the TvInputText styleable, and all reads must stay
        // above recycle.
        val array = getContext().obtainStyledAttributes(attrs, R.styleable.TvInputText, defStyleAttr, 0)
        // hint
        if (array.hasValue(5)) {
            binding.etDetail.hint = array.getText(5)
        }
        // description
        if (array.hasValue(2)) {
            description = array.getText(2)
            binding.tvDescription.text = description
        }
        // description shown outside the default state
        selectedDescription = if (array.hasValue(6)) {
            array.getText(6)
        } else {
            description
        }
        colorListHint = array.getColorStateList(4)
            ?: context.getColorStateList(
                R.color.masked_edittext_text_hint_selector
            )
        colorListText = array.getColorStateList(10)
            ?: context.getColorStateList(
                R.color.masked_edittext_text_selector
            )
        colorListDescription =
            array.getColorStateList(3)
                ?: context.getColorStateList(R.color.masked_edittext_description_selector)
        colorListUnderline = array.getColorStateList(1)
            ?: context.getColorStateList(R.color.masked_edittext_underline_selector)
        backgroundColorList =
            array.getColorStateList(0)
                ?: context.getColorStateList(R.color.masked_edittext_backgroung_selector)
        array.recycle()
        // Toggles between EDITED and SELECTED, and a first click from DEFAULT goes straight to
        // EDITED; focus moves into the EditText on entering EDITED and is cleared on leaving it.
        binding.layoutContainer.setOnClickListener {
            if (_state == ActionState.EDITED) {
                _state = ActionState.SELECTED
                updateStateColors()
                binding.etDetail.clearFocus()
            } else {
                _state = ActionState.EDITED
                updateStateColors()
                binding.etDetail.requestFocus()
            }
        }
        // Losing focus drops the field to SELECTED unless forceEdited is set, which keeps the
        // EDITED colors.
        binding.layoutContainer.onFocusChangeListener =
            View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
                if (!hasFocus) {
                    if (!forceEdited) {
                        _state = ActionState.SELECTED
                        updateStateColors()
                    }
                }
            }
        binding.etDetail.inputType = EditorInfo.TYPE_CLASS_PHONE
        // Applies the DEFAULT colors; underline and pen visibility stay as inflated until state is
        // assigned.
        updateStateColors()
    }
}
