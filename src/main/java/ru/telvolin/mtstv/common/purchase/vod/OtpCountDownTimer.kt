/*
 * Counts down the lifetime of an SMS code and redraws a resend action on the owning guided-step
 * fragment, choosing the behaviour by the fragment's runtime type. It ticks every 100 ms and runs
 * for 5 minutes by default; the RegOttEnterSmsCodeFragment constructor shortens this to 60
 * seconds. While the timer counts, onTick hides the action's title, makes the action unfocusable
 * and shows the remaining time in its description. onFinish makes it focusable again with a
 * get-code title. The DVB-S case differs: its ticks only act while a description is present, and
 * updateButton turns the action into a resend button.
 */
package ru.telvolin.mtstv.common.purchase.vod

import android.os.CountDownTimer
import android.widget.ImageView
import atv.version.mts.R
import ru.telvolin.mtstv.common.login.BaseGuidedStepFragment
import ru.telvolin.mtstv.common.login.activation.dvb.fragment.DvbSmsCodeFragment
import ru.telvolin.mtstv.common.login.activation.dvb_s.fragment.DvbsSmsCodeFragment
import ru.telvolin.mtstv.common.login.activation.dvb_s.stylist.DvbsSmsGuidanceStylist
import ru.telvolin.mtstv.common.login.activation.iptv.fragment.IptvSmsCodeFragment
import ru.telvolin.mtstv.common.register_ott.RegOttEnterSmsCodeFragment
import okio.formatPhoneNumber
import ru.telvolin.mtstv.common.posters2.utils.with

class OtpCountDownTimer(private val fragment: BaseGuidedStepFragment, millisInFuture : Long = CODE_EXPIRE_TIME) : CountDownTimer(millisInFuture, CODE_TICK_TIME) {

    /**
     * 60000 ms is one minute; this fragment's branches refresh position 1 instead of 2.
     */
    constructor(fragment: RegOttEnterSmsCodeFragment) : this(fragment, 60000)

    override fun onFinish() {
        when (fragment) {
            is OtpConfirmationFragment -> {
                fragment.timerAction.description = null
                fragment.timerAction.isFocusable = true
                fragment.timerAction.title = fragment.getString(R.string.get_code)
                // Position 2 is the timer action, the third action OtpConfirmationFragment adds.
                fragment.notifyActionChanged(2)
            }

            is RegOttEnterSmsCodeFragment -> {
                // The context check avoids calling getString on a fragment that is no longer
                // attached, which would throw.
                if (fragment.context != null) {
                    fragment.timerAction.description = null
                    fragment.timerAction.title = fragment.getString(R.string.get_code)
                    fragment.timerAction.isFocusable = true
                    // The description is cleared and then set again, so this fragment shows
                    // get_code_description under the title when the timer finishes.
                    fragment.timerAction.description = fragment.getString(R.string.get_code_description)
                    fragment.notifyActionChanged(1)
                }
            }

            is IptvSmsCodeFragment -> {
                fragment.timerAction.description = null
                fragment.timerAction.isFocusable = true
                fragment.timerAction.title = fragment.getString(R.string.get_code)
                fragment.notifyActionChanged(2)
            }

            is DvbSmsCodeFragment -> {
                fragment.timerAction.description = null
                fragment.timerAction.isFocusable = true
                fragment.timerAction.title = fragment.getString(R.string.get_code)
                fragment.notifyActionChanged(2)
            }

            is DvbsSmsCodeFragment -> {
                // The guidance text switches to the timeout message with the formatted phone
                // number, and the icon view inside a DvbsSmsGuidanceStylist gets the
                // televizik_error drawable.
                fragment.getGuidanceStylist()?.run {
                    descriptionView?.text = fragment.getString(
                        R.string.guidance_sms_code_timeout,
                        fragment.phoneNumber.formatPhoneNumber()
                    )
                    (fragment.getGuidanceStylist() as? DvbsSmsGuidanceStylist)?.let {
                        it.rootContainer?.findViewById<ImageView>(R.id.televizik_icon)?.apply {
                            this.with().load(R.drawable.televizik_error).into(this)
                        }
                    }
                }
                updateButton()
                // After updateButton, selection moves to the resend action at position 2.
                fragment.setSelectedActionPosition(2)
            }
        }

    }

