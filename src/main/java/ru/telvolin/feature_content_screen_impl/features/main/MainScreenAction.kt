package ru.telvolin.feature_content_screen_impl.features.main

/**
 * The only action here loads metadata for a gid.
 */
sealed interface MainScreenAction {
    /**
     * Load content metadata by gid.
     *
     * @param forcePlay Player will start automatically after loading content metadata.
     */
    class LoadContentMeta(val gid: String, val forcePlay: Boolean) : MainScreenAction
}
