/*
 * Marks an item's place in a queue: first, middle, last, single or undefined.
 */
package ru.telvolin.feature.music.domain.model

enum class QueuePosition { FIRST, MIDDLE, LAST, UNDEFINED, SINGLE }
