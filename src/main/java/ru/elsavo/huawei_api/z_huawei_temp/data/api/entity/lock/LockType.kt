package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.lock

/**
 * What a parental lock covers; the JSON carries the constant's name, as for the payload fields of
 * [GetLocksResponse.LockItem] (VOD, channel, subject, playbill, genre, series, VAS).
 */
enum class LockType {
    CHANNEL,
    VOD,
    SUBJECT,
    PROGRAM,
    GENRE,
    SERIES,
    VAS,
}
