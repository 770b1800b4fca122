/*
 * Closed set of text sources, each of which turns into a String given a Context.
 */
package ru.telvolin.music.common.models

import android.content.Context

sealed class ResourceString {
    abstract fun format(context: Context): String
}
