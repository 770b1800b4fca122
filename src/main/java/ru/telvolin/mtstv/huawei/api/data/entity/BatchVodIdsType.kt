/*
 * Pairs each batch VOD lookup kind with its numeric value.
 */
package ru.telvolin.mtstv.huawei.api.data.entity

enum class BatchVodIdsType(val value: Int) {
    ID(0),
    CODE(1)
}
