/*
 * Glide target that hands a loaded logo to the fragment it was built with, which it casts to the
 * type matching targetType. A bitmap goes into a blurred background or becomes the avatar, and the
 * avatar branch marks the avatar for showing.
 */
package ru.telvolin.mtstv.common.finblock

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import atv.version.mts.R
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import jp.wasabeef.blurry.Blurry
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.common.login.activation.websso.WelcomeAnimationFragment

// targetType 0: blurred fin block background, otherwise: welcome screen avatar.
class LogoLoadTarget(private val fragment: BaseFragment, private val targetType: Int) : CustomTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        when (targetType) {
            0 -> {
                // This branch requires a BitmapDrawable, unlike the avatar branch, which checks
                // the type. If the fragment's view is gone, the result is dropped.
                val bitmap = (resource as BitmapDrawable).bitmap
                val imageView = (fragment as FinBlockFullFragment).view?.findViewById<ImageView?>(R.id.block_background) ?: return
                // The bitmap is sampled down by 4, blurred with radius 10 and tinted with the blur
                // filter colour.
                Blurry.with(imageView.context).radius(10).sampling(4).color(ContextCompat.getColor(fragment.requireContext(), R.color.blur_filter)).from(bitmap).into(imageView)
            }
            else -> {
                (fragment as WelcomeAnimationFragment).also {
                    if (resource is BitmapDrawable) {
                        it.avatarBitmap = resource.bitmap
                    }

                    it.shouldShowAvatar = true
                }
            }
        }
    }

    /**
     * On failure only type 1 reacts: the avatar is shown without a bitmap, while type 0 leaves the
     * background unblurred.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        when (targetType) {
            1 -> {
                (fragment as WelcomeAnimationFragment).shouldShowAvatar = true
            }
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        when (targetType) {
            0 -> {
            }
            else -> {
                (fragment as WelcomeAnimationFragment).shouldShowAvatar = true
            }
        }
    }
}
