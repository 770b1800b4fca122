/*
 * Treats the search text "mockurl" as a command that toggles mock server URLs kept in shared
 * preferences. If both stored URLs are set, the command clears them. Otherwise it copies both from
 * config parameters, provided both are non-empty. The outcome is left in mockStatus for the caller
 * to read after wasIntercepted returns true. Any other query is untouched and returns false.
 */
package ru.telvolin.mtstv.common.search

import android.content.SharedPreferences
import kotlinx.coroutines.withContext
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.elsavo.common_api.DispatcherIo

class MockUrlSearchRequestInterceptor(
    val configParameterProvider: ConfigParameterProvider,
    val prefs: SharedPreferences,
    val dispatcherIo: DispatcherIo
) {

    /**
     * Volatile because it is written on the IO dispatcher and later read from the caller's
     * coroutine.
     */
    @Volatile
    var mockStatus: MockStatus? = null
    suspend fun wasIntercepted(query: String?): Boolean {
        // A null query becomes an empty string, which never matches the command.
        val mode = query.orEmpty()
        return when (mode) {
            "mockurl" -> {
                withContext(dispatcherIo) {

                    val mgwUrl = configParameterProvider.getConfigParameter("core_test_mockup_url_mgw")
                    val maintenanceUrl =
                        configParameterProvider.getConfigParameter("core_test_mockup_url_maintenance")

                    // The reset branch needs both stored values to be non-empty. If only one is
                    // set, control falls through to the config check, which may overwrite both.
                    val prefsMgwUrl = prefs.getString("CORE_TEST_MOCK_MGW_URL", "").orEmpty()
                    val prefsMaintenanceUrl = prefs.getString("CORE_TEST_MOCK_MAINTENANCE_URL", "").orEmpty()

                    if (prefsMgwUrl.isNotEmpty() && prefsMaintenanceUrl.isNotEmpty()) {
                        //Если моки заданы, то он не будет выполнять никакое действие, а сбросит (удалит) значения моков
                        prefs.edit().putString("CORE_TEST_MOCK_MGW_URL", null)
                            .putString("CORE_TEST_MOCK_MAINTENANCE_URL", null).commit()
                        mockStatus = MockStatus.UnmockSuccess
                    } else if (mgwUrl.isEmpty() || maintenanceUrl.isEmpty()) {
                        mockStatus = MockStatus.NoMockFound
                    } else {
                        // commit writes synchronously, and this block runs on the IO dispatcher.
                        prefs.edit().putString("CORE_TEST_MOCK_MGW_URL", mgwUrl)
                            .putString("CORE_TEST_MOCK_MAINTENANCE_URL", maintenanceUrl).commit()
                        mockStatus = MockStatus.MockSuccess
                    }
                }
                true
            }
            else -> false
        }
    }

    /**
     * Outcome of the last mockurl command, which the search view model maps to a message.
     */
    sealed class MockStatus {
        object MockSuccess : MockStatus()
        object UnmockSuccess : MockStatus()
        object NoMockFound : MockStatus()
    }
}
