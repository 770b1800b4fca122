/*
 * Lists the four Vod kinds the UI distinguishes between.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.vod

enum class VodTypeForUi { MOVIE, EPISODE, SEASON, SERIES }
