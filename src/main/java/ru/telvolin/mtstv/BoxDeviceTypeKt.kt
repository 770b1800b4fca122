package ru.telvolin.mtstv

import java.util.Locale
import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType

/**
 * The device type as Firebase user properties and remote config conditions name it: the box type
 * in lower case ("ott", "iptv", "dvb-c", "dvb-s", "tvset", "unknown").
 */
fun BoxDeviceType.toFirebaseRemoteConfigDeviceType(): String = value.lowercase(Locale.ROOT)
