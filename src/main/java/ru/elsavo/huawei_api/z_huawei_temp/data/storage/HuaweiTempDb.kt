package ru.elsavo.huawei_api.z_huawei_temp.data.storage

import java.util.concurrent.ConcurrentHashMap
import ru.telvolin.mtstv.huawei.api.data.entity.config.ContentConfiguration
import ru.telvolin.mtstv.huawei.api.data.entity.config.CustomizedConfiguration
import ru.telvolin.mtstv.huawei.api.data.entity.config.PaymentConfig
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.subscriptions.SubscriberImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.BookmarkForDb

/**
 * Session state kept in memory for the app's lifetime: platform session ids, server URLs, the
 * customised and content configs, bookmarks, playbills and personal data versions. Nothing here
 * survives a restart; [HuaweiLocalStorage] is the only access point.
 */
class HuaweiTempDb {
    @Volatile var jSessionID: String = ""
    @Volatile var csrfToken: String = ""
    @Volatile var cSessionId: String = ""
    @Volatile var subscriberId: String = ""
    @Volatile var channelNamespace: String = ""
    @Volatile var serverURL: String? = null
    @Volatile var edsurl: String? = null
    @Volatile var device: String = ""
    @Volatile var appMetricaDeviceId: String = ""
    @Volatile var loginOccasion: String? = null
    @Volatile var isConnected: Boolean = false
    @Volatile var wasProfileSelectedAtStartup: Boolean = false
    @Volatile var authHeartBeatInterval: Long = 0
    @Volatile var playHeartBeatInterval: Long = 0
    @Volatile var customizeConfig: CustomizedConfiguration? = null
    @Volatile var contentConfig: ContentConfiguration? = null
    @Volatile var paymentConfig: PaymentConfig? = null
    @Volatile var subscriber: SubscriberImpl? = null

    /** Bookmarks by item id. */
    val bookmarksLocal: MutableMap<String, BookmarkForDb> = ConcurrentHashMap()

    /** Playbill of each channel by channel id. */
    val mPlayBillsHash: MutableMap<String, Any> = ConcurrentHashMap()

    /** Versions of the personal data sets (e.g. "bookmark-version") from the last heartbeat. */
    val personalDataVersions: MutableMap<String, String> = ConcurrentHashMap()
}
