/*
 * Glide request listener that reacts to a finished image load in one of three modes, fixed by the
 * constructor used: run a callback, animate a ContentScreenView's poster, or show or hide an
 * ImageView. At most one of the three fields is non-null, and the checks run in the order
 * callback, backdrop, image view.
 */
package ru.telvolin.mtstv.core.view_utils.glide

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import ru.telvolin.feature_content_screen_impl.features.main.ui.ContentScreenEndAction
import ru.telvolin.feature_content_screen_impl.features.main.ui.ContentScreenView
import ru.telvolin.feature_content_screen_impl.utils.ContentScreenLoadStage
import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.core.view_utils.show

class DoOnCompleteListener : RequestListener<Drawable> {

    private val block: (() -> Unit)?
    private val backdropView: ContentScreenView?
    private val imageView: ImageView?

    constructor(block: () -> Unit) {
        this.block = block
        backdropView = null
        imageView = null
    }

    constructor(view: ContentScreenView?) {
        backdropView = view
        block = null
        imageView = null
    }

    constructor(imageView: ImageView) {
        this.imageView = imageView
        block = null
        backdropView = null
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        if (block != null) block.invoke()
        else if (backdropView != null) {
            backdropView.binding.posterImage.apply {
                scaleX = 1.2f
                scaleY = 1.2f
            }
            // The poster starts enlarged by 1.2, shrinks back to normal size over 4000 ms, and
            // then ContentScreenEndAction runs.
            backdropView.binding.posterImage.animate().scaleX(1f)
                .scaleY(1f).setDuration(4000)
                .withEndAction(ContentScreenEndAction(backdropView)).start()

            // onLoadFailed reports this same stage, so the screen sees it whether or not the
            // backdrop loaded.
            backdropView.detailsFeatureStageObserver.onStageReached(ContentScreenLoadStage.OnBackgroundImageLoaded)
        } else imageView?.show()
        // Returning false lets Glide go on to deliver the result to its target as usual.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // On failure the callback still runs, while a plain image view is hidden instead of shown.
        if (block != null) block.invoke()
        else if (backdropView != null) backdropView.detailsFeatureStageObserver.onStageReached(ContentScreenLoadStage.OnBackgroundImageLoaded)
        else imageView?.hide(true)
        return false
    }

}
