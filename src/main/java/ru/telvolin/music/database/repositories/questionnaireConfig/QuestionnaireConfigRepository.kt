/*
 * Declares per-user launch counter operations to read, increment and reset a count, keyed by user
 * id.
 */
package ru.telvolin.music.database.repositories.questionnaireConfig

interface QuestionnaireConfigRepository {
    fun getLaunchCount(userId: String): Long
    fun incLaunchCount(userId: String)
    fun clearUserLaunchCount(userId: String)
}
