/*
 * On/off state for unlimited music, kept as a two-value enum.
 */
package ru.telvolin.music.common.cache

enum class UnlimitedMusicState {
    ON, OFF
}
