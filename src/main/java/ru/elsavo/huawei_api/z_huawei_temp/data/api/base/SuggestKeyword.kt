package ru.elsavo.huawei_api.z_huawei_temp.data.api.base

/**
 * An item that provides search keyword recommendation.
 */
data class SuggestKeyword(val suggests: List<String>?)
