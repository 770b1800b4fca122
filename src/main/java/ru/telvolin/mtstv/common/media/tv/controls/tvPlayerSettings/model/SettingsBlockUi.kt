package ru.telvolin.mtstv.common.media.tv.controls.tvPlayerSettings.model

/**
 * title holds a string resource id, not display text.
 */
data class SettingsBlockUi(
    val title: Int,
    val tracks: List<SettingsTrackUi>,
    val shouldFocusFirstItem: Boolean,
) {

    // The title is a string resource id and is printed as such.
    override fun toString(): String =
        "SettingsBlockUi(title=StringResource(resId=$title), tracks=$tracks, shouldFocusFirstItem=$shouldFocusFirstItem)"
}
