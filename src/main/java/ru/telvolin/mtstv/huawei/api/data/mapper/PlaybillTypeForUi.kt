/*
 * Lists the programme states used for display: catch-up, live and future.
 */
package ru.telvolin.mtstv.huawei.api.data.mapper

enum class PlaybillTypeForUi {
    CATCHUP,
    LIVE,
    FUTURE,
}
