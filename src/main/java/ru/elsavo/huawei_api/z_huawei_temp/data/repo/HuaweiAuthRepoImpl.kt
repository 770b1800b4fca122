/*
 * Implements the Huawei auth repository by passing network calls to HuaweiNetworkClient and
 * reading or writing session state through HuaweiLocalStorage. Authentication builds an
 * AuthRequest from stored credentials, a fixed tolerant block parsed from JSON, and the caller's
 * device info, then stores session data from the response before returning it. For a user login, a
 * non-empty device list in the response posts a DevicesLimitEvent on the default EventBus and
 * fails the Single with HuaweiException. The first-EVP-auth flag is cleared when that stream ends.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.reactivex.Completable
import io.reactivex.Single
import org.greenrobot.eventbus.EventBus
import ru.telvolin.mtstv.huawei.api.data.HuaweiAuthRepo
import ru.telvolin.mtstv.huawei.api.data.entity.DeviceLimitEntity
import ru.telvolin.mtstv.huawei.api.data.entity.auth.AuthRequest
import ru.telvolin.mtstv.huawei.api.data.entity.auth.AuthResponse
import ru.telvolin.mtstv.huawei.api.data.entity.auth.AuthenticateBasic
import ru.telvolin.mtstv.huawei.api.data.entity.auth.AuthenticateDevice
import ru.telvolin.mtstv.huawei.api.data.entity.auth.AuthenticateTolerant
import ru.telvolin.mtstv.huawei.api.data.entity.auth.HostResponse
import ru.telvolin.mtstv.huawei.api.data.entity.auth.LoginResponse
import ru.telvolin.mtstv.huawei.api.data.entity.heartbeat.HeartBeatResponse
import ru.telvolin.mtstv.huawei.api.data.exceptions.HuaweiException
import ru.telvolin.mtstv.huawei.api.data.interceptor.DevicesLimitEvent
import ru.elsavo.huawei_api.z_huawei_temp.data.api.HuaweiNetworkClient
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.auth.LoginRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.auth.QueryDeviceListRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.auth.ReplaceDeviceRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.AuthLimitDevicesMapper
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import timber.log.Timber

class HuaweiAuthRepoImpl(
    private val api: HuaweiNetworkClient,
    private val local: HuaweiLocalStorage,
) : HuaweiAuthRepo {

    /**
     * A single lenient parser, used here only to turn the fixed tolerant JSON literal into an
     * AuthenticateTolerant.
     */
    private val gson: Gson =
        GsonBuilder()
            .setLenient()
            .create()

    override fun getLoginRoute(): Single<HostResponse> {
        return api.getServerUrlForUser()
    }

    override fun login(userid: String): Single<LoginResponse> {
        return api.login(LoginRequest(userid = userid))
    }

    override fun authenticate(authenticateDevice: AuthenticateDevice): Single<AuthResponse> {
        // A new AuthenticateTolerant is parsed on each call, so clearing its fields below affects
        // only this request.
        val tolerant = gson.fromJson(
            "{" +
                "\"areaCode\":\"1\"," +
                "\"subnetID\":\"703\"," +
                "\"bossID\": \"TVHouse\"," +
                "\"templateName\":\"default\"," +
                "\"userGroup\":\"-1\"" +
                "}",
            AuthenticateTolerant::class.java,
        )
        // userType "1": the user id is the login name.
        val basic = AuthenticateBasic(userID = getUserId(), clientPasswd = getUserPassword(), lang = LANG, userType = "1")
        // On the first EVP authentication the area, template and group are left to the server
        if (local.isFirstEvpAuth()) {
            // subnetID and bossID stay set; only these three fields are sent as null.
            tolerant.areaCode = null
            tolerant.templateName = null
            tolerant.userGroup = null
        }
        // saveAuthData runs before the device check, so headers, vuid and the other session values
        // are stored even when that check then fails the Single.
        return api.authorize(
            AuthRequest(
                apuserid = basic,
                manufacturerInfo = authenticateDevice,
                tolerant = tolerant,
            ),
        ).map { response ->
            saveAuthData(response)
            response
        }.map { response ->
            if (!response.devices.isNullOrEmpty()) {
                // The event is posted before the throw, so subscribers get the mapped device list
                // while this Single errors with the server's retCode and retMsg.
                EventBus.getDefault().post(
                    DevicesLimitEvent(AuthLimitDevicesMapper.fromAuthResponse(response)),
                )
                throw HuaweiException(response.result.retCode, response.result.retMsg)
            } else {
                response
            }
        }
            .doFinally {
                // doFinally runs on success, error and disposal, so only the first attempt sends
                // the cleared fields, whether or not it succeeded.
                local.saveIsFirstEvpAuth(false)
            }
    }

    override fun authenticateGuest(authenticateDevice: AuthenticateDevice): Single<AuthResponse> {
        // The guest path has no first-EVP handling and no device-limit check, but its response is
        // saved the same way as a user login.
        return api.authorize(
            AuthRequest(
                // userType "3": a guest, without a login.
                apuserid = AuthenticateBasic(lang = LANG, userType = "3"),
                manufacturerInfo = authenticateDevice,
                tolerant =
                    gson.fromJson(
                        "{" +
                            "\"areaCode\":\"1\"," +
                            "\"subnetID\":\"703\"," +
                            "\"bossID\": \"TVHouse\"," +
                            "\"templateName\":\"default\"," +
                            "\"userGroup\":\"-1\"" +
                            "}",
                        AuthenticateTolerant::class.java,
                    ),
            ),
        ).map { response ->
            saveAuthData(response)
            response
        }
    }

    override fun isGuest(): Boolean {
        return local.isGuest()
    }

    override fun sendHeartbeat(): Single<HeartBeatResponse> {
        return api.sendHeartbeat()
    }

    private fun getDeviceModel(): String {
        return local.getDevice()
    }

    /**
     * Bypass needs both a null or empty vuid and loginOccasion "1". For example, vuid "" with
     * occasion "1" is bypass and stores the occasion, while vuid "" with occasion "0" is not and
     * stores the empty vuid.
     */
    private fun isBypassMode(response: AuthResponse): Boolean {
        return response.vuid.isNullOrEmpty() && isLoginOccasionInBypass(response.loginOccasion)
    }

    private fun isLoginOccasionInBypass(loginOccasion: String?): Boolean {
        return loginOccasion == "1"
    }

    private fun saveAuthData(response: AuthResponse) {
        // Called even when the chain yields null, so a response without a license URL overwrites
        // any earlier one with null.
        local.saveLicenseUrl(response.conditionalAccess?.verimatrix?.multirightsWidevine?.laUrlHttps)
        if (!isBypassMode(response)) {
            Timber.d("saving vuid")
            local.saveVuid(response.vuid)
        } else {
            Timber.d("ATTENTION!!! Bypass mode.")
            local.saveLoginOccasion(response.loginOccasion)
        }
        // Nulls become empty strings, so every header slot is overwritten. The fields below are
        // saved only when present, which keeps earlier stored values otherwise.
        local.saveHeaders(
            response.jSessionID ?: "",
            response.userToken ?: "",
            response.cSessionId ?: "",
            response.channelNamespace ?: "",
            response.subscriberID ?: "",
        )
        response.areaCode?.let {
            local.saveAreaCode(it)
        }
        response.userGroup?.let {
            local.saveUserGroup(it)
        }
        response.channelNamespace?.let {
            local.saveChannelNamespace(it)
        }
        response.deviceID?.let {
            local.saveHuaweiDeviceId(it)
        }
    }

    override fun getUserId(): String {
        return local.getUserId()
    }

    private fun getUserPassword(): String {
        return local.getUserPassword()
    }

    override fun getInternetCheckUrl(): String? =
        local.getInternetCheckUrl()

    override fun requestDeviceList(): Single<DeviceLimitEntity> {
        // The subscriber id is read once and used for both the request and the result, so the
        // returned entity names the id that was queried.
        val subscriberId = local.getSubscriberId()
        return api.getDeviceList(
            request = QueryDeviceListRequest(subscriberId, null, null),
        ).map { response ->
            DeviceLimitEntity(subscriberId, AuthLimitDevicesMapper.mapDevices(response.devices))
        }
    }

    override fun removeDevice(deviceId: String, subscriberId: String): Completable {
        // ignoreElement drops the response body, so the Completable only reports success or the
        // request's error.
        return api.replaceDevice(ReplaceDeviceRequest(subscriberId = subscriberId, deviceId = deviceId))
            .ignoreElement()
    }

    override fun checkConnection(checkUrl: String): Completable =
        api.checkConnection(checkUrl)

    /**
     * A null URL is stored as an empty string.
     */
    override fun saveServerUrl(response: String?) =
        local.saveServerUrl(response.orEmpty())

    override fun saveOtaUpdateUrl(url: String?) =
        local.saveOtaUpdateUrl(url)

    override fun clearLoginData(): Completable =
        local.clearLoginData()

    override fun clearGuestData() {
        local.clearGuestData()
    }

    override fun saveHeartbeatInterval(interval: Long) =
        local.saveHeartbeatInterval(interval)

    companion object {
        private const val LANG = "ru"
    }
}
