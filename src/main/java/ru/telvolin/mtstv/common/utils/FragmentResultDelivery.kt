package ru.telvolin.mtstv.common.utils

import android.os.Bundle

// Passes the result on only when it was delivered for the requested key.
internal suspend inline fun deliverFragmentResult(key: String, requestKey: String, callback: suspend (Bundle) -> Unit, bundle: Bundle) {
    // Results for other keys are ignored and the callback is not called.
    if (key == requestKey) {
        callback(bundle)
    }
}
