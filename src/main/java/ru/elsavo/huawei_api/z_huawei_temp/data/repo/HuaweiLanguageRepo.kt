package ru.elsavo.huawei_api.z_huawei_temp.data.repo

import android.content.Context
import java.util.Locale

/** Language names in the language the app shows its texts in (the device configuration's). */
class HuaweiLanguageRepo(private val context: Context) {

    @Suppress("DEPRECATION")
    val appLocale: Locale
        get() = context.resources.configuration.locale ?: Locale.getDefault()

    /** The name of the language [code] (ISO 639-1 or 639-2), capitalised; null when the code names no known language. */
    fun getLanguageName(code: String): String? {
        val name = Locale(code).getDisplayLanguage(appLocale)
        return name.takeIf { it.isNotBlank() && !it.equals(code, ignoreCase = true) }
            ?.replaceFirstChar { it.titlecase(appLocale) }
    }

    /** The app language's codes in both ISO forms ("ru", "rus"). */
    fun getAppLanguageCodes(): List<String> =
        listOf(appLocale.language, runCatching { appLocale.isO3Language }.getOrDefault("")).filter { it.isNotEmpty() }.distinct()
}
