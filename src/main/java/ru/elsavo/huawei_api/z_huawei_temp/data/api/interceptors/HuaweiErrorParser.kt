/*
 * Reads the Huawei result code from a 200 response body and decides whether the call succeeds or
 * fails with one of several exception types. Some codes also have side effects: auth error events
 * on EventBus, an analytics event followed by logout and guest login, or an api restart.
 * parseSuccessfulError maps the code to a HuaweiResponse and returns only when that response is
 * none of HuaweiException, HuaweiHiddenException or another Throwable. processNetworkException
 * handles HTTP-level failures by posting a maintenance check event before throwing.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api.interceptors

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.telvolin.mtstv.analytics.feature.activationLost.ActivationLostAnalytics
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.data.entity.BaseHuaweiResponse
import ru.telvolin.mtstv.huawei.api.data.entity.RequestResult
import ru.telvolin.mtstv.huawei.api.data.event.HuaweiAuthErrorEvent
import ru.telvolin.mtstv.huawei.api.data.exceptions.HuaweiException
import ru.telvolin.mtstv.huawei.api.data.exceptions.HuaweiHiddenException
import ru.telvolin.mtstv.huawei.api.data.exceptions.HuaweiNoAuthException
import ru.telvolin.mtstv.huawei.api.data.exceptions.HuaweiResponse
import ru.telvolin.mtstv.huawei.api.data.exceptions.HuaweiServerException
import ru.telvolin.mtstv.huawei.api.data.exceptions.HuaweiSuccessResponse
import ru.telvolin.mtstv.huawei.api.data.interceptor.HuaweiExceptionEvent
import ru.telvolin.mtstv.huawei.api.domain.model.maintenance.CheckMaintenanceEvent
import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.elsavo.common_api.network.GsonFactory
import ru.elsavo.huawei_api.z_huawei_temp.data.api.exceptions.HuaweiErrorTranslator
import timber.log.Timber

/**
 * Its dependencies come from Koin through inject, so each one resolves on first access and a
 * missing definition shows up only then.
 */
internal class HuaweiErrorParser(private val gson: Gson) : KoinComponent {
    val api: HuaweiApi by inject()

    private val getDeviceType: GetDeviceType by inject()
    private val exceptionTranslator: HuaweiErrorTranslator by inject()
    private val activationLostAnalytics: ActivationLostAnalytics by inject()

    /**
     * Used for code 157022007. A message containing the max-unbind text gives a
     * HuaweiServerException. Otherwise the result depends on device type, so OTT and TVSET boxes
     * treat the code as success.
     */
    private fun checkIfItIsReplaceDeviceError(result: RequestResult): HuaweiResponse {
        return if (result.retMsg.contains("The max unbind times")) {
            HuaweiServerException(
                code = result.retCode,
                message = result.retMsg,
            )
        } else {
            if (deviceIsNotOtt())
                HuaweiHiddenException(result.retCode, result.retMsg)
            else
                HuaweiSuccessResponse()
        }
    }

    @Throws(
        HuaweiHiddenException::class,
    )
    fun parseSuccessfulError(
        requestBody: String?,
        responseBody: String?,
    ) {
        // A null or non-JSON body leaves baseResponse null. Below, that becomes a bare
        // HuaweiException, so an unparseable 200 response still fails the call.
        val baseResponse = responseBody?.let { body ->
            kotlin.runCatching {
                GsonFactory.getGson().fromJson<BaseHuaweiResponse>(
                    body,
                    object : TypeToken<BaseHuaweiResponse>() {}.type,
                )
            }.getOrNull()
        }
        // Example: retCode "000000000" yields HuaweiSuccessResponse and the method returns
        // normally. "146020009" yields a HuaweiHiddenException carrying the request text. An
        // unlisted code such as "999" falls to HuaweiServerException.
        val response: HuaweiResponse? = baseResponse?.let {
            val retCode: String = it.result.retCode
            val retMessage: String = it.result.retMsg
            when (retCode) {
                "000000000", "144020004", "144020008",
                "146020011", "146020014", "146021000",
                "146021006", "146021017", "114020006",
                -> HuaweiSuccessResponse()

                "157021002", "157021009", "124042002",
                "117000001", "154020084", "146020009",
                "146021007", "146021008", "110099999",
                -> HuaweiHiddenException(retCode, retMessage, requestBody)

                "157021001" -> {
                    // The analytics event is tracked before the session is replaced by a guest
                    // login, and only then are listeners told of the auth error.
                    activationLostAnalytics.trackEvent(retCode)
                    api.logoutAndLoginWithGuest()
                    EventBus.getDefault().post(HuaweiAuthErrorEvent(retCode))
                    HuaweiHiddenException(retCode, retMessage, requestBody)
                }

                "125023001" -> {
                    EventBus.getDefault().post(HuaweiAuthErrorEvent(retCode))
                    Timber.tag("HBR").e("$retMessage \n invoker: $requestBody")
                    api.restart()
                    HuaweiNoAuthException(retCode, retMessage, requestBody)
                }

                "125023007", "125023009",
                "125023011", "125023012",
                "125023013", "125023014",
                "125023017",
                -> {
                    // These session codes are handled like 125023001, except that the log comes
                    // before the event post.
                    Timber.tag("HBR").e("$retMessage \n invoker: $requestBody")
                    EventBus.getDefault().post(HuaweiAuthErrorEvent(retCode))
                    api.restart()
                    HuaweiNoAuthException(retCode, retMessage, requestBody)
                }

                "157022007" -> {
                    // Max unbind times reached: server error; otherwise hidden only for non-OTT devices
                    checkIfItIsReplaceDeviceError(RequestResult(retCode, retMessage))
                }

                else -> HuaweiServerException(retCode, retMessage, requestBody)
            }
        }
        val finalResponse = response ?: HuaweiException().also { Timber.e("body: $responseBody") }
        // The HuaweiException check comes first, so any response matching it is translated and
        // published before being thrown. The hidden and other Throwable branches are thrown as
        // they are, with no event. A HuaweiSuccessResponse matches none of the branches and the
        // method returns.
        if (finalResponse is HuaweiException) {
            Timber.e(requestBody)
            Timber.e(responseBody)
            processCommonException(finalResponse)
        } else if (finalResponse is HuaweiHiddenException) throw finalResponse
        else if (finalResponse is Throwable) throw finalResponse
    }

    /**
     * Returns true for every device type other than OTT and TVSET, and logs the type it read.
     */
    private fun deviceIsNotOtt(): Boolean {
        val deviceType = getDeviceType.getUnsafeDeviceType()
        Timber.tag("HuaweiErrorParser").w("unsafeDeviceType is $deviceType")
        return !listOf(BoxDeviceType.OTT, BoxDeviceType.TVSET).contains(deviceType)
    }

    /**
     * Always throws the translated exception, after logging it and posting HuaweiExceptionEvent,
     * so listeners see the same instance the caller gets.
     */
    private fun processCommonException(source: HuaweiException) {
        val e: HuaweiException = exceptionTranslator.translate(source)
        Timber.e(e)
        EventBus.getDefault().post(HuaweiExceptionEvent(e))
        throw e
    }

    @Throws(HuaweiException::class)
    fun processNetworkException(source: HuaweiException) {
        EventBus.getDefault().post(CheckMaintenanceEvent())
        throw source
    }
}
