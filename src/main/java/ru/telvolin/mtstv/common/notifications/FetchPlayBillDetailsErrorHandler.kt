/*
 * Logs any throwable passed to it as an error through Timber.
 */
package ru.telvolin.mtstv.common.notifications

import timber.log.Timber

object FetchPlayBillDetailsErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }
}
