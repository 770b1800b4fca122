package ru.telvolin.mtstv.common.menu_screens.subscriptions

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider

/**
 * The poll shown after a subscription is cancelled. The answers come from the remote config
 * "subscriptionCancellationReason" as JSON; the date of the last answer is kept in prefs.
 */
class UnsubscriptionPollViewModel(
    val configParameterProvider: ConfigParameterProvider,
    val prefs: SharedPreferences
) : ViewModel() {

    /** The cancelled subscription, set by CancelSubscriptionFragment before the poll opens. */
    var subscriptionId: String? = null

    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    fun saveAnswerDate(date: Date = Date()) =
        prefs.edit().putString(ANSWER_DATE_KEY, dateFormat.format(date)).apply()

    /** {"answerList": ["...", ...]} */
    data class JsonAnswers(val answerList: List<String>?)

    companion object {
        const val ANSWER_DATE_KEY = "UnsubscriptionPollAnswerDate"
    }
}
