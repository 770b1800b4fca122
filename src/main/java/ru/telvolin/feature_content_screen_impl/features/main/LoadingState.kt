package ru.telvolin.feature_content_screen_impl.features.main

enum class LoadingState {
    NO_STUBS,
    STUBS_SHOWN,
    ERROR,
    COMPLETED;

    /**
     * ERROR and NO_STUBS also count as loading, and only COMPLETED does not.
     */
    fun isLoading(): Boolean = this != COMPLETED
}
