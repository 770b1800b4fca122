/*
 * Builds the ad request url for a content item. A base url is chosen first, and then the content
 * id is appended as a path segment along with query parameters for the device, profile, age rating
 * and content. Every injected dependency except packageName is cast to a concrete implementation,
 * so any other implementation throws ClassCastException.
 */
package ru.telvolin.mtstv.common.avod

import android.net.Uri
import android.os.Build
import ru.telvolin.feature_smart_player_api.AdvertisingInfoProvider
import ru.telvolin.feature_smart_player_impl.feature.AdvertisingInfoProviderImpl
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.huawei.api.DeviceIdProvider
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetProfileIdUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetUserIdUseCase
import ru.elsavo.huawei_api.domain.usecase.GetProfileIdUseCaseImpl
import ru.elsavo.huawei_api.domain.usecase.GetUserIdUseCaseImpl
import ru.elsavo.huawei_api.util.device_id.TvDeviceIdProvider

class GetAdUrl(
    private val packageName: String,
    private val adInfoProvider: AdvertisingInfoProvider,
    private val getProfileIdUseCase: GetProfileIdUseCase,
    private val getUserIdUseCase: GetUserIdUseCase,
    private val deviceIdProvider: DeviceIdProvider,
    private val configParameterProvider: ConfigParameterProvider
) {
    companion object;

    suspend operator fun invoke(parameters: AdUrlSeriesParams?): String? {
        val configProvider = configParameterProvider as ConfigParameterProviderImpl
        // The redesigned content screen gets the ad url with the content, otherwise it comes from the remote config
        val adUrl: String = if (configProvider.isContentScreenRedesign()) {
            parameters?.adsUrl
        } else {
            configProvider.getConfigParameter(
                key = parameters?.avodKey ?: "avodPreURL",
                default = "https://ads.example/vmap?vm=1"
            )
        } ?: return null
        val ifa = (adInfoProvider as AdvertisingInfoProviderImpl).getId()
        val hpid = (getProfileIdUseCase as GetProfileIdUseCaseImpl).localStorage.getProfileId()
        // Joins user id and device id with a dot, so "u1" and "d9" give "u1.d9".
        val phyDevId = "${(getUserIdUseCase as GetUserIdUseCaseImpl).localStorage.getUserId()}.${(deviceIdProvider as TvDeviceIdProvider).getDeviceId()}"
        // The gloId path segment is added only when parameters exist. An ageRating of "16+"
        // becomes rars=16, a missing rating gives 18, and eid1 uses mixedGloId when present and
        // otherwise gloId.
        return Uri.parse(adUrl).buildUpon()
            .apply { parameters?.let { appendPath(it.gloId) } }
            .appendQueryParameter("ifa", ifa)
            .appendQueryParameter("rars", parameters?.ageRating?.replace("+", "") ?: "18")
            .appendQueryParameter("os", "AndroidTV")
            .appendQueryParameter("bundle", packageName)
            .appendQueryParameter("eid1", parameters?.let { it.mixedGloId ?: it.gloId })
            .appendQueryParameter("eid2", Build.MANUFACTURER)
            .appendQueryParameter("hpid", hpid)
            .appendQueryParameter("phyDevId", phyDevId)
            .toString()
    }
}
