/*
 * Assembles the headers attached to MGW requests from the app version, the device model, the
 * device id, values stored in shared preferences, the current time zone offset and the remote
 * configuration. provide() builds a new map on each call. The request id is therefore a fresh
 * random UUID every time, and preference changes show up on the next call. The experiments header
 * packs the remote configuration parameters into one JSON string.
 */
package ru.telvolin.mtstv.mgw.providers

import android.annotation.SuppressLint
import android.content.SharedPreferences
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import ru.telvolin.mtstv.common.utils.toJsonString
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.core.networking.api.clients.mgw.MgwHeadersProvider
import ru.telvolin.mtstv.huawei.api.data.storage.AppMetricaDeviceIdStorage
import ru.elsavo.common_api.AppVersionProvider
import ru.elsavo.common_api.dom.BoxDeviceTypeToDeviceModelMapper
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType

private const val MGW_HEADER_X_APP_VERSION = "X-App-Version"
private const val MGW_HEADER_X_DEVICE_MODEL = "X-Device-Model"
private const val MGW_HEADER_X_REQUEST_ID = "X-Request-Id"
private const val MGW_HEADER_X_HUAWEI_PROFILE_ID = "X-Huawei-Profile-Id"
private const val MGW_HEADER_X_DEVICE_ID = "X-Device-Id"
private const val MGW_HEADER_X_AGE_RESTRICTION = "X-Age-Restriction"
private const val MGW_HEADER_X_CHANNELS_NAMESPACE = "X-Channels-Namespace"
private const val MGW_HEADER_X_TZ_OFFSET = "X-Tz-Offset"
private const val MGW_HEADER_X_ACCEPT_IMAGE = "X-Accept-Image"
private const val MGW_HEADER_X_EXPERIMENTS = "X-Experiments"

private const val PREF_PROFILE_ID = "profileId"
private const val PREF_AGE_RATING = "ageRating"
private const val PREF_CHANNELS_NAMESPACE = "channelNamespace"

private const val X_ACCEPTED_IMAGE_MIME_TYPES = "image/webp, image/jpeg, image/png"

/**
 * Builds the common headers sent with every MGW request.
 */
@SuppressLint("SimpleDateFormat")
public class MgwHeadersProviderImpl(
    private val appVersionProvider: AppVersionProvider,
    private val configParameterProvider: ConfigParameterProvider,
    private val getDeviceModelByBoxType: BoxDeviceTypeToDeviceModelMapper,
    private val getDeviceType: GetDeviceType,
    private val prefs: SharedPreferences,
    private val appMetricaDeviceIdStorage: AppMetricaDeviceIdStorage,
) : MgwHeadersProvider {
    override fun provide(): Map<String, String> {
        return mapOf(
            MGW_HEADER_X_APP_VERSION to appVersionProvider.appVersion,
            MGW_HEADER_X_DEVICE_MODEL to getDeviceModelByBoxType(getDeviceType.getUnsafeDeviceType()),
            MGW_HEADER_X_REQUEST_ID to UUID.randomUUID().toString(),
            MGW_HEADER_X_HUAWEI_PROFILE_ID to (prefs.getString(PREF_PROFILE_ID, null) ?: ""),
            MGW_HEADER_X_DEVICE_ID to appMetricaDeviceIdStorage.getAppMetricaDeviceId(),
            MGW_HEADER_X_AGE_RESTRICTION to (prefs.getString(PREF_AGE_RATING, null) ?: ""),
            MGW_HEADER_X_CHANNELS_NAMESPACE to (prefs.getString(PREF_CHANNELS_NAMESPACE, null) ?: ""),
            MGW_HEADER_X_TZ_OFFSET to getTimeZoneForStickers(),
            MGW_HEADER_X_ACCEPT_IMAGE to X_ACCEPTED_IMAGE_MIME_TYPES,
            MGW_HEADER_X_EXPERIMENTS to getExperiments()
        )
    }

    /**
     * Drops parameters whose values are empty and strips every character outside the 7-bit ASCII
     * range from the rest, so "abé" becomes "ab". It then serialises the remaining map into a
     * single header value, keeping that value within ASCII.
     */
    private fun getExperiments() = configParameterProvider.getConfiguration().toMap()
        .filterValues { it.isNotEmpty() }
        // Excluding non-ASCII characters
        .mapValues { it.value.replace("[^\\x00-\\x7F]".toRegex(), "") }
        .toJsonString()

    /**
     * Returns the device's current offset from GMT as a string, for example "+03:00" on an Android
     * device set to UTC+3.
     */
    private fun getTimeZoneForStickers(): String {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault())
        val currentTime = calendar.time
        // The Calendar's GMT zone has no effect here, because a Date is an instant and
        // SimpleDateFormat formats it in its own zone, the device default. Changing the calendar's
        // zone therefore would not change the output.
        val gmtOffset = SimpleDateFormat("ZZZZZ", Locale.getDefault()).format(currentTime)

        return gmtOffset
    }
}
