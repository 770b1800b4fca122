package ru.telvolin.feature_content_screen_impl.features.main.ui

/** Takes the back press of the screen that holds the view; the last callback added wins. */
fun interface BackPressCallbackHolder {
    fun addBackPressCallback(callback: () -> Unit)
}
