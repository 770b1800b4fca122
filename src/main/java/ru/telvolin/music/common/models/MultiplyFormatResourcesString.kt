/*
 * Formats a string resource whose arguments are other ResourceStrings: each is formatted first
 * with the same Context, then the results fill the resource's placeholders.
 */
package ru.telvolin.music.common.models

import android.content.Context

data class MultiplyFormatResourcesString(
    val id: Int,
    val resource: List<ResourceString>,
) : ResourceString() {

    constructor(
        id: Int,
        vararg values: ResourceString,
    ) : this(id, values.toList())

    override fun format(context: Context): String {
        return resource
            .map { it.format(context) }
            .let {
                context.getString(id, *it.toTypedArray())
            }
    }
}
