/*
 * Resolves a string resource id with Context.getString and no format arguments.
 */
package ru.telvolin.music.common.models

import android.content.Context

data class IdResourceString(val id: Int) : ResourceString() {
    override fun format(context: Context): String {
        return context.getString(id)
    }
}
