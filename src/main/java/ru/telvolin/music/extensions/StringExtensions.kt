package ru.telvolin.music.extensions

/** The empty string, for defaults of text fields. */
fun emptyString(): String = ""

/** A camel-case name as a lower-case key with underscores: "trackPlayingPercent" -> "track_playing_percent". */
fun String.convertCamelCaseToUnderScore(): String =
    replace(Regex("([a-z0-9])([A-Z])"), "$1_$2").lowercase()
