/*
 * For the TV box device types, this code waits for one remote-config update and copies a fixed set
 * of config parameters into shared preferences. It then downloads each listed resource and stores
 * it as a file, or deletes that file when no url is configured. load() builds one Rx chain that
 * runs in this order: device type, first config emission, preference write, per-key url lookup
 * with server substitution, download, then save or delete. Saving writes a temporary file and
 * renames it onto the target.
 */
package ru.telvolin.mtstv.remoteresources.model.usecase

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import ru.telvolin.mtstv.ab_features.core.api.RemoteConfigProvider
import ru.telvolin.mtstv.remoteresources.model.data.AppBrandConfig
import ru.telvolin.mtstv.remoteresources.model.data.repository.RemoteResourcesManager
import ru.telvolin.mtstv.remoteresources.model.data.repository.RemoteResourcesRepository
import ru.elsavo.common_api.dom.BaseUseCase
import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import timber.log.Timber

class LoadRemoteResourcesUseCase(
    private val remoteResourcesManager: RemoteResourcesManager,
    private val remoteResourcesRepository: RemoteResourcesRepository,
    private val huaweiLocalStorage: HuaweiLocalStorage,
    private val remoteConfigProvider: RemoteConfigProvider,
    private val getDeviceType: GetDeviceType,
    private val appBrandConfig: AppBrandConfig,

    ) : BaseUseCase() {

    /**
     * Each key is a remote-config parameter holding the resource url, and also the name passed to
     * remoteResourcesManager.getFile for its stored copy.
     */
    private val resourcesKeys = listOf(
        APPLOGO_MONO_LITE_PNG,
        APPLOGO_MONO_BIG_PNG,
        APPLOGO_LITE_LOTTIE,
        "appPremiumTv_PNG"
    )
    /**
     * Holds the subscription of the latest load() call; each call replaces this reference.
     */
    private var disposable: Disposable? = null

    fun load() {
        // A failure on any key ends the whole chain and is logged; the keys not yet handled are
        // skipped.
        disposable = getDeviceType
            .invoke()
            .flatMapObservable {
                // Only these four box types continue; for any other type the chain completes
                // empty, so no preferences are written and no resource is touched.
                if (listOf(
                        BoxDeviceType.TVSET,
                        BoxDeviceType.OTT,
                        BoxDeviceType.IPTV,
                        BoxDeviceType.DVBC
                    ).contains(it)
                ) {
                    // take(1) lets the rest of the chain run once per load(), on the first config
                    // emission only.
                    remoteConfigProvider.observeForUpdates().take(1)
                } else {
                    Observable.empty()
                }
            }.doOnNext {
                with(appBrandConfig) {
                    // The values are read from appBrandConfig's provider at the moment of that
                    // first emission, keyed by the same names the preferences use.
                    val configMap = mapOf(
                        APP_BRAND to configParameterProvider.getConfigParameter(APP_BRAND),
                        EMAIL to configParameterProvider.getConfigParameter(EMAIL),
                        PHONE_NUMBER to configParameterProvider.getConfigParameter(PHONE_NUMBER),
                        ONBOARDING to configParameterProvider.getConfigParameter(ONBOARDING),
                        COLD_WARM_MGW_CONFIG_ID to configParameterProvider.getConfigParameter(COLD_WARM_MGW_CONFIG_ID),
                        AI_VOICES_MUSIC_SUBSCRIPTION_QR_URL to configParameterProvider.getConfigParameter(
                            AI_VOICES_MUSIC_SUBSCRIPTION_QR_URL
                        ),
                        QR_APPSFLYER to configParameterProvider.getConfigParameter(QR_APPSFLYER),
                        QR_AUTH_EXIT to configParameterProvider.getConfigParameter(QR_AUTH_EXIT),
                        REMOTE_CONFIG_FETCH_INTERVAL to configParameterProvider.getConfigParameter(
                            REMOTE_CONFIG_FETCH_INTERVAL
                        ),
                        QR_AUTH_HELP_LINK to configParameterProvider.getConfigParameter(QR_AUTH_HELP_LINK),
                        QR_AUTH_PIN_DEFAULT to configParameterProvider.getConfigParameter(QR_AUTH_PIN_DEFAULT),
                        QR_AUTH_APP_UPDATE to configParameterProvider.getConfigParameter(QR_AUTH_APP_UPDATE),
                        AUTH_PAO_MEDIA_NOTIFICATION_MESSAGE to configParameterProvider.getConfigParameter(
                            AUTH_PAO_MEDIA_NOTIFICATION_MESSAGE
                        ),
                    )
                    val editor = remoteResourcesManager.preferences.edit()
                    for ((key, value) in configMap) {
                        editor.putString(key, value)
                    }
                    // apply() stores all puts as one batch without blocking the chain.
                    editor.apply()
                }
            }
            .flatMap { Observable.fromIterable(resourcesKeys) }
            .map { key -> Pair(key, remoteConfigProvider.getParameter(key, "")) }
            .flatMap { keyUrlPair ->
                huaweiLocalStorage.subscribeToServerUrl()
                    .take(1)
                    .map { serverUri -> Pair(keyUrlPair.first, keyUrlPair.second.replace("{vsc}", serverUri)) }
            }
            .flatMapSingle<Pair<String, InputStream?>> { keyUrlPair ->
                // No url: the resource has no stream and its stored copy gets removed
                if (keyUrlPair.second.isEmpty()) 
                    // The pair is emitted instead of dropped, so the save-or-delete step still
                    // sees this key and removes its stale file.
                    Single.fromCallable { keyUrlPair.first to null }
                else
                    remoteResourcesRepository.loadResource(keyUrlPair.second)
                        .map { inputStream -> keyUrlPair.first to inputStream }
            }
            .doOnNext { (key, inputStream) ->
                inputStream?.let {
                    // saveRemoteResource returns Unit, which is non-null, so the elvis branch runs
                    // only when the stream is null.
                    saveRemoteResource(key, it)
                } ?: deleteRemoteResource(key)
            }
            .subscribe({}, { Timber.tag("RemoteResourcesManager").e(it) })
    }

    /**
     * Copies the stream into "<target>.tmp" and renames it onto the target, so the stored file
     * changes only after a full copy. An IOException deletes the temp file and is logged, not
     * rethrown, so the chain moves on to the next key.
     */
    private fun saveRemoteResource(key: String, stream: InputStream) {
        // Declared outside try so the catch block can remove a partial file; it stays null if
        // getFile throws.
        var temp: File? = null
        try {
            val target = remoteResourcesManager.getFile(key)
            val tmp = File(target.path + ".tmp")
            temp = tmp
            // use closes the input stream whether copying succeeds or fails.
            stream.use { input ->
                FileOutputStream(tmp).use { output ->
                    val buffer = ByteArray(4096)
                    while (true) {
                        val read = input.read(buffer)
                        // read returns -1 at end of stream; for example, a 10000-byte body is
                        // written in chunks of 4096, 4096 and 1808 bytes.
                        if (read == -1) {
                            break
                        }
                        output.write(buffer, 0, read)
                    }
                    output.flush()
                }
            }
            // renameTo reports failure by returning false, so turning it into an IOException
            // routes it to the temp-file cleanup below.
            if (!tmp.renameTo(target)) {
                throw IOException("Could not replace ${target.path}")
            }
        } catch (e: IOException) {
            temp?.delete()
            Timber.tag("RemoteResourcesManager").e(e)
        }
    }

    /**
     * Removes the stored copy for key when it exists; an IOException from getFile is logged so the
     * chain continues.
     */
    private fun deleteRemoteResource(key: String) {
        try {
            val file = remoteResourcesManager.getFile(key)
            if (file.exists()) {
                file.delete()
            }
        } catch (e: IOException) {
            Timber.tag("RemoteResourcesManager").e(e)
        }
    }

    /**
     * The logo names double as keys in resourcesKeys, so each names both a remote-config parameter
     * and a stored file.
     */
    companion object {
        const val APPLOGO_MONO_LITE_PNG = "applogo_mono_lite_PNG"
        const val APPLOGO_MONO_BIG_PNG = "applogo_mono_big_PNG"
        const val APPLOGO_LITE_LOTTIE = "applogo_lite_lottie"

        /**
         * From here on, each name is both a remote-config parameter read through appBrandConfig
         * and the preference key its value is written under.
         */
        const val APP_BRAND = "appBrand"
        const val EMAIL = "appEmail"
        const val PHONE_NUMBER = "appPhone"
        const val ONBOARDING = "onboarding"
        const val COLD_WARM_MGW_CONFIG_ID = "cold_warm_mgw_config_id"
        const val AI_VOICES_MUSIC_SUBSCRIPTION_QR_URL = "Ai_Voices_music_subscription_qr_url"
        const val QR_APPSFLYER = "qr_appsflyer"
        const val QR_AUTH_EXIT = "Auth_QR_exit"
        const val REMOTE_CONFIG_FETCH_INTERVAL = "remoteConfigFetchInterval_ms"
        const val QR_AUTH_HELP_LINK = "Auth_help_link_qr"
        const val QR_AUTH_PIN_DEFAULT = "Auth_pin_default_pin"
        const val QR_AUTH_APP_UPDATE = "Auth_app_update_version_code"
        const val AUTH_PAO_MEDIA_NOTIFICATION_MESSAGE = "auth_pao_media_notification_message"
    }
}
