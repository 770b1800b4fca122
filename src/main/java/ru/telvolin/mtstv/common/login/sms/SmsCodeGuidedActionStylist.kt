package ru.telvolin.mtstv.common.login.sms

import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist

/** Shows the hint of a code row (SmsCodeInputAction) while no code has been entered. */
class SmsCodeGuidedActionStylist : GuidedActionsStylist() {
    override fun onBindViewHolder(vh: ViewHolder, action: GuidedAction) {
        super.onBindViewHolder(vh, action)
        if (action is SmsCodeInputAction) {
            vh.titleView?.hint = action.hint
            vh.editableTitleView?.hint = action.hint
        }
    }
}
