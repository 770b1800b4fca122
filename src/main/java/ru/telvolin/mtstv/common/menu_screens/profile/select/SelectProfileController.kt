/*
 * Runs a profile picker with three slots, where each slot pairs an avatar item with an ambient
 * glow image behind it. Callers fill `profiles` by slot index. Focus on a slot's avatar goes
 * through applyFocus, which sets the current profile, the screen title and the change button, and
 * may animate the background toward a child or adult look. Clicks pass currentSavedProfile on to
 * onProfileClick. A loaded avatar comes through createCustomTarget, and changeAmbient then tints
 * the glow with a colour taken from the image's palette, computed on the IO dispatcher and applied
 * on the main one.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.select

import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.core.view_utils.show
import android.animation.AnimatorSet
import android.animation.FloatEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.palette.graphics.Palette
import androidx.palette.graphics.Target
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import atv.version.mts.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.telvolin.mtstv.common.databinding.FragmentNewSelectProfileBinding
import ru.telvolin.mtstv.common.databinding.SelectProfileItemBinding
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI
import ru.telvolin.mtstv.inject
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.DispatcherMain
import timber.log.Timber

class SelectProfileController(
    internal val context: Context,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope,
    private val binding: FragmentNewSelectProfileBinding,
    internal val isOnline: Boolean,
    private val isAuthNotAskAgain: Boolean,
    private val isStartup: Boolean,
) {

    private val dispatcherIo: DispatcherIo by inject(DispatcherIo::class.java)
    private val dispatcherMain: DispatcherMain by inject(DispatcherMain::class.java)

    /**
     * Holds the running background animation so that the next transition can cancel it before it
     * starts.
     */
    private var processingBackgroundAnimationSet: AnimatorSet? = null
    /**
     * This is the look the background last animated toward, and it starts false. So focusing an
     * adult profile before any child one starts no animation.
     */
    private var animationToChild = false
    /**
     * applyFocus sets this on every focus gain. It is null when the focused slot has no entry in
     * profiles.
     */
    var currentSavedProfile: ProfileForUI? = null
    /**
     * Keys are slot indices 0 to 2, matching the positions in bindings.
     */
    val profiles = HashMap<Int, ProfileForUI>()

    private val handler = CoroutineExceptionHandler { _, e -> Timber.e(e) }
    /**
     * A slot's index is its position in this list. There is no synchronization, and the list is
     * first read in init.
     */
    internal val bindings by lazy(LazyThreadSafetyMode.NONE) {
        listOf(
            Pair(binding.selectProfileFirst, binding.selectProfileAmbientFirst),
            Pair(binding.selectProfileSecond, binding.selectProfileAmbientSecond),
            Pair(binding.selectProfileThird, binding.selectProfileAmbientThird),
        )
    }

    var onProfileClick: OnProfileClick? = null

    init {
        bindings.onEachIndexed { index, pair ->
            pair.first.selectProfileImg.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
                if (hasFocus) {
                    applyFocus(index, pair.first, pair.second)
                } else {
                    pair.second.hide(true)
                    pair.first.selectProfileSelector.hide()
                }
            }
            // The click acts on currentSavedProfile, which is the last focused slot's profile
            // rather than one looked up for this slot. A blank id marks a placeholder for a new
            // profile, and its name is cleared before onCreateTap.
            pair.first.selectProfileImg.setOnClickListener {
                currentSavedProfile?.also { profile ->
                    val isNewProfile = profile.id.isBlank()
                    if (isNewProfile) {
                        onProfileClick?.let { listener ->
                            profile.name = ""
                            listener.onCreateTap(profile)
                        }
                    } else onProfileClick?.selectProfile(profile)
                }
            }
            pair.first.selectProfileBtnChange.setOnClickListener {
                currentSavedProfile?.also { profile ->
                    onProfileClick?.editProfile(profile)
                }
            }
        }
    }

    /**
     * The change buttons on every slot are hidden first, and only the focused slot can show its
     * button again. This keeps at most one button visible.
     */
    internal fun applyFocus(index: Int, binding: SelectProfileItemBinding, bgImg: ImageView) {
        bgImg.show()
        binding.selectProfileSelector.show()
        bindings.forEach { pair ->
            pair.first.selectProfileBtnChange.hide()
        }
        val saved = profiles[index]
        currentSavedProfile = saved
        // A missing map entry gives a null id, and orEmpty turns that into an empty string, so an
        // empty slot takes the create branch.
        when (saved?.id.orEmpty().isBlank()) {
            false -> { //dont create new one
                // The button stays hidden only when both flags are true. For example,
                // isAuthNotAskAgain true and isStartup true hides it, while isStartup false shows
                // it.
                if (!isAuthNotAskAgain || !isStartup) {
                    binding.selectProfileBtnChange.show()
                }
                this.binding.selectProfileTitle.text = if (isStartup)
                    context.getString(R.string.select_profile_exist_profile_title)
                else
                    context.getText(R.string.select_profile_title)
                // Only one call runs, chosen by whether the focused profile is a child.
                if (currentSavedProfile?.isChild == true) {
                    animateBackground(isChild = true)
                } else {
                    animateBackground(isChild = false)
                }
            }
            true -> { //create new one
                if (currentSavedProfile?.isChild == true) {
                    animateBackground(isChild = true)
                    this.binding.selectProfileTitle.setText(R.string.select_profile_new_profile_child_title)
                } else {
                    animateBackground(isChild = false)
                    // With no profile in the slot, the background still animates to the adult
                    // look, but the glow is hidden and the title is cleared.
                    if (currentSavedProfile != null) this.binding.selectProfileTitle.setText(R.string.select_profile_new_profile_title)
                    else {
                        bgImg.hide(true)
                        this.binding.selectProfileTitle.setText("")
                    }
                }
            }
        }
    }

    private fun animateBackground(isChild: Boolean) {
        val background = binding.selectProfileBackground
        // These two flags are true only when the requested look differs from animationToChild. A
        // repeated request for the current look therefore returns early and leaves a running
        // animation alone.
        val toChild = isChild && !this.animationToChild
        val toAdult = !isChild && this.animationToChild
        if (!toChild && !toAdult) return

        this.animationToChild = isChild

        val animator = if (isChild) {
            // The alpha goes 0 to 1 toward the child look and 1 to 0 back. The castle slides left
            // by its full width (-castleWidth) or returns to 0, both over 1000 ms.
            ValueAnimator.ofObject(FloatEvaluator(), 0f, 1f)
        } else {
            ValueAnimator.ofObject(FloatEvaluator(), 1f, 0f)
        }

        animator.addUpdateListener { animation ->
            background.alpha = animation.animatedValue as Float
        }

        val castle = binding.selectProfileCastle
        castle.show()

        val castleWidth = context.resources.getDimensionPixelOffset(R.dimen.profile_castle_width).toFloat()
        val castleAnimator = if (isChild) {
            ObjectAnimator.ofFloat(castle, "translationX", -castleWidth)
        } else ObjectAnimator.ofFloat(castle, "translationX", 0f)

        // The old set is cancelled so that two sets don't drive the same alpha and translation at
        // once.
        processingBackgroundAnimationSet?.cancel()
        processingBackgroundAnimationSet = AnimatorSet().apply {
            playTogether(animator, castleAnimator)
            setDuration(1000L)
            interpolator = DecelerateInterpolator()
            start()
        }
    }

    /**
     * A colour int stored in src.tag lets the palette step be skipped. Without a tag, the colour
     * is computed from the avatar bitmap. Drawables that are not a BitmapDrawable leave dst
     * unchanged.
     */
    fun changeAmbient(src: ImageView, dst: ImageView) {
        lifecycleCoroutineScope.launch(handler) {
            val drawable = src.drawable as? BitmapDrawable
            val tag = src.tag as? Int

            if (drawable != null) {
                // Focus is read again after the background work, so dst is shown only if src is
                // still focused.
                val isSrcFocused = src.isFocused
                if (tag != null) {
                    dst.setColorFilter(tag)
                    if (isSrcFocused) { //still focused, show result
                        dst.show()
                    }
                    src.tag = tag
                    return@launch
                }
                //get light muted color from profiles image
                val bitmap: Bitmap = drawable.bitmap
                // Palette generation runs off the main thread. The colour filter and show calls
                // switch back to the main dispatcher because they touch views.
                withContext(dispatcherIo.dispatcher) {
                    val palette = Palette.Builder(bitmap).generate()
                    val defaultColor = ContextCompat.getColor(context, R.color.transparent)
                    // If the image has no light muted swatch, the transparent colour resource is
                    // used instead.
                    val color = palette.getSwatchForTarget(Target.LIGHT_MUTED)?.rgb ?: defaultColor
                    withContext(dispatcherMain.dispatcher) {
                        dst.setColorFilter(color)
                        // Focus is checked here, after the palette work, so a slot that lost focus
                        // in the meantime does not show its glow.
                        if (src.isFocused) { //still focused, show result
                            dst.show()
                        }
                    }
                }
            }
        }
    }

    /** Shows a loaded avatar in [src] and tints the ambient glow [dst] after it. */
    fun createCustomTarget(src: ImageView, dst: ImageView) = object : CustomTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            src.setImageDrawable(resource)
            changeAmbient(src, dst)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            // When Glide clears the load, the avatar shows the placeholder it passes, which may be
            // null.
            src.setImageDrawable(placeholder)
        }
    }

    companion object {
        internal val PLACEMENT_ORDER = listOf(1, 0, 2)
    }
}
