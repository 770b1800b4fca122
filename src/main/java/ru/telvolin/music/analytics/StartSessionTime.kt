/*
 * Exposes a session start time as a Long value.
 */
package ru.telvolin.music.analytics

interface StartSessionTime {
    val startSessionTime: Long
}
