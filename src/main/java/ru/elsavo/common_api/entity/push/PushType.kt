/*
 * Enumerates eight push kinds, such as channel, VOD, text and promocode.
 */
package ru.elsavo.common_api.entity.push

enum class PushType {
    CHANNEL,
    VOD,
    PRODUCT,
    PROGRAM,
    TEXT,
    SIMPLE,
    CATEGORY,
    PROMOCODE,
}
