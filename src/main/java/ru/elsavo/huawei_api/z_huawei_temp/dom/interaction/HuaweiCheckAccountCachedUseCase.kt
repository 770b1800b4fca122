/*
 * Refreshes local account and profile state from the account info returned by the auth repository,
 * and caches the result per subscriber. run gets the device type and account data and rejects
 * answers without msisdn. It then passes the same AccountResponse through a fixed chain of private
 * steps that write the phone, advertising consent, customer type, eco name, avatar, web SSO id,
 * sale block and default profile name into the repositories. Last, it may refresh the web SSO
 * access token. The steps share profilesRepo state, so their order matters.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import android.content.Context
import atv.version.mts.R
import kotlinx.coroutines.rx2.await
import okio.isDvbOrIptv
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.utils.toBooleanByOneOrDefault
import ru.telvolin.mtstv.huawei.api.data.HuaweiProfilesRepo
import ru.telvolin.mtstv.huawei.api.data.TvHouseAuthRepo
import ru.telvolin.mtstv.huawei.api.data.entity.AccountResponse
import ru.telvolin.mtstv.huawei.api.data.entity.CustomerType
import ru.telvolin.mtstv.huawei.api.data.entity.WebSsoAccessTokenStatus
import ru.telvolin.mtstv.huawei.api.data.entity.profile.ModifyProfileRequest
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI
import ru.telvolin.mtstv.mtsmoney.WebSsoTvhTokensRepo
import ru.elsavo.common_api.dom.CoroutineCachedUseCase
import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.profileFromUI
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Results are cached for 2 seconds. paramEquals compares params by subscriberID only, and two null
 * subscriberIDs count as equal.
 */
