/*
 * Glide targets for the details screen's logo, background and poster images. Each one puts a
 * loaded resource into the matching fragment view if that view exists. It reports its stage to
 * detailsFeatureStageObserver on success and on failure alike, so a failed image still lets the
 * stage be reached. Clearing a load does nothing.
 */
package ru.telvolin.mtstv.common.fragment

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import ru.telvolin.mtstv.core.view_utils.show

internal class LoadLogoTarget(private val fragment: DetailsFragment) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // When logoImage is null the bitmap is dropped, but the stage below is still reported.
        fragment.logoImage?.apply {
            setImageBitmap(resource)
            show()
        }
        fragment.detailsFeatureStageObserver.onStageReached(OnLogoLoaded.INSTANCE)
    }

    /**
     * Clearing leaves the logo view as it is.
     */
    override fun onLoadCleared(placeholder: Drawable?) = Unit

    override fun onLoadFailed(errorDrawable: Drawable?) {
        fragment.detailsFeatureStageObserver.onStageReached(OnLogoLoaded.INSTANCE)
    }
}

internal class LoadBackgroundTarget(private val fragment: DetailsFragment) : CustomTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // The drawable becomes the view's background; a null backgroundView skips it while still
        // reporting the stage.
        fragment.backgroundView?.background = resource
        fragment.detailsFeatureStageObserver.onStageReached(OnBackgroundLoaded.INSTANCE)
    }

    override fun onLoadCleared(placeholder: Drawable?) = Unit

    override fun onLoadFailed(errorDrawable: Drawable?) {
        fragment.detailsFeatureStageObserver.onStageReached(OnBackgroundLoaded.INSTANCE)
    }
}

internal class LoadPosterTarget(private val fragment: DetailsFragment) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // The bitmap is wrapped with the fragment's resources, so the drawable uses the display
        // density; a null detailsRow skips it.
        fragment.detailsRow?.setImageDrawable(BitmapDrawable(fragment.resources, resource))
        fragment.detailsFeatureStageObserver.onStageReached(OnPosterLoaded.INSTANCE)
    }

    override fun onLoadCleared(placeholder: Drawable?) = Unit

    override fun onLoadFailed(errorDrawable: Drawable?) {
        fragment.detailsFeatureStageObserver.onStageReached(OnPosterLoaded.INSTANCE)
    }
}
