/*
 * Looks up string resources by id through an Application that Koin injects lazily on first use.
 */
package ru.elsavo.common_api.utils

import android.app.Application

import androidx.annotation.StringRes

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object ResourceProvider : KoinComponent {
    /**
     * Koin must have an Application registered before the first getString call.
     */
    private val ctx: Application by inject()

    fun getString(@StringRes resId: Int): String = ctx.getString(resId)
}
