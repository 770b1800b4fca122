/*
 * Lists the four playback types a VOD item can use.
 */
package ru.telvolin.mtstv.huawei.api.domain.model

enum class PlayVodType { PLATFORM, START, MEGOGO, AMEDIATEKA }
