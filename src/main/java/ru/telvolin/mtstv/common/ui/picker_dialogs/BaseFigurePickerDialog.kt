package ru.telvolin.mtstv.common.ui.picker_dialogs

import android.app.Dialog
import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.LayoutRes
import atv.version.mts.R
import ru.telvolin.mtstv.common.utils.showCustomToast

/** Pixels of [value] dp. */
internal fun dp(value: Int, context: Context): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics).toInt()

/**
 * Dialog for entering digits with the remote: figuresCount wheels of 0-9 (PIN, SMS code, year), or,
 * when figuresCount is 0, a numeric field of up to maxNumberLength digits (phone, account number).
 * OK (centre key) submits once every digit is there; otherwise the error message is shown.
 */
open class BaseFigurePickerDialog(
    context: Context,
    private val title: String = "",
    private val defaultValue: String = "",
    private val isCyclical: Boolean = false,
    private val figuresCount: Int = 0,
    private val bounds: Pair<Int, Int>? = null,
    private val dialogWidth: Int? = null,
    private val maxNumberLength: Int = figuresCount,
    private val numOfPickers: Int = 0,
    private val numPadVisibleRightMargin: Float = 0f,
    private val numPadVisibleWidth: Int? = null,
    private val isPassword: Boolean = false,
    private val titleMargins: Pair<Int, Int>? = null,
) : Dialog(context) {

    /** Shown before the digits (e.g. the country code), not part of the value. */
    var constantPrefix: String? = null

    /** Shown when OK is pressed before every digit is entered, or checkValueCallback refuses. */
    var newErrorMessage: String = ""
        @JvmName("assignNewErrorMessage") set

    /** Extra check of a complete value; null accepts every complete value. */
    var checkValueCallback: ((String?) -> Boolean)? = null

    private val pickers = ArrayList<NumberPicker>()
    private var input: EditText? = null

    init {
        // Set when the dialog is made, so a subclass can set up its views before showDialogNumberPicker.
        setContentView(getLayoutId())
    }

    fun setNewErrorMessage(message: String) {
        newErrorMessage = message
    }

    /** Shows [message] in a toast at the bottom of the screen while the dialog stays open. */
    fun showCustomToast(message: String) {
        Toast(context).also { it.showCustomToast(message, context) }.show()
    }

    @LayoutRes
    open fun getLayoutId(): Int = R.layout.dialog_figure_picker

    open fun isNeedToSetPreviousValue(): Boolean = false

    open fun cutPreviousValueIfHasPrefix(previousValue: String): String = previousValue

    /** Called when a wheel settles on a digit. */
    open fun onValueEntered(index: Int, value: String) = Unit

    open fun pushValueToCallback(value: String, listener: FigurePickerDialogListener?) {
        listener?.onSubmit(value)
    }

    open fun showDialogNumberPicker(previousValue: String, listener: FigurePickerDialogListener?) {
        findViewById<TextView>(R.id.dialog_title)?.apply {
            text = title
            titleMargins?.let { (top, bottom) ->
                (layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(0, dp(top, context), 0, dp(bottom, context))
            }
        }
        val container = findViewById<LinearLayout>(R.id.number_pickers_container)
        container.removeAllViews()
        pickers.clear()
        val start = cutPreviousValueIfHasPrefix(previousValue.ifEmpty { defaultValue })
            .takeIf { it.isNotEmpty() && (isNeedToSetPreviousValue() || figuresCount == 0) }.orEmpty()
        if (figuresCount > 0) {
            repeat(figuresCount) { index ->
                val picker = NumberPicker(context).apply {
                    minValue = bounds?.first ?: 0
                    maxValue = bounds?.second ?: 9
                    wrapSelectorWheel = isCyclical
                    value = start.getOrNull(index)?.digitToIntOrNull() ?: minValue
                    setOnValueChangedListener { _, _, new -> onValueEntered(index, new.toString()) }
                }
                pickers.add(picker)
                container.addView(picker)
            }
        } else {
            input = EditText(context).apply {
                inputType = InputType.TYPE_CLASS_NUMBER or
                    (if (isPassword) InputType.TYPE_NUMBER_VARIATION_PASSWORD else 0)
                filters = arrayOf(InputFilter.LengthFilter(maxNumberLength))
                setText(start)
                numPadVisibleWidth?.let { minWidth = it }
            }
            container.addView(input)
            (container.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin = numPadVisibleRightMargin.toInt()
        }
        dialogWidth?.let { width -> window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT) }
        setOnKeyListener { _, keyCode, event ->
            val ok = keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER
            if (ok && event.action == KeyEvent.ACTION_UP) submit(listener)
            ok
        }
        findViewById<View>(R.id.dialog_ok)?.setOnClickListener { submit(listener) }
        setOnCancelListener { listener?.onCancel() }
        show()
    }

    private fun currentValue(): String =
        if (pickers.isNotEmpty()) pickers.joinToString("") { it.value.toString() } else input?.text?.toString().orEmpty()

    private fun submit(listener: FigurePickerDialogListener?) {
        val value = currentValue()
        val complete = if (pickers.isNotEmpty()) true else value.length >= maxNumberLength
        if (!complete || checkValueCallback?.invoke(value) == false) {
            if (newErrorMessage.isNotEmpty()) Toast.makeText(context, newErrorMessage, Toast.LENGTH_SHORT).show()
            return
        }
        pushValueToCallback(value, listener)
        dismiss()
    }

    protected fun View.show() {
        visibility = View.VISIBLE
    }

    protected fun View.hide(gone: Boolean = true) {
        visibility = if (gone) View.GONE else View.INVISIBLE
    }
}
