/*
 * Carries one nullable string f$0 and a case id, and serves as whichever callback its caller
 * needs: a Checker, an RxJava consumer, a predicate, an output handler or a media data source
 * resolver. Only accept and getOutputBytes switch on $r8$classId; the other three methods ignore
 * it. Each method passes f$0 and its argument to a static method elsewhere. The exceptions are
 * case 1 of getOutputBytes and resolveDataSpec, which do their work inline.
 */
package ru.valvonex.mapi

import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.ResolvingDataSource
import io.reactivex.functions.Predicate
import io.reactivex.rxjava3.functions.Consumer
import java.nio.charset.Charset
import ru.valvonex.mapi.requester.RequesterAuth
import ru.valvonex.mapi.result.RequestResult
import ru.valvonex.models.broadcast.BroadcastInfo
import ru.valvonex.models.content.DescriptorLocalization
import ru.valvonex.models.content.Quality
import ru.valvonex.models.content.Video
import ru.valvonex.models.landing.Landing
import ru.valvonex.models.landing.LandingBlock
import ru.valvonex.models.landing.LandingWidget
import ru.valvonex.models.promo.PromoImage
import ru.valvonex.player.settings.ContentSettingsController
import ru.valvonex.statistics.ExtStatisticMethods
import ru.valvonex.utils.Checker
import ru.valvonex.utils.NetworkUtils
import ru.telvolin.music.common.cache.DownloadProgressBus
import ru.drateza.drateza_player.platform_impl.PlatformPlayerClient

class `Requester$$ExternalSyntheticLambda5`(
    @JvmField val `f$0`: String?,
    @JvmField val `$r8$classId`: Int
) : NetworkUtils.OutputHandler, Checker<Any?>, Consumer<Any?>, Predicate<Any?>, ResolvingDataSource.Resolver {

    /**
     * Ids 1 and 2 have no case here, so they fall to the else branch, which casts value to
     * Quality.
     */
    override fun accept(value: Any?): Boolean {
        return when (`$r8$classId`) {
            0 -> Requester.`$r8$lambda$p0kMw42ErccoTHEidgrmcqqcxmw`(`f$0`, value as String)
            3 -> BroadcastInfo.`$r8$lambda$of1GNwQSW_wUdtEil8qQrKjNMYo`(`f$0`, value as PromoImage)
            4 -> Video.`$r8$lambda$hm4t6sAUQcn_KZj3la8chG0wtCA`(`f$0`, value as DescriptorLocalization)
            5 -> Video.`$r8$lambda$Ufp8z8RlLS5tu8G3Y_yiNogTVbg`(`f$0`, value as Quality)
            6 -> Landing.`$r8$lambda$Ps1VcnaKEZIVOLG0jSApq0yQXy4`(`f$0`, value as LandingBlock)
            7 -> LandingBlock.`$r8$lambda$CguKCAoyg09hXpySdOzGTKRmhDQ`(`f$0`, value as LandingWidget)
            8 -> ContentSettingsController.`$r8$lambda$k4JbJEwTGBJGASK8SmrfFHRK40k`(`f$0`, value as Quality)
            9 -> ContentSettingsController.`$r8$lambda$DC4kRKrpXUjes7woURKbc5059rU`(`f$0`, value as Quality)
            else -> ContentSettingsController.`$r8$lambda$zwBF7D7NKbs_RaP_otPCgpEx7qQ`(`f$0`, value as Quality)
        }
    }

    /**
     * Ignores $r8$classId: every instance forwards f$0 and a RequestResult to RequesterAuth.
     */
    override fun accept_2(value: Any?) {
        RequesterAuth.`$r8$lambda$rZlp5TQBsgKfbPspf4kNO0DMGsg`(`f$0`, value as RequestResult<*>)
    }

    override fun getOutputBytes(): ByteArray? {
        when (`$r8$classId`) {
            1 -> {
                // Case 1 encodes f$0 in the platform default charset. A null f$0 throws at the !!.
                return `f$0`!!.toByteArray(Charset.defaultCharset())
            }
            else -> {
                return ExtStatisticMethods.`$r8$lambda$4beawucxxutBj_aZIYOe9nWP_40`(`f$0`)
            }
        }
    }

    /**
     * Returns the given DataSpec unchanged unless its URI string equals f$0. A null f$0 never
     * matches.
     */
    override fun resolveDataSpec(dataSpec: DataSpec): DataSpec {
        val i = PlatformPlayerClient.`$r8$clinit`
        val str = dataSpec.uri.toString()
        val str2 = `f$0`
        var dataSpec2 = dataSpec
        // Only the request for this exact URI gets the Origin header.
        if (str2 != null && str == str2) {
            // The copy keeps every other field but replaces the request headers with a map holding
            // only Origin, so any headers already on dataSpec are dropped.
            dataSpec2 = DataSpec(
                dataSpec.uri,
                dataSpec.uriPositionOffset,
                dataSpec.httpMethod,
                dataSpec.httpBody,
                hashMapOf("Origin" to "https://streaming.example"),
                dataSpec.position,
                dataSpec.length,
                dataSpec.key,
                dataSpec.flags,
                dataSpec.customData
            )
        }
        return dataSpec2
    }

    /**
     * Ignores $r8$classId and forwards f$0 with the event to DownloadProgressBus.
     */
    override fun test(value: Any?): Boolean {
        return DownloadProgressBus.`$r8$lambda$_iUh9pkC8Uf_eNcvW403yM4ECIc`(`f$0`, value as DownloadProgressBus.Event)
    }
}
