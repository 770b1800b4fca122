/*
 * Routes the three TextWatcher callbacks to replaceable lambda properties; each call reads the
 * property at that moment, so a handler can be swapped even while the watcher is attached.
 */
package ru.telvolin.mtstv.common.cards

import android.text.Editable
import android.text.TextWatcher

/** A TextWatcher whose three callbacks are lambdas; unset ones do nothing. */
class LambdaTextWatcher : TextWatcher {

    var before: (s: CharSequence?, start: Int, count: Int, after: Int) -> Unit = { _, _, _, _ -> }
    var on: (s: CharSequence?, start: Int, before: Int, count: Int) -> Unit = { _, _, _, _ -> }
    var after: (s: Editable?) -> Unit = {}

    /**
     * Sets the after-change handler with trailing-lambda syntax, the same as assigning the after
     * property.
     */
    fun after(block: (s: Editable?) -> Unit) {
        after = block
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = before.invoke(s, start, count, after)

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = on.invoke(s, start, before, count)

    override fun afterTextChanged(s: Editable?) = after.invoke(s)
}
