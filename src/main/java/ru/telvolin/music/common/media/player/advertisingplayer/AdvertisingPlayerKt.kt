/*
 * Buffer and allocation sizes used by AdvertisingPlayer's load control.
 */
@file:JvmName("AdvertisingPlayerKt")

package ru.telvolin.music.common.media.player.advertisingplayer

internal const val INDIVIDUAL_ALLOCATION_SIZE = 64 * 1024

internal const val MIN_BUFFER_MS = 1000

internal const val MIN_REBUFFER_MS = 5000
