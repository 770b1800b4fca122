package ru.telvolin.mtstv.common.login.sms

import android.content.Context
import androidx.leanback.widget.GuidedAction

/** The row a code is typed into; hint is shown while no code is entered (e.g. "000000"). */
class SmsCodeInputAction : GuidedAction() {

    var hint: String? = null

    class Builder(context: Context?) : GuidedAction.BuilderBase<Builder>(context) {

        var hint: String? = null

        fun hint(hint: String?): Builder = apply { this.hint = hint }

        fun build(): SmsCodeInputAction = SmsCodeInputAction().also {
            applyValues(it)
            it.hint = hint
        }
    }
}
