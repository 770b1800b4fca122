/*
 * Builds a placeholder ShareableEntity whose cover, link, link title, subtitle and both titles all
 * come from emptyString().
 */
package ru.telvolin.music.data

import ru.telvolin.music.common.models.ResourceString
import ru.telvolin.music.common.models.TextResourceString
import ru.telvolin.music.extensions.emptyString

/**
 * Each call returns a new anonymous object, and each getter builds a fresh TextResourceString on
 * every read.
 */
fun ShareableEntity(): ShareableEntity = object : ShareableEntity {
    override val cover: String get() = emptyString()
    override val link: String get() = emptyString()
    override val linkTitle: ResourceString get() = TextResourceString(emptyString())
    override fun primaryTitle(): ResourceString = TextResourceString(emptyString())
    override fun primarySubtitle(): ResourceString = TextResourceString(emptyString())
    override val subtitle: ResourceString get() = TextResourceString(emptyString())
}
