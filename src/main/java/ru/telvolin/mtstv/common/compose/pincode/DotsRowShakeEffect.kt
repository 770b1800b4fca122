/*
 * Runs the error shake of the PIN dots through a ShakeController, then tells the caller when the
 * error animation is over. The two shakes have equal intensity, and only the tilt drops from 12 to
 * 3. The callback is tied only to the inner shake's onFinish, not to the outer shake.
 */
package ru.telvolin.mtstv.common.compose.pincode

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import ru.telvolin.ds_components.animation.shake.ShakeConfig
import ru.telvolin.ds_components.animation.shake.ShakeController

class DotsRowShakeEffect(
    private val shakeController: ShakeController,
    private val onErrorAnimationFinished: () -> Unit,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // A strong shake whose callback starts a weaker one; the weaker one reports the end after a pause
        shakeController.shake(
            ShakeConfig(
                iterations = 1,
                intensity = 8000f,
                rotationY = 12f,
                onStart = {
                    shakeController.shake(
                        ShakeConfig(
                            iterations = 1,
                            intensity = 8000f,
                            rotationY = 3f,
                            onFinish = {
                                delay(500)
                                onErrorAnimationFinished()
                            },
                        )
                    )
                },
            )
        )
    }
}
