/*
 * Feeds avatar URLs to a ConstraintLayout Carousel and loads each one through Glide as a masked
 * bitmap. populate tags a slot's ImageView with its URL and reuses a cached bitmap when one is
 * still valid. Otherwise it shows a placeholder and starts a load whose target sets the image,
 * reports it through onImageLoaded and caches it. onNewItem reports the URL at the carousel's new
 * position through onItemSelected.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.avatar

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.helper.widget.Carousel
import atv.version.mts.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.util.WeakHashMap
import jp.wasabeef.glide.transformations.MaskTransformation
import ru.telvolin.mtstv.core.view_utils.GlideApp

class CarouselAvatarAdapter(
    private val avatars: List<String>,
) : Carousel.Adapter {

    /**
     * Weak keys let the collector drop an entry once its key string is otherwise unreachable, so
     * populate treats a missing or recycled bitmap as a miss.
     */
    private val avatarsCache = WeakHashMap<String, Bitmap>()

    var onItemSelected: ((String) -> Unit)? = null
    var onImageLoaded: ((String, Bitmap) -> Unit)? = null

    override fun count(): Int = avatars.size

    override fun onNewItem(index: Int) {
        onItemSelected?.invoke(avatars[index])
    }

    override fun populate(view: View, index: Int) {
        // Only a slot whose first child is an ImageView is bound; any other view is left
        // untouched.
        val imageView =
            (view as? ViewGroup)?.getChildAt(0).takeIf { it is ImageView } as? ImageView
                ?: return
        // The tag records which URL this view now shows; the Glide target compares against it on
        // completion, so a late result for a reused view is dropped.
        imageView.tag = avatars[index]

        val bitmap = avatarsCache[avatars[index]]
        if (bitmap != null && !bitmap.isRecycled) {
            imageView.setImageBitmap(bitmap)
            return
        }

        // The placeholder covers the view until the load finishes, so a reused slot does not keep
        // showing the previous avatar.
        imageView.setImageResource(R.drawable.avatar_background)

        // RESOURCE caches the transformed, masked bitmap on disk, so later loads skip decoding and
        // masking again.
        GlideApp.with(view)
            .asBitmap()
            .load(avatars[index])
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .transform(MaskTransformation(R.drawable.avatar_mask))
            .into(createCustomTarget(index, imageView, onImageLoaded))

    }

    private fun createCustomTarget(
        index: Int,
        imageView: ImageView,
        onImageLoaded: ((String, Bitmap) -> Unit)?,
    ) = object : CustomTarget<Bitmap>() {

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // The view may have been rebound to another avatar while loading
            if (imageView.tag == avatars[index]) {
                imageView.setImageBitmap(resource)

                onImageLoaded?.invoke(avatars[index], resource)
                avatarsCache[avatars[index]] = resource
            }
        }

        override fun onLoadCleared(placeholder: Drawable?) {}
    }

}
