package ru.telvolin.ds_components.compose

/**
 * Иконки для компонента TvToast/SnackBar
 */
enum class TvToastIcon {
    /**
     * The icon is optional and defaults to null; these are the only non-null choices.
     */
    Warning,
    Info,
    Error,
}
