// Stand-in for the input-mask library's MaskedTextChangedListener (com.redmadrobot:input-mask-android),
// which no registry here serves: formats an EditText's text with the best-fitting mask while the
// user types and reports the extracted value.
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString

class MaskedTextChangedListener(
    private val primaryFormat: String,
    private val affineFormats: List<String> = emptyList(),
    private val autocomplete: Boolean = true,
    private val autoskip: Boolean = false,
    private val field: EditText,
    private val listener: TextWatcher? = null,
    private val valueListener: ValueListener? = null,
) : TextWatcher {

    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String)
    }

    private var deleting = false
    private var formatting = false

    /** Applies the mask of the highest affinity (the primary one on a tie) to text. */
    fun apply(text: String, deleting: Boolean): Mask.Result {
        val gravity = if (deleting) CaretString.CaretGravity.BACKWARD(autoskip) else CaretString.CaretGravity.FORWARD(autocomplete)
        // The caret is always placed at the end of the text in this stub, whereas the library uses
        // the position of the edit, so editing mid-text moves the caret to the end.
        val caret = CaretString(text, text.length, gravity)
        return (listOf(primaryFormat) + affineFormats.filter { it != primaryFormat })
            .map { Mask.getOrCreate(it, emptyList()).apply(caret) }
            .maxByOrNull { it.affinity }!!
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        if (!formatting) listener?.beforeTextChanged(s, start, count, after)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (formatting) return
        deleting = before > 0 && count == 0
        listener?.onTextChanged(s, start, before, count)
    }

    override fun afterTextChanged(s: Editable?) {
        if (formatting || s == null) return
        val result = apply(s.toString(), deleting)
        val formatted = result.formattedText.string
        if (formatted != s.toString()) {
            formatting = true
            s.replace(0, s.length, formatted)
            formatting = false
        }
        field.setSelection(minOf(field.text.length, result.formattedText.caretPosition))
        listener?.afterTextChanged(s)
        valueListener?.onTextChanged(result.complete, result.extractedValue, formatted)
    }

    companion object {
        fun installOn(
            editText: EditText,
            primaryFormat: String,
            valueListener: ValueListener?,
        ): MaskedTextChangedListener = installOn(editText, primaryFormat, emptyList(), valueListener = valueListener)

        fun installOn(
            editText: EditText,
            primaryFormat: String,
            affineFormats: List<String> = emptyList(),
            autocomplete: Boolean = true,
            autoskip: Boolean = false,
            listener: TextWatcher? = null,
            valueListener: ValueListener? = null,
        ): MaskedTextChangedListener {
            val maskedListener = MaskedTextChangedListener(
                primaryFormat, affineFormats, autocomplete, autoskip, editText, listener, valueListener
            )
            // Only the text watcher is attached in this stub; the library's installOn also sets
            // the listener as the field's focus-change listener.
            editText.addTextChangedListener(maskedListener)
            return maskedListener
        }
    }
}
