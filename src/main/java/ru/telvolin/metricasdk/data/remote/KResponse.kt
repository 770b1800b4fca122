/*
 * Wraps a status code; 200–299 counts as success and 400–505 as an HTTP error.
 */
package ru.telvolin.metricasdk.data.remote

data class KResponse(
    val code: Int,
    val errorMessage: String? = ""
) {
    val isSuccessful: Boolean get() = code in 200..299
    val isErrorHttpCode:Boolean get() = code in 400..505
}
