/*
 * Rebuilds the locally stored set of available content from the user's subscriptions and purchased
 * videos. The subscription list is fetched first. Its product ids are then mapped to packet ids
 * while purchased video ids are loaded alongside through zip. Both lists reach the local
 * repository in one call, and the Single emits true once that call returns. If any request fails,
 * the whole Single fails.
 */
package ru.elsavo.huawei_api.dom.interaction.subscribers

import io.reactivex.Single
import io.reactivex.functions.BiFunction
import ru.telvolin.mtstv.huawei.api.data.HuaweiVodRepo
import ru.telvolin.mtstv.huawei.api.data.entity.base.VodType
import ru.telvolin.mtstv.huawei.api.data.entity.billing.Subscription
import ru.telvolin.mtstv.huawei.api.domain.usecase.LocalAvailableContentRepo
import ru.elsavo.common_api.dom.SingleUseCase
import ru.elsavo.huawei_api.data.api.TvHouseNetworkClient
import ru.elsavo.huawei_api.data.api.entity.billing.GetPacketMappingRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage

class UpdateAllPurchasedContentUseCase(
    private val tvhClient: TvHouseNetworkClient,
    private val moviesRepository: HuaweiVodRepo,
    private val availableContentRepo: LocalAvailableContentRepo,
    private val local: HuaweiLocalStorage
) : SingleUseCase<Void?, Boolean>() {

    override fun buildUseCaseObservable(input: Void?): Single<Boolean> {
        // The zip is built inside flatMap, so the mapping and purchased-video requests start only
        // after subscriptions arrive.
        return tvhClient.getSubscriptions().flatMap { subsList ->
            Single.zip(
                getSubscriptionPacketIds(subsList),
                getPurchasedVodsIds(),
                BiFunction<List<String>, List<String>, Boolean> { packetIds, vodsIds ->
                    availableContentRepo.updateAvailableContent(packetIds, vodsIds)
                    true
                }
            )
        }
    }

    // Packet ids of all subscriptions, without duplicates
    private fun getSubscriptionPacketIds(subscriptions: List<Subscription>): Single<List<String>> {
        // All product ids go into one mapping request. An empty subscription list still sends a
        // request with an empty list.
        return tvhClient.getMapping(GetPacketMappingRequest(subscriptions.map { it.productId }))
            .map {
                it.packets
                    .map { packet -> packet.packetGids }
                    .flatten()
                    .toSet()
                    .toList()
            }
    }

    // Seasons are stored by the id of their series
    private fun getPurchasedVodsIds(): Single<List<String>> {
        return moviesRepository.getPurchasedVods().map {
            it.map { item ->
                if (item.vodType == VodType.SEASON) {
                    // For example, a season with series ids [s1, s2] is stored as s1. A season
                    // with no series ids becomes an empty string rather than being dropped.
                    item.seriesIds.firstOrNull().orEmpty()
                } else {
                    item.id
                }
            }
        }
    }
}
