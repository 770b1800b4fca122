/*
 * Extends LinkableEntity with primary title and subtitle methods for sharing.
 */
package ru.telvolin.music.data

import ru.telvolin.music.common.models.ResourceString

interface ShareableEntity : LinkableEntity {
    fun primaryTitle(): ResourceString
    fun primarySubtitle(): ResourceString
}
