/*
 * Names the SharedPreferences file that holds the per-user launch counters.
 */
package ru.telvolin.music.database.repositories.questionnaireConfig

const val QUESTIONNAIRE_CONFIG_SHARED_PREFERENCE_FILE_NAME: String = "questionnaireConfigRepository"
