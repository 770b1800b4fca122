package ru.telvolin.mtstv.huawei.api.data.entity.base

import com.google.gson.Gson

private val gson = Gson()

/** Both lists joined without repeats when both are there, else whichever one is there. */
fun combineOrChoose(first: List<String>?, second: List<String>?): List<String>? = when {
    first == null -> second
    second == null -> first
    else -> (first + second).distinct()
}

/** The first value when it is set, else the second. */
fun getStringField(first: String?, second: String?): String? = first ?: second

/** [json] read as [clazz]; null for a null or blank string. */
fun <T> getFromJsonOrNull(json: String?, clazz: Class<T>): T? =
    if (json.isNullOrBlank()) null else gson.fromJson(json, clazz)
