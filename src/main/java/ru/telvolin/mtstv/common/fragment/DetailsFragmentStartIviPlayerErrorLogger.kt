/*
 * Logs any throwable it receives as an error through Timber.
 */
package ru.telvolin.mtstv.common.fragment

import timber.log.Timber

internal object DetailsFragmentStartIviPlayerErrorLogger : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        Timber.e(p1)
    }
}
