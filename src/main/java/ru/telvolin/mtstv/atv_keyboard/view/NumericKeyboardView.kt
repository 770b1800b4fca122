/*
 * Lays out a three-column grid of buttons for digits, backspace and OK, and routes their clicks
 * into the registered EditText that is current. Until addEditText or setFocus is called, key
 * clicks change no text. Keys report to the key-pressed callback. OK either calls the finish
 * callback or hides the view and returns focus to the current field. focusSearch keeps focus among
 * the keys along the locked directions.
 */
package ru.telvolin.mtstv.atv_keyboard.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.GridLayout
import atv.version.mts.R
import ru.telvolin.mtstv.atv_keyboard.enums.LockFocusDirection

/** On-screen digit keyboard for the remote: its keys type into the registered EditText that has the keyboard's focus. */
class NumericKeyboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : GridLayout(context, attrs) {

    private val editTexts = mutableListOf<EditText>()
    private var lockedDirections = emptySet<LockFocusDirection>()

    var _focusedText: EditText? = null
        private set
    var onKeyPressedCallback: ((String) -> Unit)? = null
        private set
    var onFinishCallback: ((EditText?) -> Unit)? = null
        private set

    init {
        columnCount = 3
        // Twelve keys in row order make four rows of three: 1 to 9, then ←, 0 and OK. Only 5, ←
        // and OK get ids; the rest use NO_ID. onKeyClick treats any key other than ← and OK, 5
        // included, as a digit and appends its label.
        val keys = (1..9).map { it.toString() to if (it == 5) R.id.keyboard_five else View.NO_ID } +
            listOf("←" to R.id.keyboard_backspace, "0" to View.NO_ID, "OK" to R.id.keyboard_enter)
        keys.forEach { (label, keyId) ->
            addView(Button(context).apply {
                text = label
                id = keyId
                setOnClickListener(::onKeyClick)
            })
        }
    }

    private fun onKeyClick(key: View) {
        when (key.id) {
            R.id.keyboard_backspace -> backspace()
            R.id.keyboard_enter -> {
                // "enter" is reported before the finish callback or the hide. It fires even when
                // no field is registered, and then finish receives null.
                onKeyPressedCallback?.invoke("enter")
                val finish = onFinishCallback
                if (finish != null) {
                    finish(_focusedText)
                } else {
                    hide()
                    _focusedText?.requestFocus()
                }
            }
            else -> appendText((key as Button).text)
        }
    }

    fun addEditText(editText: EditText) {
        // Registering the same field twice keeps one list entry, but the field still becomes
        // current. showSoftInputOnFocus = false stops the system keyboard from opening over this
        // one.
        if (editText !in editTexts) editTexts += editText
        editText.showSoftInputOnFocus = false
        _focusedText = editText
    }

    fun setFocus(editText: EditText) {
        if (editText !in editTexts) addEditText(editText) else _focusedText = editText
    }

    fun setOnKeyPressedCallback(callback: (String) -> Unit) {
        onKeyPressedCallback = callback
    }

    fun setOnFinishCallback(callback: (EditText?) -> Unit) {
        onFinishCallback = callback
    }

    fun lockFocusByDirections(vararg directions: LockFocusDirection) {
        lockedDirections = directions.toSet()
    }

    fun appendText(text: CharSequence) {
        val editText = _focusedText ?: return
        editText.text.append(text)
        // Puts the cursor after the new digit: text "12" plus "3" leaves it at position 3.
        editText.setSelection(editText.text.length)
        onKeyPressedCallback?.invoke(text.toString())
    }

    fun backspace() {
        val editText = _focusedText ?: return
        val length = editText.text.length
        // On an empty field nothing is deleted, but "backspace" is still reported.
        if (length > 0) editText.text.delete(length - 1, length)
        onKeyPressedCallback?.invoke("backspace")
    }

    fun hide() {
        visibility = View.GONE
    }

    override fun focusSearch(focused: View?, direction: Int): View? {
        val next = super.focusSearch(focused, direction)
        val locked = when (direction) {
            View.FOCUS_LEFT, View.FOCUS_RIGHT -> LockFocusDirection.HORIZONTAL in lockedDirections
            View.FOCUS_UP, View.FOCUS_DOWN -> LockFocusDirection.VERTICAL in lockedDirections
            else -> false
        }
        // With HORIZONTAL locked, a left or right move to a view outside the grid returns the
        // currently focused view, so focus stays put. Targets that are keys, and null results,
        // pass through. FOCUS_FORWARD and FOCUS_BACKWARD are never locked.
        return if (locked && next != null && !isOwnKey(next)) focused else next
    }

    /**
     * An identity check on the direct parent: only the buttons added in init count, not views
     * nested deeper.
     */
    private fun isOwnKey(view: View): Boolean = view.parent === this
}
