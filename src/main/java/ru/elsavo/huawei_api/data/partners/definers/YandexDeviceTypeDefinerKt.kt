/*
 * Property key, absent-value sentinel and board name lists used to classify Yandex devices; array
 * contains matching is case-sensitive.
 */
package ru.elsavo.huawei_api.data.partners.definers

internal const val YANDEX_DEVICE_TYPE_PROPERTY = "ro.yndx.build.board"
internal const val NOT_YANDEX = "NotYandex"

internal val YANDEX_TV_MODELS_NAMES = arrayOf("rt2871", "rt2861", "hisi351", "mt9632", "mt6681")
internal val YANDEX_MODULE_MODELS_NAMES = arrayOf("amlS905Y2")
