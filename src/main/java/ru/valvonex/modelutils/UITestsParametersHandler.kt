/*
 * Applies test-only settings to global develop options, server cluster overrides and request
 * signing keys, both at construction and when a deep link arrives. On construction it restores
 * values saved under preference keys. handle and handleIntent read query parameters from a URI,
 * write the globals, save each value under the same keys and run the supplied callbacks. URI
 * handling happens only in builds flagged for UI or instrumental tests, while restoring from
 * preferences runs on every construction. The key strings must match between init and the
 * handlers, or restored values won't line up with saved ones.
 */
package ru.valvonex.modelutils

import android.content.Intent
import android.net.Uri
import ru.valvonex.constants.AppConfiguration
import ru.valvonex.constants.GeneralConstants.DevelopOptions.sAppVersion
import ru.valvonex.constants.GeneralConstants.DevelopOptions.sDisableContentAutoPlay
import ru.valvonex.constants.GeneralConstants.DevelopOptions.sDisableFillColorRunner
import ru.valvonex.constants.GeneralConstants.DevelopOptions.sIsUiTests
import ru.valvonex.constants.GeneralConstants.DevelopOptions.sPlayerControlsHideDelayMs
import ru.valvonex.logging.L
import ru.valvonex.tools.PreferencesManager
import ru.valvonex.tools.RequestSignatureKeysHolder
import ru.valvonex.tools.UrlReplacer
import ru.valvonex.utils.ParseUtils

