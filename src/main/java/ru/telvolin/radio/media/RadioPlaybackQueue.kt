package ru.telvolin.radio.media

/**
 * 20_000 ms is 20 seconds between periodic updates.
 */
private const val PERIODIC_UPDATES_DELAY_MS : Long = 20_000
private const val START_UPDATE_COUNT : Int = 2
