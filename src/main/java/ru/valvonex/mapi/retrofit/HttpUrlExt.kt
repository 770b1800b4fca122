/*
 * Rebuilds a URL so its query parameters appear in name order, which lets equal requests give the
 * same query whatever order they were written in. The text before the first '?' is parsed again,
 * and each name's values are added back.
 */
package ru.valvonex.mapi.retrofit

import java.util.TreeMap
import kotlin.comparisons.compareValues
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

fun HttpUrl.createWithSortedParams(): HttpUrl {
    val url = toString()
    val parameterNames = queryParameterNames
    return if (parameterNames.isNotEmpty()) {
        val paramsPartUrlSign = url.indexOf('?')
        var urlWithoutParams = url
        if (paramsPartUrlSign > 0) {
            urlWithoutParams = url.substring(0, paramsPartUrlSign)
        }

        // делаем сортированный список параметров
        val params =
            TreeMap<String, List<String?>> { lhs, rhs -> compareValues(lhs, rhs) }
        // Values are not sorted within a name, so ?b=2&a=1&b=0 becomes ?a=1&b=2&b=0.
        for (parameterName in parameterNames) {
            params[parameterName] = queryParameterValues(parameterName)
        }
        val urlBuilder = urlWithoutParams.toHttpUrl().newBuilder()
        for (key in params.keys) {
            for (value in params[key]!!) {
                urlBuilder.addQueryParameter(key, value)
            }
        }
        urlBuilder.build()
    } else {
        // With no parameters the URL is copied through its builder unchanged.
        newBuilder().build()
    }
}
