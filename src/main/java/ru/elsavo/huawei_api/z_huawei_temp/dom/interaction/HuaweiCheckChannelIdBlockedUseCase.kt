/*
 * Decides whether a channel id may be played. A subscriber who is not blocked always gets
 * Purchased. A blocked one gets Purchased only for channels in the federal category list, and
 * otherwise gets FinBlocked carrying the channel's logo url.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.ChannelPurchaseState
import ru.elsavo.common_api.dom.SingleUseCase
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiChannelRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage

class HuaweiCheckChannelIdBlockedUseCase(
    private val local: HuaweiLocalStorage,
    private val channelRepo: HuaweiChannelRepo,
) : SingleUseCase<String?, ChannelPurchaseState>() {

    companion object {
        const val FEDERAL_CATEGORY = "AllRussiaTV"
    }

    override fun buildUseCaseObservable(channelId: String?): Single<ChannelPurchaseState> {
        if (local.isSubscriberBlocked()) {
            // A blocked subscriber can still watch the federal channels
            val paidList = channelRepo.getChannels(FEDERAL_CATEGORY)
            return paidList.map {
                // Matches platormId against the given id, so a null channelId matches only a
                // channel whose platormId is also null.
                if (it.any { it.channel.platormId == channelId }) {
                    ChannelPurchaseState.Purchased
                } else {
                    // A null channelId that reaches this branch throws inside map, and the Single
                    // then ends with that error.
                    val channel = channelRepo.getCompositeChannelById(channelId!!)
                    // A channel with no logo yields FinBlocked with an empty url rather than null.
                    val url = channel.static.logo?.url ?: ""
                    ChannelPurchaseState.FinBlocked(url)
                }
            }
        } else return Single.just(ChannelPurchaseState.Purchased)
    }
}