    override fun onTick(millisUntilFinished: Long) {
        when (fragment) {
            is OtpConfirmationFragment -> {
                if (fragment.context != null) {
                    fragment.timerAction.isFocusable = false
                    fragment.timerAction.title = null
                    // Example: 125400 ms left gives 125 s, so min is 2 and sec is 5, shown as "2"
                    // and "05"; integer division drops the partial second.
                    val seconds = millisUntilFinished / 1000
                    val min = (seconds / 60).toInt()
                    val sec = (seconds - min * 60).toInt()
                    fragment.timerAction.description =
                        fragment.getString(
                            R.string.resend_code,
                            min.toString(),
                            if (sec < 10) "0$sec" else sec.toString()
                        )
                    fragment.notifyActionChanged(2)
                }
            }

            is RegOttEnterSmsCodeFragment -> {
                if (fragment.context != null) {
                    fragment.timerAction.isFocusable = false
                    fragment.timerAction.title = null
                    val seconds = millisUntilFinished / 1000
                    val min = (seconds / 60).toInt()
                    val sec = (seconds - min * 60).toInt()
                    fragment.timerAction.description =
                        fragment.getString(
                            R.string.resend_code,
                            min.toString(),
                            if (sec < 10) "0$sec" else sec.toString()
                        )
                    fragment.notifyActionChanged(1)
                }
            }
            is IptvSmsCodeFragment -> {
                if (fragment.context != null) {
                    fragment.timerAction.isFocusable = false
                    fragment.timerAction.title = null
                    val seconds = millisUntilFinished / 1000
                    val min = (seconds / 60).toInt()
                    val sec = (seconds - min * 60).toInt()
                    fragment.timerAction.description =
                        fragment.getString(
                            R.string.resend_code,
                            min.toString(),
                            if (sec < 10) "0$sec" else sec.toString()
                        )
                    fragment.notifyActionChanged(2)
                }
            }
            is DvbSmsCodeFragment -> {
                if (fragment.context != null) {
                    fragment.timerAction.isFocusable = false
                    fragment.timerAction.title = null
                    val seconds = millisUntilFinished / 1000
                    val min = (seconds / 60).toInt()
                    val sec = (seconds - min * 60).toInt()
                    fragment.timerAction.description =
                        fragment.getString(
                            R.string.resend_code,
                            min.toString(),
                            if (sec < 10) "0$sec" else sec.toString()
                        )
                    fragment.notifyActionChanged(2)
                }
            }

            is DvbsSmsCodeFragment -> {
                if (fragment.context != null) {
                    fragment.timerAction.isFocusable = false
                    fragment.timerAction.title = null
                    val seconds = millisUntilFinished / 1000
                    val min = (seconds / 60).toInt()
                    val sec = (seconds - min * 60).toInt()
                    // Ticks are ignored once the description is null, which updateButton leaves
                    // behind, so the button is switched only once.
                    if (fragment.timerAction.description != null) {
                        // min is 4 for 240 to 299 seconds left, so with the default 5 minutes this
                        // runs during the first minute. The minutes argument is fixed at "0", so
                        // 270 s left shows "0" and "30".
                        if (min == 4) {
                            fragment.timerAction.description = fragment.getString(
                                R.string.resend_code_new,
                                "0",
                                if (sec < 10) "0$sec" else sec.toString()
                            )
                            fragment.notifyActionChanged(2)
                        } else {
                            // Any tick outside that minute turns the action into the resend
                            // button.
                            updateButton()
                        }
                    }
                }
            }
        }
    }

    /**
     * Casts the fragment to DvbsSmsCodeFragment, so any other fragment throws ClassCastException;
     * it is called only from the DVB-S branches. Besides clearing the countdown text and restoring
     * focus, it marks the action checked.
     */
    fun updateButton() {
        with(fragment as DvbsSmsCodeFragment) {
            fragment.timerAction.description = null
            fragment.timerAction.isFocusable = true
            fragment.timerAction.title = getString(R.string.regdvbs_resendcode_button_title)
            fragment.timerAction.isChecked = true
            fragment.notifyActionChanged(2)
        }
    }

    companion object {
        /**
         * 5 * 60 * 1000 = 300000 ms, the default lifetime; CODE_TICK_TIME makes onTick run every
         * 100 ms.
         */
        private const val CODE_EXPIRE_TIME = 5L * 60 * 1000
        private const val CODE_TICK_TIME = 100L
    }

}
