package ru.telvolin.epg_domain

/** Time spans of the EPG. */
interface EpgUtils {
    companion object {
        const val ONE_DAY: Long = 24 * 60 * 60 * 1000L

        /** How far back the archive (time shift / catch-up) reaches: 7 days. */
        const val TIME_SHIFT_DEPTH: Long = 7 * ONE_DAY
    }
}
