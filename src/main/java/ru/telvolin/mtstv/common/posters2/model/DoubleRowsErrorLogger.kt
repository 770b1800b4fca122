/*
 * Logs each throwable it is given through Timber at error level.
 */
package ru.telvolin.mtstv.common.posters2.model

import timber.log.Timber

object DoubleRowsErrorLogger : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        Timber.e(error)
    }
}
