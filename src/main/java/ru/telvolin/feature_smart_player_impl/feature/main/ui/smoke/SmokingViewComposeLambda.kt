/*
 * Supplies one shared zero-argument function object whose invocation does nothing.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.ui.smoke

import kotlin.jvm.internal.Lambda

object SmokingViewComposeLambda : Lambda<Unit>(0), () -> Unit {
    override fun invoke() = Unit
}