class UITestsParametersHandler(
        private val mPreferences: PreferencesManager,
        private val mOnClusterChanged: Runnable,
        private val mOnAppVersionChanged: Runnable
) : CommonParametersHandler {
    /**
     * The saved app version is set before applyKeys so keys get registered for it. Empty cluster
     * names and non-positive versions keep current values, but the three player and autoplay
     * options are always overwritten, falling back to false or -1.
     */
    init {
        val appVersion = mPreferences["ui_tests_appVersion", -1]
        if (appVersion > 0) {
            L.l4("uitests applying app version from prefs", appVersion)
            sAppVersion = appVersion
        }
        applyKeys()
        val cluster = mPreferences["PREF_CLUSTER_NAME", ""]
        if (!cluster.isNullOrEmpty()) {
            L.l4("uitests applying cluster from prefs", cluster)
            UrlReplacer.setNotkubeCluster(cluster)
        }
        val k8sCluster: String? = mPreferences["PREF_K8S_NAME", ""]
        if (!k8sCluster.isNullOrEmpty()) {
            L.l4("uitests applying k8s cluster from prefs", k8sCluster)
            UrlReplacer.setK8sCluster(k8sCluster)
        }
        if (mPreferences["ui_test_is_ui_test", false]) {
            L.l4("uitests applying isUtTests from prefs: true")
            sIsUiTests = true
        }
        sDisableFillColorRunner = mPreferences["ui_test_disable_trailer_auto_play", false]
        sDisableContentAutoPlay = mPreferences["ui_test_disable_content_auto_play", false]
        sPlayerControlsHideDelayMs = mPreferences["ui_test_player_controls_hide_delay", -1L]
        L.l4("uitests: ready for deeplinks")
    }

    override fun handle(uri: Uri) {
        if (BuildConfig.IS_FOR_UI_TEST || BuildConfig.IS_FOR_INSTRUMENTAL_TEST) {
            handleUiTestParams(uri, mPreferences, mOnClusterChanged, mOnAppVersionChanged)
        }
    }

    companion object {
        /**
         * Serves callers without an instance. The URI must contain "ruiviclient" with exact case,
         * values go to the shared PreferencesManager instance, and both callbacks are no-ops, so
         * cluster or version changes apply without notification.
         */
        @JvmStatic
        fun handleIntent(intent: Intent) {
            if (BuildConfig.IS_FOR_UI_TEST || BuildConfig.IS_FOR_INSTRUMENTAL_TEST) {
                val data = intent.data
                if (data == null) {
                    return
                }
                if (!data.toString().contains("ruiviclient", false)) {
                    return
                }
                handleUiTestParams(data, PreferencesManager.getInst(), {}) {}
            }
        }

        /**
         * Registers the keys returned for AppConfiguration.sBaseAppVersion under sAppVersion;
         * skipped while sAppVersion is not positive.
         */
        private fun applyKeys() {
            if (sAppVersion > 0) {
                L.l4("uitests applying appversion and registering keys", sAppVersion)
                RequestSignatureKeysHolder.registerKeys(sAppVersion, RequestSignatureKeysHolder.getKeys(AppConfiguration.sBaseAppVersion))
            }
        }

        /**
         * Any present appVersion value acts, even one equal to the current version. It marks the
         * run as a UI test and persists the parsed value, with 99999 passed as the parse fallback.
         * It then re-registers keys and always runs the callback.
         */
        private fun handleAppVersion(
                uri: Uri, preferences: PreferencesManager, onAppVersionChanged: Runnable
        ) {
            val appVersionFromUri = uri.getQueryParameter("appVersion")
            if (appVersionFromUri != null) {
                L.l4("uitests applying appversion from uri", appVersionFromUri, uri)
                sIsUiTests = true
                L.d("AppVersion changed from deeplink. Restart app required")
                sAppVersion = ParseUtils.tryParseInt(appVersionFromUri, 99999)
                preferences.put("ui_tests_appVersion", sAppVersion)
                applyKeys()
                onAppVersionChanged.run()
            }
        }

        private fun handleDisableAutoPlay(uri: Uri, preferences: PreferencesManager) {
            val disableAutoPlayFromUri: String? = uri.getQueryParameter("uiTestDisableAutoplay")
            if (disableAutoPlayFromUri != null) {
                sDisableContentAutoPlay = ParseUtils.tryParseBoolean(disableAutoPlayFromUri, false)
                preferences.put("ui_test_disable_content_auto_play", sDisableContentAutoPlay)
            }
        }

        private fun handleDisableColorFill(uri: Uri, preferences: PreferencesManager) {
            val disableColorFillFromUri: String? = uri.getQueryParameter("uiTestDisableFillColorRunner")
            if (disableColorFillFromUri != null) {
                sDisableFillColorRunner = ParseUtils.tryParseBoolean(disableColorFillFromUri, false)
                preferences.put("ui_test_disable_trailer_auto_play", sDisableFillColorRunner)
            }
        }

        /**
         * The parsed timeout falls back to -1 when unparseable, the same default init uses when
         * nothing is saved.
         */
        private fun handleHideControls(uri: Uri, preferences: PreferencesManager) {
            val hideControlsFromUri: String? = uri.getQueryParameter("uiTestPlayerControlsTimeoutMs")
            if (hideControlsFromUri != null) {
                sPlayerControlsHideDelayMs = ParseUtils.tryParseLong(hideControlsFromUri, -1L)
                preferences.put("ui_test_player_controls_hide_delay", sPlayerControlsHideDelayMs)
            }
        }

        private fun handleIsUiTests(uri: Uri, preferences: PreferencesManager) {
            val isUiTestsFromUri = uri.getQueryParameter("isUiTests")
            if (isUiTestsFromUri != null) {
                L.l4("uitests applying isUiTests from uri", isUiTestsFromUri, uri)
                sIsUiTests = ParseUtils.tryParseBoolean(isUiTestsFromUri, false)
                preferences.put("ui_test_is_ui_test", sIsUiTests)
            }
        }

        /**
         * Acts only when the k8s value differs from the saved one, so repeating the same deep link
         * neither changes the cluster nor runs onClusterChanged. An empty value can still replace
         * a non-empty saved name.
         */
        private fun handleK8sCluster(
                uri: Uri, preferences: PreferencesManager, onClusterChanged: Runnable
        ) {
            val k8sClusterFromUri = uri.getQueryParameter("k8s")
            val k8sClusterFromPrefs: String? = preferences["PREF_K8S_NAME", ""]
            if (k8sClusterFromUri != null && k8sClusterFromPrefs != k8sClusterFromUri) {
                L.l4("uitests applying k8s cluster from uri", k8sClusterFromUri, uri)
                sIsUiTests = true
                UrlReplacer.setK8sCluster(k8sClusterFromUri)
                preferences.put("PREF_K8S_NAME", k8sClusterFromUri)
                onClusterChanged.run()
            }
        }

        /**
         * Same rule as for k8s, applied to the cluster parameter and PREF_CLUSTER_NAME. When a
         * link carries both values, onClusterChanged can run twice.
         */
        private fun handleNotkubeCluster(
                uri: Uri, preferences: PreferencesManager, onClusterChanged: Runnable
        ) {
            val clusterFromUri = uri.getQueryParameter("cluster")
            val clusterFromPrefs = preferences["PREF_CLUSTER_NAME", ""]
            if (clusterFromUri != null && clusterFromPrefs != clusterFromUri) {
                L.l4("uitests applying notkube cluster from uri", clusterFromUri, uri)
                sIsUiTests = true
                UrlReplacer.setNotkubeCluster(clusterFromUri)
                preferences.put("PREF_CLUSTER_NAME", clusterFromUri)
                onClusterChanged.run()
            }
        }

        /**
         * Order decides the final sIsUiTests: handleIsUiTests may set it false, but a later
         * appVersion parameter sets it true again. So isUiTests=false with appVersion=5 leaves
         * true in memory and false in preferences.
         */
        private fun handleUiTestParams(
                uri: Uri, preferences: PreferencesManager, clusterChanged: Runnable,
                onAppVersionChanged: Runnable
        ) {
            handleNotkubeCluster(uri, preferences, clusterChanged)
            handleK8sCluster(uri, preferences, clusterChanged)
            handleIsUiTests(uri, preferences)
            handleAppVersion(uri, preferences, onAppVersionChanged)
            handleHideControls(uri, preferences)
            handleDisableColorFill(uri, preferences)
            handleDisableAutoPlay(uri, preferences)
        }
    }
}
