package ru.telvolin.mtstv.common.posters2.view

import android.graphics.drawable.Drawable

/**
 * Posted to the UI thread with a category card's loaded picture; it is shown only if the card still
 * shows the category [name] (a recycled card keeps its new picture).
 */
class BitmapPoster(
    private val view: PlayBillCategoryCardView,
    private val name: String,
    private val drawable: Drawable?,
) : Runnable {
    override fun run() {
        if (drawable == null || view.data?.name != name) return
        view.binding.playbillCategoryPicture.setImageDrawable(drawable)
    }
}
