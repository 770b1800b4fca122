package ru.elsavo.huawei_api

import android.content.SharedPreferences
import okio.orDefaultIfNullOrBlank
import ru.elsavo.common_api.network.MockUrlProvider
import ru.elsavo.huawei_api.z_huawei_temp.Constants

class UrlProvider(val prefs: SharedPreferences) : MockUrlProvider {

    /**
     * Read once on first access; later preference changes are ignored by this instance.
     */
    val maintenanceUrl : String by lazy {
        prefs.getString("CORE_TEST_MOCK_MAINTENANCE_URL", "").orDefaultIfNullOrBlank("https://status.example")
    }

    val mgwUrl : String by lazy {
        prefs.getString("CORE_TEST_MOCK_MGW_URL", "").orDefaultIfNullOrBlank("https://gateway.example/")
    }

    /** The TV House host (registration, subscriber's account). */
    val tvhUrl : String by lazy {
        prefs.getString("CORE_TEST_MOCK_TVH_URL", "").orDefaultIfNullOrBlank("https://api.example/")
    }

    /** The WebSSO (phone sign-in) address, scheme included, when a test server stands in for the build's host. */
    val webSsoUrl : String? by lazy {
        prefs.getString("CORE_TEST_MOCK_WEBSSO_URL", "")?.takeIf { it.isNotBlank() }
    }

    /** The passport host that exchanges the operator's access token for the music token, when a test server stands in for it. */
    val passportUrl : String? by lazy {
        prefs.getString("CORE_TEST_MOCK_PASSPORT_URL", "")?.takeIf { it.isNotBlank() }
    }

    /** The card payments' (VPS) address, when a test server stands in for the build's host. */
    val vpsUrl : String? by lazy {
        prefs.getString("CORE_TEST_MOCK_VPS_URL", "")?.takeIf { it.isNotBlank() }
    }

    /** The wallet payments host and its TV House adapter, when test servers stand in for the build's hosts. */
    val moneyUrl : String? by lazy {
        prefs.getString("CORE_TEST_MOCK_MONEY_URL", "")?.takeIf { it.isNotBlank() }
    }

    val moneyAdapterUrl : String? by lazy {
        prefs.getString("CORE_TEST_MOCK_MONEY_ADAPTER_URL", "")?.takeIf { it.isNotBlank() }
    }

    /** The EDS host that names the user's VSP host at sign-in. */
    val edsUrl : String by lazy {
        prefs.getString("CORE_TEST_MOCK_EDS_URL", "").orDefaultIfNullOrBlank(Constants.edsUrl)
    }
}
