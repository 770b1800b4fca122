/*
 * Substitutes a random decimal id into a link at both the URL-encoded and raw RANDOM placeholders,
 * using the same id for every occurrence.
 */
package ru.valvonex.utils

@Suppress("SameParameterValue")
object AuditUtils {
    private const val PARAMETER_RANDOM = "%25RANDOM%25"
    private const val PARAMETER_RANDOM_UNENCODED = "%%RANDOM%%"

    private const val RANDOM_MULTIPLIER = 1000000

    @JvmStatic
    fun replaceRandomParam(link: String): String {
        val randomId = getRandomId()
        return link.replace(PARAMETER_RANDOM, randomId).replace(PARAMETER_RANDOM_UNENCODED, randomId)
    }

    @JvmStatic
    private fun getRandomId(): String = (Math.random() * RANDOM_MULTIPLIER).toInt().toString()
}
