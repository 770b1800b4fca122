/*
 * Tints an ambient-light ImageView with a colour taken from the avatar currently in view.
 * updateColor pulls the bitmap out of a carousel item and passes it to changeAmbient.
 * changeAmbient picks a swatch with Palette on the IO dispatcher, then switches to the main
 * dispatcher, where applyAmbientColor animates the colour filter. selectedColor and
 * processingAnimation carry state between calls, so each new animation replaces the running one
 * and starts from the previous target.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.avatar

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.palette.graphics.Palette
import androidx.palette.graphics.Target
import atv.version.mts.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.telvolin.mtstv.inject
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.DispatcherMain
import timber.log.Timber

class AvatarAmbientController(
    private val context: Context,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope,
    private val ambientLight: ImageView,
) {

    private val dispatcherIo: DispatcherIo by inject()
    private val dispatcherMain: DispatcherMain by inject()

    private var processingAnimation: ValueAnimator? = null
    /**
     * A colour resource id, not a colour value; it is resolved with ContextCompat.getColor
     * wherever a colour is needed.
     */
    private val startColor = R.color.white

    /**
     * Target colour of the latest animation, or null before any has been applied; used to skip
     * repeated colours and as the next animation's start.
     */
    @Volatile
    private var selectedColor: Int? = null

    /**
     * Failures during palette extraction are logged instead of propagating out of the lifecycle
     * scope.
     */
    private val handler = CoroutineExceptionHandler { _, e -> Timber.e(e) }

    init {
        // Starting white matches the animator's fallback start colour while selectedColor is still
        // null.
        ambientLight.setColorFilter(ContextCompat.getColor(context, R.color.white))
    }

    /** Takes the ambient colour from the avatar image shown in [itemView] (the carousel item). */
    fun updateColor(itemView: View?, duration: Int) {
        // Accepts either a container whose first child is the avatar ImageView or an ImageView
        // passed directly; anything else gives null.
        val image = (itemView as? ViewGroup)?.getChildAt(0) as? ImageView ?: itemView as? ImageView
        // Returns silently when the view holds no BitmapDrawable to sample.
        val bitmap = (image?.drawable as? BitmapDrawable)?.bitmap ?: return
        if (!bitmap.isRecycled) changeAmbient(bitmap, duration)
    }

    fun changeAmbient(bitmap: Bitmap, duration: Int) {
        lifecycleCoroutineScope.launch(handler) {
            withContext(dispatcherIo) {
                val p = Palette.Builder(bitmap).generate()
                val defaultColor = ContextCompat.getColor(context, startColor)
                // When the palette has no LIGHT_MUTED swatch, the white default is used instead.
                val palette = p.getSwatchForTarget(Target.LIGHT_MUTED)
                val ambientColor = palette?.rgb ?: defaultColor

                // Animators and view updates must run on the main thread, hence the switch back.
                withContext(dispatcherMain) {
                    applyAmbientColor(ambientColor, duration)
                }
            }
        }

    }

    private fun applyAmbientColor(ambientColor: Int, duration: Int) {
        // Returning early stops a repeated colour from restarting an animation toward the same
        // value.
        if (ambientColor == selectedColor) return

        processingAnimation?.cancel()
        processingAnimation = ValueAnimator().apply {
            // The animation starts from the previous target colour (white on the first call), not
            // from the value a cancelled animation had reached; ArgbEvaluator blends each channel
            // over duration milliseconds.
            setObjectValues(selectedColor ?: ContextCompat.getColor(context, startColor), ambientColor)
            setEvaluator(ArgbEvaluator())
            this.duration = duration.toLong()
            addUpdateListener { animator ->
                ambientLight.setColorFilter(animator.animatedValue as Int)
            }
            start()
        }

        selectedColor = ambientColor
    }
}
