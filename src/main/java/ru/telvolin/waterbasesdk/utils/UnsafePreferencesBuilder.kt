/*
 * Declares an empty class whose only member is an empty companion object.
 */
package ru.telvolin.waterbasesdk.utils

class UnsafePreferencesBuilder {
    companion object
}
