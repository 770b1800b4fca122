// Stand-in for the input-mask library's CaretString (com.redmadrobot:input-mask-android), which no
// registry here serves: a text with a caret position and the direction the caret moves in.
package com.redmadrobot.inputmask.model

data class CaretString(val string: String, val caretPosition: Int, val caretGravity: CaretGravity) {
    sealed class CaretGravity {
        /** Typing: with autocomplete the fixed characters after the last filled slot are added. */
        data class FORWARD(val autocomplete: Boolean) : CaretGravity()

        /** Deleting: nothing is added after the input. */
        data class BACKWARD(val autoskip: Boolean) : CaretGravity()
    }
}
