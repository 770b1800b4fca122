/*
 * Assigns each playback event kind an integer code, with UNDEFINED as 0.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.report

enum class MediaScopeEventType(val value: Int) {
    UNDEFINED(0),
    LIVE(1),
    VOD(2),
    CATCH_UP(3)
}
