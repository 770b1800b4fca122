/*
 * Identifies the four program guide columns: category, channel, program and details.
 */
package ru.telvolin.mtstv.common.media.tv.controls.epg

enum class EpgColumns {
    CATEGORY, CHANNEL, PROGRAM, DETAILS
}
