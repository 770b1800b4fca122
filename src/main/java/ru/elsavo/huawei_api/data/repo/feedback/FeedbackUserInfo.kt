/*
 * Holds the email, topic and body of a feedback report, and empty() supplies fixed default text
 * for all three.
 */
package ru.elsavo.huawei_api.data.repo.feedback

data class FeedbackUserInfo(
    val customerEmail: String,
    val topic: String,
    val body: String,
) {
    companion object {
        fun empty() = FeedbackUserInfo(
            customerEmail = "support@feedback.example",
            topic = "atv report",
            body = "user sent logs from atv",
        )
    }
}
