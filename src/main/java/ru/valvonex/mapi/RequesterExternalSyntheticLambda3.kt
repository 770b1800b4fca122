/*
 * Bundles many unrelated Callable bodies into one class: call() switches on $r8$classId and casts
 * f$0 and f$1 to the types the chosen case expects. Most cases pass both values to a static method
 * on another class, sometimes with f$1 first. Cases 1, 7, 8 and 20 to 23 carry their logic inline.
 * If a stored value does not have the type its case expects, call() throws a ClassCastException;
 * construction does not. Call order matters in case 7, which compares against state kept in the
 * use case and then overwrites it.
 */
package ru.valvonex.mapi

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.fragment.app.FragmentStore
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.messaging.WakeLockHolder
import java.io.IOException
import java.security.Key
import java.security.KeyStore
import java.util.Queue
import java.util.concurrent.Callable
import ru.telvolin.mtstv.utils.Utf8
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import retrofit2.Call
import ru.valvonex.download.process.DownloadsQueue
import ru.valvonex.tools.secure.vault.SecretKeyWrapper
import ru.valvonex.utils.ThreadUtils
import ru.telvolin.epg_domain.usecase.implementation.EpgCacheApplyVersionsUseCaseImpl
import ru.telvolin.mtstv.analytics.builders.appmetrica.ScreenShowEventBuilder
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.common.programs.ProgramsCacheRepositoryImpl
import ru.telvolin.mtstv.common.programs.`ProgramsCacheRepositoryImpl$validateCache$1`
import ru.telvolin.mtstv.huawei.api.data.event.TvhAuthErrorEvent
import ru.telvolin.music.common.media.playables.AdPlayable
import ru.telvolin.music.common.media.player.exo.SampleSourceObservableVisitor
import ru.telvolin.music.database.repositories.playbackmemento.PlaybackRepositoryImpl
import ru.telvolin.music.dislike.local.database.DislikeTrackLocalProviderImpl
import ru.telvolin.music.network.providers.mtsToken.MtsTokenProviderImpl
import ru.telvolin.music.network.providers.music.MtsProviderImpl
import ru.telvolin.music.network.providers.music.WizardProviderImpl
import ru.telvolin.music.users_content_storage_api.models.PlaylistHeader
import ru.telvolin.music.userscontentstorage.database.dao.CatalogPlaylistTransaction
import ru.telvolin.music.userscontentstorage.database.dao.PlaylistTransaction
import ru.elsavo.common_api.dom.CompletableUseCase
import ru.elsavo.common_api.dom.ObservableUseCase
import ru.elsavo.common_api.dom.SingleUseCase
import ru.elsavo.common_api.entity.channel.ChannelPlaybillVersions
import ru.elsavo.huawei_api.HuaweiApiImpl
import ru.elsavo.huawei_api.dom.interaction.stb_register.DeauthorizeOnTvhError
import ru.elsavo.huawei_api.dom.interaction.stb_register.TvhLoginRecovery
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiSubscriptionsRepoImpl

/**
 * Holds two untyped values and a case id, all fixed at construction, so an instance runs the same
 * case on every call().
 */
