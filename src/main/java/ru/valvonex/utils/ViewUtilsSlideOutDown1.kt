/*
 * A shared function object that takes no arguments, does nothing and returns Unit.
 */
package ru.valvonex.utils

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object ViewUtilsSlideOutDown1 : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() = Unit
}
