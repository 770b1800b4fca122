package ru.telvolin.music.common.cache

import java.io.IOException

/** The file written has another length than the source announced. [sourceId] names the source (its host). */
class FileLengthNotMatchException(val sourceId: String, expected: Long, actual: Long) :
    IOException("$sourceId: expected $expected bytes, got $actual")