class `Requester$$ExternalSyntheticLambda3`(
    @JvmField val `$r8$classId`: Int,
    @JvmField val `f$0`: Any?,
    @JvmField val `f$1`: Any?
) : Callable<Any?> {

    /**
     * Takes the string first: i becomes $r8$classId, s becomes f$0 and o becomes f$1. So ("x", 3,
     * ks) gives case 3, with f$0 = "x" and f$1 = ks.
     */
    constructor(s: String?, i: Int, o: Any?) : this(i, s, o)

    // Each case is the body of one lambda; $r8$classId selects which one runs.
    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    override fun call(): Any? {
        when (`$r8$classId`) {
            0 -> return Requester.`$r8$lambda$FHzx6sa5oOAaaqtth2hTKHfg5MA`(`f$0` as String, `f$1` as JSONObject)
            1 -> {
                // Hands an incoming messaging Intent to the app's own MESSAGING_EVENT service and
                // returns a status code. It returns -1 when the service starts, 404 when no
                // service matched, 401 on SecurityException and 402 on IllegalStateException.
                val context = `f$0` as Context
                val intent = `f$1` as Intent
                val lock = FcmBroadcastProcessor.lock
                val starter = FragmentStore.getInstance()
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Starting service")
                }
                (starter.mNonConfig as Queue<Intent>).offer(intent)
                val intent2 = Intent("com.google.firebase.MESSAGING_EVENT")
                intent2.setPackage(context.packageName)
                var str: String? = null
                // Resolving and caching the class name happens under the starter's lock, so
                // concurrent calls do not race on mAdded. Once a name is cached, later calls skip
                // the PackageManager lookup.
                synchronized(starter) {
                    val added = starter.mAdded as String?
                    if (added != null) {
                        str = added
                    } else {
                        val resolveService = context.packageManager.resolveService(intent2, 0)
                        val serviceInfo = resolveService?.serviceInfo
                        if (serviceInfo == null) {
                            Log.e("FirebaseMessaging", "Failed to resolve target intent service, skipping classname enforcement")
                        } else {
                            val str3 = serviceInfo.name
                            // A service from another package, or one without a name, is not
                            // cached, so resolution is tried again on the next call.
                            if (context.packageName != serviceInfo.packageName || str3 == null) {
                                Log.e("FirebaseMessaging", "Error resolving target intent service, skipping classname enforcement. Resolved service was: " + serviceInfo.packageName + "/" + serviceInfo.name)
                            } else {
                                // Names starting with "." are relative to the package: package a.b
                                // with service name .Svc caches a.b.Svc.
                                if (str3.startsWith(".")) {
                                    starter.mAdded = context.packageName + serviceInfo.name
                                } else {
                                    starter.mAdded = serviceInfo.name
                                }
                                str = starter.mAdded as String?
                            }
                        }
                    }
                }
                val className = str
                if (className != null) {
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        Log.d("FirebaseMessaging", "Restricting intent to a specific service: " + className)
                    }
                    // Pins intent2 to the resolved class. If resolution failed, the intent is
                    // limited only by package.
                    intent2.setClassName(context.packageName, className)
                }
                try {
                    val startWakefulService: ComponentName?
                    if (starter.hasWakeLockPermission(context)) {
                        startWakefulService = WakeLockHolder.startWakefulService(context, intent2)
                    } else {
                        startWakefulService = context.startService(intent2)
                        Log.d("FirebaseMessaging", "Missing wake lock permission, service start may be delayed")
                    }
                    // A null ComponentName means no matching service and maps to 404; any non-null
                    // result returns -1.
                    if (startWakefulService == null) {
                        Log.e("FirebaseMessaging", "Error while delivering the message: ServiceIntent not found.")
                        return 404
                    }
                    return -1
                } catch (e: SecurityException) {
                    Log.e("FirebaseMessaging", "Error while delivering the message to the serviceIntent", e)
                    return 401
                } catch (e2: IllegalStateException) {
                    Log.e("FirebaseMessaging", "Failed to start service while in background: " + e2)
                    return 402
                }
            }
            2 -> return DownloadsQueue.`$r8$lambda$eCdMBPt9p5qB52mdKh55ilzmp5E`(`f$0` as DownloadsQueue, `f$1` as Collection<*>)
            // Cases 3, 10, 11, 13, 14 and the else branch pass f$1 before f$0, so the stored order
            // is the reverse of the callee's parameter order.
            3 -> return SecretKeyWrapper.`$r8$lambda$kutAOGMycXm1EsgmQmcowNCuGHs`(`f$1` as KeyStore, `f$0` as String)
            4 -> return SecretKeyWrapper.`$r8$lambda$MViFwyTFQIIXsv1fkKBg0rJzTDs`(`f$0` as SecretKeyWrapper, `f$1` as ByteArray)
            5 -> return SecretKeyWrapper.`$r8$lambda$cNsfYMJYdv9eUviCWbjn1DGx99E`(`f$0` as SecretKeyWrapper, `f$1` as Key)
            6 -> return ThreadUtils.`$r8$lambda$RywPlrPeddmcIAxGbMq55HezLiQ`(`f$0` as Runnable, `f$1` as Array<StackTraceElement>)
            7 -> {
                // Compares the new playbill versions with those kept from the previous call and
                // passes the matching subset to the programs cache for validation. It then
                // remembers the new versions.
                val channelPlaybillVersions = `f$0` as ChannelPlaybillVersions?
                val applyVersionsUseCase = `f$1` as EpgCacheApplyVersionsUseCaseImpl
                // A null argument leaves cachedVersions untouched and still returns Unit.
                if (channelPlaybillVersions != null) {
                    val cachedVersions = applyVersionsUseCase.cachedVersions
                    // On the first call cachedVersions is null, so no validation runs and the
                    // versions are only stored.
                    if (cachedVersions != null) {
                        val diff = LinkedHashMap<String, MutableMap<String, String>>()
                        for (channelId in channelPlaybillVersions.channelVersionMap.keys.toList()) {
                            // Each channel's list becomes a dateKey to version map. If a dateKey
                            // repeats, associate keeps the last version.
                            val oldVersions = cachedVersions.channelVersionMap[channelId]?.associate { it.dateKey to it.version }
                            val newVersions = channelPlaybillVersions.channelVersionMap[channelId]?.associate { it.dateKey to it.version }
                            // Every new channel gets an entry, even one missing from the cache.
                            // Such channels stay empty and are dropped below.
                            diff[channelId] = LinkedHashMap()
                            if (oldVersions != null && newVersions != null) {
                                for (entry in newVersions.entries) {
                                    // Entries whose cached version differs are left out.
                                    if (oldVersions[entry.key] != entry.value && oldVersions[entry.key] != null) {
                                        continue
                                    }
                                    // Kept are dates whose version is unchanged or that are new to
                                    // the cache: old {d1:1, d2:2} and new {d1:1, d2:3, d3:1} keep
                                    // {d1:1, d3:1}.
                                    diff[channelId]?.put(entry.key, entry.value)
                                }
                            }
                        }
                        // Channels with no kept dates are removed, so validation only receives
                        // channels that have entries.
                        val nonEmptyDiff = LinkedHashMap<String, MutableMap<String, String>>()
                        for (entry2 in diff.entries) {
                            if (entry2.value.isNotEmpty()) {
                                nonEmptyDiff[entry2.key] = entry2.value
                            }
                        }
                        val channelPlaybillVersions2 = ChannelPlaybillVersions(nonEmptyDiff)
                        // The cast requires programsCache to be a ProgramsCacheRepositoryImpl.
                        // Validation is started through Utf8.launch$default on that repository's
                        // scope.
                        val programsCacheRepositoryImpl = applyVersionsUseCase.programsCache as ProgramsCacheRepositoryImpl
                        Utf8.`launch$default`(programsCacheRepositoryImpl.scope, null, null, `ProgramsCacheRepositoryImpl$validateCache$1`(programsCacheRepositoryImpl, channelPlaybillVersions2, null), 3)
                    }
                    // Overwritten after the diff, whether or not validation ran, so the next call
                    // compares against these versions.
                    applyVersionsUseCase.cachedVersions = channelPlaybillVersions
                }
                return Unit
            }
            8 -> {
                // Builds a screen_show event. When params carry a screen, that screen is stored
                // first and then added to the event, together with the stored referer if it is
                // non-empty. For example, {screen=Main} with referer Home gives {screen=Main,
                // referer=Home}.
                val analyticService = `f$0` as AnalyticService
                val params = `f$1` as Map<String, Any?>?
                val eventBuilder = analyticService.getEventBuilder("screen_show", ScreenShowEventBuilder())
                // Any screen value is turned into text with toString. A missing or null screen
                // leaves the event without parameters, but it is still passed to maybeSendEvent,
                // whose result is returned.
                val str = params?.get("screen")?.toString()
                if (str != null) {
                    analyticService.googleAnalyticsLocalInfoRepo.setScreenNameMtsOpenScreen(str)
                    val eventParams = mutableMapOf("screen" to str)
                    val screenReferer = analyticService.googleAnalyticsLocalInfoRepo.screenReferer
                    if (!screenReferer.isNullOrEmpty()) {
                        eventParams["referer"] = analyticService.googleAnalyticsLocalInfoRepo.screenReferer!!
                    }
                    eventBuilder.append(eventParams)
                }
                return analyticService.maybeSendEvent(eventBuilder)
            }
            9 -> return SampleSourceObservableVisitor.`$r8$lambda$KPMA4xGZfF3S3rrBhGmOHF7_Iv8`(`f$0` as SampleSourceObservableVisitor, `f$1` as AdPlayable)
            10 -> return PlaybackRepositoryImpl.`$r8$lambda$BxHGvYGSNOUMOyIqpRQ7SHNeV68`(`f$1` as PlaybackRepositoryImpl, `f$0` as String)
            11 -> return DislikeTrackLocalProviderImpl.`$r8$lambda$qrtc__lWfw1H1VZ9Kqsx9pQ9mZg`(`f$1` as DislikeTrackLocalProviderImpl, `f$0` as String)
            12 -> return MtsTokenProviderImpl.`$r8$lambda$sWdPoWzpmOIeKQtnJmYTY7tEQB4`(`f$0` as Call<*>, `f$1` as MtsTokenProviderImpl)
            13 -> return MtsTokenProviderImpl.`$r8$lambda$OKLrHlbtbGdaY1DltmY9gDXrsXY`(`f$1` as MtsTokenProviderImpl, `f$0` as String)
            14 -> return MtsProviderImpl.`$r8$lambda$glyqbsQwGjEuLdw2qhKtsdBkL_w`(`f$1` as MtsProviderImpl, `f$0` as String)
            15 -> return WizardProviderImpl.`$r8$lambda$cZS3Nk61N_hSiSdkrTIDhQyCiBQ`(`f$0` as WizardProviderImpl, `f$1` as List<*>)
            16 -> return CatalogPlaylistTransaction.`$r8$lambda$uV5PYVwb018t83gc_7OXsySe_Cg`(`f$0` as CatalogPlaylistTransaction, `f$1` as PlaylistHeader)
            17 -> return CatalogPlaylistTransaction.`$r8$lambda$bTqdMhBbu1FwSOn25pgMc740eXo`(`f$0` as CatalogPlaylistTransaction, `f$1` as Collection<*>)
            18 -> return PlaylistTransaction.`$r8$lambda$rmS1YEuNZx0rjbQ3K7ar78FV1do`(`f$0` as PlaylistTransaction, `f$1` as Collection<*>)
            19 -> return PlaylistTransaction.`$r8$lambda$6iMUvCM4L7Jr89IimGfa00hajjU`(`f$0` as PlaylistTransaction, `f$1` as PlaylistHeader)
            20 -> {
                // Cases 20 to 22 call buildUseCaseObservable with f$1 as the parameter and return
                // its result as is.
                val completableUseCase = `f$0` as CompletableUseCase<Any?>
                return completableUseCase.buildUseCaseObservable(`f$1`)
            }
            21 -> {
                val observableUseCase = `f$0` as ObservableUseCase<Any?>
                return observableUseCase.buildUseCaseObservable(`f$1`)
            }
            22 -> {
                val singleUseCase = `f$0` as SingleUseCase<Any?>
                return singleUseCase.buildUseCaseObservable(`f$1`)
            }
            23 -> {
                // Always logs out and logs back in as a guest first. The error event is posted
                // only when a URL is present: the result is then Unit, and null otherwise.
                val deauthorizeOnTvhError = `f$0` as DeauthorizeOnTvhError
                val loginErrorData = `f$1` as TvhLoginRecovery.LoginErrorData?
                (deauthorizeOnTvhError.api as HuaweiApiImpl).logoutAndLoginWithGuest()
                var result: Any? = null
                val url = loginErrorData?.url
                if (url != null) {
                    EventBus.getDefault().post(TvhAuthErrorEvent(url))
                    result = Unit
                }
                return result
            }
            else -> return HuaweiSubscriptionsRepoImpl.`$r8$lambda$Qy78WUokMazQCC1VEUb5uMTH8vc`(`f$1` as HuaweiSubscriptionsRepoImpl, `f$0` as String)
        }
    }
}
