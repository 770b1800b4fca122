/*
 * ShakeController holds one Animatable and the config of the last shake started. shake() stores
 * the config and then suspends while runShakeAnimation drives the Animatable. Modifier.shake reads
 * both inside graphicsLayer and multiplies the animated value by the config's amounts on each
 * frame.
 */
package ru.telvolin.ds_components.animation.shake

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

/** Runs shake animations; [Modifier.shake] applies the current one to a composable. */
class ShakeController {
    /**
     * Starts at 0, which leaves the content untouched; every transform grows linearly with this
     * value.
     */
    val shake: Animatable<Float, AnimationVector1D> = Animatable(0f)

    /**
     * Compose state, so a new config reaches the layer. It is null until the first shake and stays
     * set after a shake ends.
     */
    var config: ShakeConfig? by mutableStateOf(null)
        private set

    suspend fun shake(config: ShakeConfig) {
        // Set before the animation starts, so the first animated frames already use this config.
        this.config = config
        runShakeAnimation(config, shake)
    }
}

/** Moves, turns and scales the content by the running shake of [controller]. */
fun Modifier.shake(controller: ShakeController): Modifier = graphicsLayer {
    // Reading state inside the graphicsLayer block redraws the layer on change without recomposing
    // the content. With no shake yet, the layer keeps its default transform.
    val config = controller.config ?: return@graphicsLayer
    val value = controller.shake.value
    rotationZ = value * config.rotate
    rotationX = value * config.rotateX
    rotationY = value * config.rotateY
    // Scale is offset from 1, so value 0 gives scale 1. Example: value 0.5 with rotate 10 gives 5
    // degrees.
    scaleX = 1f + value * config.scaleX
    scaleY = 1f + value * config.scaleY
    translationX = value * config.translateX
    translationY = value * config.translateY
}
