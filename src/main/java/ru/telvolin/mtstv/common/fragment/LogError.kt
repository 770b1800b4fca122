package ru.telvolin.mtstv.common.fragment

import timber.log.Timber

/** Error handler of the details loads: the failure is only logged. */
fun Throwable.logError() {
    Timber.e(this)
}
