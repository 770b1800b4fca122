/*
 * Requests an SMS code for a phone number, as a first send or a resend. Both calls ignore success
 * and send failures to postError.
 */
package ru.telvolin.mtstv.common.login.activation.dvb_s.vm

import timber.log.Timber

fun DvbsRegisterViewModel.getSmsCode(phoneNumber: String) {
    getCode(phoneNumber)
        .subscribe(
            {},
            {
                Timber.tag("DvbsRegisterViewModel").d("Error sending Sms code to the phone number $phoneNumber")
                postError(it)
            }
        )
        .disposeOnFinish()
}

/**
 * Same as getSmsCode except for the log message.
 */
fun DvbsRegisterViewModel.resendSmsCode(phoneNumber: String) {
    getCode(phoneNumber)
        .subscribe(
            {},
            {
                Timber.tag("DvbsRegisterViewModel").d("Error resending Sms code to the phone number $phoneNumber")
                postError(it)
            }
        )
        .disposeOnFinish()
}
