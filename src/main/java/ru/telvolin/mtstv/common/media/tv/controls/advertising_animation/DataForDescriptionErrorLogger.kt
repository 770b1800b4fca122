/*
 * Logs any Throwable it is given through Timber, for use as an error callback.
 */
package ru.telvolin.mtstv.common.media.tv.controls.advertising_animation

import timber.log.Timber

internal object DataForDescriptionErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e)
    }
}
