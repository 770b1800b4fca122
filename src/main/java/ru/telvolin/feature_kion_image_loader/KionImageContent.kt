/*
 * Wraps one KionImage call as a Composer-and-Int function so that the same composable can be
 * invoked again with the arguments captured at construction. All state is fixed in the
 * constructor, and invoke passes it through unchanged except for the changed flags.
 */
package ru.telvolin.feature_kion_image_loader

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

class KionImageContent(
    private val model: Any,
    private val modifier: Modifier,
    private val contentDescription: String?,
    private val alignment: Alignment,
    private val contentScale: ContentScale,
    private val alpha: Float,
    private val loadingPlaceholder: ImagePlaceholder?,
    private val failurePlaceholder: ImagePlaceholder?,
    private val changed: Int,
    private val default: Int,
) : Function2<Composer, Int, Unit>
{

    /**
     * @param composer the [Composer] associated with the composition
     * @param p1 Not used; the flags captured at creation are passed on instead.
     */
    override fun invoke(composer: Composer, p1: Int)
    {
        // The captured changed flags get their lowest bit set and are run through
        // updateChangedFlags before the call, while default is passed as is; for example, changed
        // 4 becomes 5 before the update.
        KionImage(
            model,
            modifier,
            contentDescription,
            alignment,
            contentScale,
            alpha,
            loadingPlaceholder,
            failurePlaceholder,
            composer,
            updateChangedFlags(changed or 1),
            default
        )
    }
}
