/*
 * Gives a string track id its own type, distinct from plain strings.
 */
package ru.telvolin.mtstv.common.media.tv.controls.tvPlayerSettings.model

@JvmInline
value class TrackUiId(val id: String)
