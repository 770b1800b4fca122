package ru.telvolin.feature_content_screen_impl.features.main.ui

/**
 * End action of the backdrop's zoom-out (DoOnCompleteListener): the poster is left at its full
 * size, also when the animation was cut short.
 */
class ContentScreenEndAction(private val view: ContentScreenView) : Runnable {
    override fun run() {
        view.binding.posterImage.apply {
            scaleX = 1f
            scaleY = 1f
        }
    }
}
