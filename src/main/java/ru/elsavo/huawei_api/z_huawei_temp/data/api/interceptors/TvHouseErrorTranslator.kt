/*
 * Replaces a TvHouseHttpException with one built from a per-language message list. The list is
 * chosen from the default locale's language, the first entry whose code equals the exception's
 * errorCode supplies the new code and message, and the original exception is returned when nothing
 * matches.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api.interceptors

import java.util.Locale

import ru.telvolin.mtstv.huawei.api.data.exceptions.TvHouseHttpException

class TvHouseErrorTranslator {

    @Suppress("PrivatePropertyName")
    /**
     * Maybe it would be more convenient to contain all messages in the "en" section
     * and add words for other languages to this section if they differ from "en"
     */
    sealed class ErrorMessages(
        val messages: List<TvhErrorMessage>
    ) {
        class En(messages: List<TvhErrorMessage>) : ErrorMessages(messages)
        class Ru(messages: List<TvhErrorMessage>) : ErrorMessages(messages)

        data class TvhErrorMessage(
            val code: String = "",
            val message: String = "",
            val title: String = "",
            val solution: String = ""
        )
    }

    private val enMessages by lazy {
        ErrorMessages.En(
            listOf(
                ErrorMessages.TvhErrorMessage(code = "01302029"),
                ErrorMessages.TvhErrorMessage(message = "Неизвестная ошибка")
            )
        )
    }

    private val ruMessages by lazy {
        ErrorMessages.Ru(
            listOf(
                ErrorMessages.TvhErrorMessage(code = "01302029"),
                ErrorMessages.TvhErrorMessage(message = "Неизвестная ошибка")
            )
        )
    }

    private fun findTranslation(exception: TvHouseHttpException): TvHouseHttpException? {
        val messagesByLanguage = getMessagesByLanguage()
        val foundTranslation = messagesByLanguage?.messages?.firstOrNull {
            it.code == exception.errorCode
        }
        // The new exception keeps the original responseCode but takes its code and message from
        // the entry. For example, errorCode 01302029 yields that code with the matching entry's
        // message.
        return foundTranslation?.let {
            TvHouseHttpException(
                exception.responseCode,
                it.code,
                it.message
            )
        }
    }

    /**
     * Any language other than "ru" selects the English list, so this never returns null despite
     * its nullable type.
     */
    private fun getMessagesByLanguage(): ErrorMessages? {
        return when (Locale.getDefault().language) {
            "ru" -> ruMessages
            else -> enMessages
        }
    }

    fun getException(exception: TvHouseHttpException): TvHouseHttpException {
        // Falls back to the input unchanged, so callers always get an exception to throw.
        return findTranslation(exception) ?: exception
    }
}
