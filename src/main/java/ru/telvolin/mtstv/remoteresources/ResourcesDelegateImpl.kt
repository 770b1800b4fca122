/*
 * Supplies brand texts, links and a banner message, preferring the remote brand config session map
 * over bundled string resources. A BehaviorSubject seeded with false makes the banner flow emit on
 * subscription and again after each loadRemoteResources call, and every emission rebuilds the
 * message.
 */
package ru.telvolin.mtstv.remoteresources

import android.content.res.Resources
import atv.version.mts.R
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow
import okio.orDefaultIfNullOrBlank
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.huawei.api.data.HuaweiProfilesRepo
import ru.telvolin.mtstv.remoteresources.api.ResourcesDelegate
import ru.telvolin.mtstv.remoteresources.model.data.AppBrandConfig
import ru.telvolin.mtstv.remoteresources.model.usecase.LoadRemoteResourcesUseCase
import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.elsavo.common_api.network.GsonFactory
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiCustomConfigRepo

class ResourcesDelegateImpl(
    val resources: Resources,
    private val loadRemoteResourcesUseCase: LoadRemoteResourcesUseCase,
    val appBrandConfig: AppBrandConfig,
    val profilesRepo: HuaweiProfilesRepo,
    private val getDeviceType: GetDeviceType,
    private val huaweiConfigRepo: HuaweiCustomConfigRepo
) : ResourcesDelegate {

    /**
     * Its value is never read; it only triggers recomputation of the banner text.
     */
    private val resourcesLoaded: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    override fun getBrandName(): String {
        val brandNameFromRemoteConfig = appBrandConfig.sessionValuesMap["appBrand"] as? String
        // A missing key, a non-String value or an empty string all fall back to the bundled name.
        return if (brandNameFromRemoteConfig.isNullOrEmpty()) {
            resources.getString(R.string.kion_brand_name)
        } else {
            brandNameFromRemoteConfig
        }
    }

    override fun getBrandEmail(): String {
        val brandEmailFromRemoteConfig = appBrandConfig.sessionValuesMap["appEmail"] as? String
        return if (brandEmailFromRemoteConfig.isNullOrEmpty()) {
            resources.getString(R.string.contactsKionEmail)
        } else {
            brandEmailFromRemoteConfig
        }
    }

    override fun getSupportUrl(): String {
        // The remote link is the receiver; the fallback is the IPTV constant for IPTV boxes and
        // the custom config repo's URL for every other device type.
        return (appBrandConfig.sessionValuesMap["Auth_help_link_qr"] as? String).orDefaultIfNullOrBlank(
            when (getDeviceType.unsafeDeviceType) {
                BoxDeviceType.IPTV -> SUPPORT_MTS_IPTV_URL
                else -> huaweiConfigRepo.getSupportUrl()
            }
        )
    }

    override fun getUserAgreementChangeText(): String? {
        // If the session map has no String here, the provider is read directly, and the cast
        // throws unless it is a ConfigParameterProviderImpl.
        val agreementChange = appBrandConfig.sessionValuesMap["auth_pao_media_notification_message"] as? String
            ?: (appBrandConfig.configParameterProvider as ConfigParameterProviderImpl)
                .getConfigParameter("auth_pao_media_notification_message")

        if(agreementChange.isBlank())
            return null

        return runCatching {
            // This return exits the whole function with null, not just the block.
            val json = runCatching {
                GsonFactory.gson.fromJson<JsonObject>(agreementChange, object : TypeToken<JsonObject>() {}.type)
            }.getOrNull() ?: return null

            // Example: {"text":"Hi {n}","{n}":{"text":"Ann"}} yields "Hi Ann"; a missing text
            // field or a non-object placeholder throws, and the outer runCatching returns null.
            var text: String = json.get("text").asString
            val keys = json.keySet().toMutableSet()
            keys.remove("text")
            // Each remaining key is a placeholder in the main text, replaced by the text of its nested object
            for (i in keys){
                text = text.replace(i, json.get(i).asJsonObject.get("text").asString)
            }
            text
        }.getOrNull()
    }

    override fun statePopupBannerDescription(): Flow<String?> =
        resourcesLoaded.asFlow().map { getUserAgreementChangeText() }

    override fun loadRemoteResources() {
        loadRemoteResourcesUseCase.load()
        // This signals after load() returns.
        resourcesLoaded.onNext(true)
    }

    override fun getString(id: Int): String = resources.getString(id)

    companion object {
        private const val SUPPORT_MTS_IPTV_URL = "https://support.example/tv-boxes"
    }
}
