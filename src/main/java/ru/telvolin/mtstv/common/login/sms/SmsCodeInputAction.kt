package ru.telvolin.mtstv.common.login.sms

import android.content.Context
import androidx.leanback.widget.GuidedAction

/** The row a code is typed into; hint is shown while no code is entered (e.g. "000000"). */
class SmsCodeInputAction : GuidedAction() {

    var hint: String? = null

    /** Puts the typed [code] into the action; it is shown as the action's label. */
    fun fill(code: String) {
        label1 = code
    }

    /** Whether as many digits are typed as the hint shows. */
    val isAllFilled: Boolean
        get() = (label1?.length ?: 0) >= (hint?.length ?: 0)

    class Builder(context: Context?) : GuidedAction.BuilderBase<Builder>(context) {

        var hint: String? = null

        fun hint(hint: String?): Builder = apply { this.hint = hint }

        fun build(): SmsCodeInputAction = SmsCodeInputAction().also {
            applyValues(it)
            it.hint = hint
        }
    }
}
