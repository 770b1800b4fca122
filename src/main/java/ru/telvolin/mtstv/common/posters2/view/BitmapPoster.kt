package ru.telvolin.mtstv.common.posters2.view

import android.graphics.drawable.Drawable

/**
 * Posted to the UI thread with a category card's loaded picture: if the card still shows the category [name], it
 * shows the picture (a null one keeps the current) and the category's name.
 */
class BitmapPoster(
    private val view: PlayBillCategoryCardView,
    private val name: String,
    private val drawable: Drawable?,
) : Runnable {
    override fun run() {
        if (view.data?.name != name) return
        if (drawable != null) view.binding.playbillCategoryPicture.setImageDrawable(drawable)
        view.binding.playbillCategoryName.text = name
    }
}
