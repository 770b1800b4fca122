/*
 * Turns a HuaweiException into a HuaweiTranslatedException using Russian texts from a bundled
 * asset. The asset is read and parsed once, on first use, down to its messageResource.VSP object.
 * A key is chosen from the exception's description and code, and its entry is parsed as
 * HuaweiErrorData. The message is then joined with a solution picked by device type, and a failed
 * lookup or parse returns the input exception unchanged.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api.exceptions

import android.content.Context
import android.net.Uri
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import ru.telvolin.mtstv.common.utils.toJsonString
import ru.telvolin.mtstv.huawei.api.data.exceptions.HuaweiException
import ru.telvolin.mtstv.huawei.api.data.exceptions.HuaweiTranslatedException
import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.elsavo.common_api.network.GsonFactory

class HuaweiErrorTranslator(
    context: Context,
    private val getDeviceType: GetDeviceType
) {

    /**
     * Invalid JSON or an absent messageResource or VSP key leaves this null, so no key can match.
     */
    private val ruMessages by lazy {
        val json = context.assets.open(RU_MESSAGES).bufferedReader().use { it.readText() }
        getHuaweiErrors(json)
    }

    private fun getHuaweiErrors(src: String): JsonObject? = runCatching {
        GsonFactory.getGson().fromJson<JsonElement>(src, object : TypeToken<JsonElement>() {}.type)
    }.getOrNull()?.asJsonObject?.get(ROOT_OBJECT)?.asJsonObject?.get(HUAWEI_ERRORS_OBJECT)?.asJsonObject

    fun translate(exception: HuaweiException): HuaweiException {
        // Last path segment of the part before ": " in the description
        val lang = exception.description?.split(": ")?.get(0)?.let { Uri.parse(it) }?.lastPathSegment ?: ""
        // First message key containing "<segment>.<code>"
        val errorKey = ruMessages?.keySet()?.firstOrNull { it.contains("$lang.${exception.code}", ignoreCase = false) }
        val jsonObject = ruMessages?.get(errorKey).toJsonString()
        val huaweiErrorData = runCatching {
            GsonFactory.getGson().fromJson<HuaweiErrorData>(jsonObject, object : TypeToken<HuaweiErrorData>() {}.type)
        }.getOrNull() ?: return exception
        // An entry without a message stays untranslated, even if it has a title.
        val message = huaweiErrorData.message ?: return exception
        // OTT boxes get the sOtt solution; every other device type gets s.
        val solutionMessage = if (getDeviceType.unsafeDeviceType == BoxDeviceType.OTT) {
            huaweiErrorData.solutionOtt
        } else {
            huaweiErrorData.solution
        }
        // For example, message "A" with no solution gives "A\n", and a missing title becomes
        // empty.
        return HuaweiTranslatedException(
            exception.code,
            huaweiErrorData.title ?: "",
            "$message\n${solutionMessage ?: ""}"
        )
    }

    companion object {
        const val RU_MESSAGES = "message_ru.json"
        const val HUAWEI_ERRORS_OBJECT = "VSP"
        const val ROOT_OBJECT = "messageResource"
        const val RU_LANGUAGE = "ru"
    }
}
