/*
 * Three content kinds: movie, series and channel.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.purchase

enum class ContentItemType {
    MOVIE, SERIES, CHANNEL
}
