/*
 * Literal text that ignores the Context and is returned unchanged.
 */
package ru.telvolin.music.common.models

import android.content.Context

data class TextResourceString(val text: String) : ResourceString() {
    override fun format(context: Context): String {
        return text
    }
}
