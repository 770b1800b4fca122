/*
 * Wraps a string resource id with format arguments, which Context.getString receives spread as
 * varargs.
 */
package ru.telvolin.music.common.models

import android.content.Context

data class FormatResourceString(
    val id: Int,
    val values: List<Any>,
) : ResourceString() {

    constructor(id: Int, vararg values: Any) : this(id, values.toList())

    override fun format(context: Context): String {
        return context.getString(id, *values.toTypedArray())
    }
}
