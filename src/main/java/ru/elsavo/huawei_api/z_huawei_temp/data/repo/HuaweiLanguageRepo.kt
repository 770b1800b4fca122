package ru.elsavo.huawei_api.z_huawei_temp.data.repo

import android.content.Context
import java.util.Locale

/** Names of languages in the app's language (the device locale), from the platform's locale data. */
class HuaweiLanguageRepo(
    private val context: Context,
) {
    private val appLocale: Locale
        get() = context.resources.configuration.locales[0] ?: Locale.getDefault()

    /** The name of the language [code] (ISO 639), capitalised; null when the code is not a known language. */
    fun getLanguageName(code: String): String? {
        if (code.isBlank()) return null
        val name = Locale(code).getDisplayLanguage(appLocale)
        return name.takeIf { it.isNotBlank() && !it.equals(code, ignoreCase = true) }
            ?.replaceFirstChar { it.titlecase(appLocale) }
    }

    /** Codes of the app's language, in the two-letter and the three-letter form. */
    fun getAppLanguageCodes(): List<String> =
        listOf(appLocale.language, runCatching { appLocale.isO3Language }.getOrDefault("")).filter { it.isNotEmpty() }.distinct()
}
