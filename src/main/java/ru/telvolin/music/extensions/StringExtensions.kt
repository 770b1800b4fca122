package ru.telvolin.music.extensions

/** The empty string, for defaults of text fields. */
fun emptyString(): String = ""
