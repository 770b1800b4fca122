package ru.telvolin.music.utils

/** [value], or [default] when it is null; a null value is reported as a broken expectation. */
fun <T> assertNotNullOrDefaultWithError(value: T?, default: T): T {
    if (value == null) {
        Preconditions.fail("unexpected null, $default used")
        return default
    }
    return value
}
