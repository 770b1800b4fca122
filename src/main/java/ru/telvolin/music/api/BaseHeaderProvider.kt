package ru.telvolin.music.api

import android.content.Context
import android.os.Build
import ru.telvolin.music.config.AppConfig
import ru.telvolin.music.utils.DeviceUtils

/**
 * The client headers every request of the music service carries: the client with its version, and
 * the device (system, maker, model, device id and the install's uuid), as "key=value" pairs.
 */
abstract class BaseHeaderProvider(context: Context, appConfig: AppConfig, uuid: String) {

    data class Header(val name: String, val value: String)

    val headers: List<Header> = listOf(
        Header("X-Yandex-Music-Client", appConfig.clientHeader + "/" + appConfig.versionName),
        Header(
            "X-Yandex-Music-Device",
            listOf(
                "os" to "Android",
                "os_version" to Build.VERSION.RELEASE.orEmpty(),
                "manufacturer" to Build.MANUFACTURER.orEmpty(),
                "model" to Build.MODEL.orEmpty(),
                "clid" to "0",
                "device_id" to DeviceUtils.getUniqueDeviceId(context).orEmpty(),
                "uuid" to uuid,
            ).joinToString("; ") { (key, value) -> "$key=$value" }
        ),
    )
}
