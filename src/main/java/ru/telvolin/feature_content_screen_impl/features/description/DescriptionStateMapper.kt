/*
 * Keeps an Android Context; declares no members beyond an empty companion object.
 */
package ru.telvolin.feature_content_screen_impl.features.description

import android.content.Context

internal class DescriptionStateMapper(
    val context: Context
) {

    companion object
}
