package ru.telvolin.music.data.parser.jsonParsers

/** Marks a model read from the backend's JSON; the parsers of this package share it. */
interface JsonConstants