class HuaweiCheckAccountCachedUseCase(
    private val getDeviceType: GetDeviceType,
    private val huaweiAuthRepo: TvHouseAuthRepo,
    private val webSsoTvhTokensRepo: WebSsoTvhTokensRepo,
    private val profilesRepo: HuaweiProfilesRepo,
    private val configParameterProvider: ConfigParameterProvider,
    private val analyticService: AnalyticService,
    private val context: Context,
) : CoroutineCachedUseCase<ProfileForUI, AccountResponse>(2, TimeUnit.SECONDS) {

    override suspend fun run(param: ProfileForUI): AccountResponse {
        val deviceType = getDeviceType().await()
        val accountData = huaweiAuthRepo.getAccountInfo()
        // если не задан номер телефона, тогда ответ на запрос информации аккаунта невалидный
        check(accountData.msisdn != null) {
            // Runs only when msisdn is null, because the message lambda is evaluated on failure;
            // the cache is cleared before check throws IllegalStateException("invalid answer").
            clearCache()
            "invalid answer"
        }

        savePhone(deviceType, accountData)
        saveAllowAdvertising(accountData)
        setActualCustomerType(deviceType, accountData)
        updateEcoProfileIfExist(param, accountData)
        setSalesBlock(accountData)
        // Must run after updateEcoProfileIfExist. The rename happens only while adminEcoName is
        // null or blank, so a non-blank eco name stored by that step prevents it.
        replaceDefaultName(param)
        // Any failure of the token refresh is logged inside, so run still returns accountData once
        // the earlier steps succeed.
        checkWebSsoAccessTokenStatus(accountData, deviceType)

        return accountData
    }

    private fun saveAllowAdvertising(it: AccountResponse) {
        // A null allowAdvertising is saved as false.
        profilesRepo.saveAllowAdvertising(it.allowAdvertising == true)
    }

    // для OTT и DVB-S сохраняется msisdn аккаунта, для остальных устройств - registrationMsisdn
    private fun savePhone(deviceType: BoxDeviceType, accountData: AccountResponse) {
        // A null number is saved as an empty string, for example an IPTV box whose
        // registrationMsisdn is null.
        huaweiAuthRepo.savePhone(
            when (deviceType) {
                BoxDeviceType.OTT, BoxDeviceType.DVBS -> accountData.msisdn
                else -> accountData.registrationMsisdn
            }.orEmpty()
        )
    }

    // реальный CustomerType берется из аккаунта только для OTT и TVSET и не для гостя, иначе STANDARD
    private fun setActualCustomerType(
        deviceType: BoxDeviceType,
        accountData: AccountResponse,
    ) {
        // For example, a non-guest TVSET takes the account's type, while a DVBS box or any guest
        // gets STANDARD.
        val customerType =
            if (deviceType in listOf(BoxDeviceType.OTT, BoxDeviceType.TVSET) && !profilesRepo.isGuest()) {
                accountData.customerType
            } else CustomerType.STANDARD
        profilesRepo.customerType = customerType
    }

    private suspend fun checkWebSsoAccessTokenStatus(
        accountData: AccountResponse,
        deviceType: BoxDeviceType
    ) {
        val tokenStatus = accountData.webssoAccessTokenStatus
        val shouldUpdateAccessToken = tokenStatus == WebSsoAccessTokenStatus.WILL_EXPIRE_SOON ||
                tokenStatus == WebSsoAccessTokenStatus.EXPIRED
        // Any other status, including null, skips the refresh.
        if (!shouldUpdateAccessToken) return
        // The provider must be a ConfigParameterProviderImpl, otherwise this cast throws
        // ClassCastException. The flag falls back to false.
        val flagValue = (configParameterProvider as ConfigParameterProviderImpl)
            .getConfigParameter("Auth_websso_access_token_status")
            .toBooleanByOneOrDefault(false)
        if (flagValue && !deviceType.isDvbOrIptv()) {
            // Errors are only logged, so a failed refresh does not fail the use case.
            try {
                webSsoTvhTokensRepo.getWebSSOAccessToken().await()
            } catch (t: Throwable) {
                Timber.e(t)
            }
        }
    }

    private fun setSalesBlock(accountData: AccountResponse) {
        profilesRepo.setSaleBlock(accountData.saleBlock)
    }

    private suspend fun replaceDefaultName(param: ProfileForUI?) {
        // run always passes a non-null param, so the fallback to the current local profile applies
        // only to other callers.
        val profile = param ?: profilesRepo.getCurrentLocalProfileSuspend()

        val name = profile.name
        val subId = profile.subscriberID
        val avatar = profile.avatar
        val isNotGuest = !profilesRepo.isGuest()
        val admin = profile.isAdmin
        Timber.d("replaceDefaultName n $name subId $subId a $avatar g $isNotGuest admin $admin")

        // имя по умолчанию Admin заменяется локализованным именем аккаунта
        if ((profilesRepo.adminEcoName.isNullOrBlank()) &&
            profile.name.equals(REPLACE_TARGET_NAME, true) && !profilesRepo.isGuest() && profile.isAdmin
        ) {
            Timber.d("replaceDefaultName is need")
            // The name check ignores case, so "admin" or "ADMIN" is replaced too.
            profile.name = context.getString(R.string.general_account_name)
            // The renamed profile is sent to the server first and then saved as the current local
            // profile.
            profilesRepo.modifyProfile(ModifyProfileRequest(profile.profileFromUI()))
            profilesRepo.saveCurrentProfile(profile)
            Timber.d("replaceDefaultName is finished")
        }
    }

    // Устанавливаем имя аккаунта и аватар, если профиль является аккаунтом и не гость
    private suspend fun updateEcoProfileIfExist(
        param: ProfileForUI?,
        accountData: AccountResponse
    ) {
        val profile = param ?: profilesRepo.getCurrentLocalProfileSuspend()

        val name = profile.name
        val avatar = profile.avatar
        val isNotGuest = !profilesRepo.isGuest()
        val admin = profile.isAdmin
        Timber.d("updateEcoProfileIfExist n $name a $avatar g $isNotGuest admin $admin")

        // только эко профиль может обновлять эко данные
        if (!profilesRepo.isGuest() && profile.isAdmin) {
            val accountName = accountData.name
            // A name equal to the msisdn counts as no name. In that case the eco name is cleared
            // and analytics gets the param's name, or "null", with false.
            if (!accountName.isNullOrBlank() && accountName != accountData.msisdn && isEcosystemEnabled()) {
                profilesRepo.setAdminEcoName(accountName)
                analyticService.onUserInfo(accountName, true)
            } else {
                profilesRepo.setAdminEcoName(null)
                analyticService.onUserInfo(param?.name ?: "null", false)
            }

            // The avatar is cleared when the picture is blank or the ecosystem is off, so a stale
            // avatar is not kept.
            if (accountData.picture.isNullOrBlank() || !isEcosystemEnabled()) {
                profilesRepo.setAdminEcoAvatar(null)
            } else {
                profilesRepo.setAdminEcoAvatar(accountData.picture)
            }

            // The web SSO id is only ever set here, never cleared, so a blank guid keeps the
            // previous id.
            if (!accountData.guid.isNullOrBlank()) {
                accountData.guid?.let { profilesRepo.setWebSSOId(it) }
            }
        }
    }

    private fun isEcosystemEnabled(): Boolean {
        val device = getDeviceType.getUnsafeDeviceType()
        // DVB and IPTV devices never enable the ecosystem. Others read "ecosystem_profile" and
        // fall back to true.
        return if (device.isDvbOrIptv()) {
            false
        } else {
            (configParameterProvider as ConfigParameterProviderImpl)
                .getConfigParameter("ecosystem_profile")
                .toBooleanByOneOrDefault(true)
        }
    }

    override fun paramEquals(param: ProfileForUI, cachedParam: ProfileForUI): Boolean {
        // Name, avatar and other fields are ignored, so a changed profile with the same
        // subscriberID reuses the cached response.
        return param.subscriberID == cachedParam.subscriberID
    }

    companion object {
        /**
         * Compared with ignoreCase in replaceDefaultName.
         */
        const val REPLACE_TARGET_NAME = "Admin"
    }
}
