/*
 * Updates the locally stored packet ids after a subscription change. The new product and the
 * cancelled products are mapped to packet ids through separate requests. Both lists go to the
 * local repository together. Because the requests are combined with zip, the repository is called
 * only once both succeed, and the Single emits whatever that call returns.
 */
package ru.elsavo.huawei_api.dom.interaction.subscribers

import io.reactivex.Single
import io.reactivex.functions.BiFunction
import ru.telvolin.mtstv.huawei.api.data.entity.UpdateSubscriptionModel
import ru.telvolin.mtstv.huawei.api.domain.usecase.LocalAvailableContentRepo
import ru.telvolin.mtstv.huawei.api.domain.usecase.UpdateSubscriptionPacketIdsUseCase
import ru.elsavo.huawei_api.data.api.TvHouseNetworkClient
import ru.elsavo.huawei_api.data.api.entity.billing.GetPacketMappingRequest
import ru.elsavo.huawei_api.data.api.entity.billing.GetPacketMappingResponse

class UpdateSubscriptionPacketIdsUseCaseImpl(
    private val tvhClient: TvHouseNetworkClient,
    private val availableContentRepo: LocalAvailableContentRepo,
) : UpdateSubscriptionPacketIdsUseCase() {

    private val TAG = "UpdateSubscriptionPacketIdsUseCaseImpl"

    override fun buildUseCaseObservable(param: UpdateSubscriptionModel?): Single<Any> {
        // param and its newProductId must be non-null, because !! throws while the Single is being
        // built, before anything is returned.
        val packetId = tvhClient.getMapping(GetPacketMappingRequest(listOf(param?.newProductId!!))).map { accumPakets(it) }

        // Null or empty cancelProductIds skip the request and yield an empty list, so zip always
        // has two sources.
        val cancelId = param.cancelProductIds?.let {
            if (it.isNotEmpty()) {
                tvhClient.getMapping(GetPacketMappingRequest(it)).map { response -> accumPakets(response) }
            } else Single.just(emptyList<String>())
        } ?: Single.just(emptyList<String>())

        return Single.zip(
            packetId,
            cancelId,
            BiFunction<List<String>, List<String>, Any> { newPacketIds, cancelPacketIds ->
                availableContentRepo.updateSubscriptionPacketIds(newPacketIds, cancelPacketIds)
            }
        )
    }

    // Packet ids of all packets in the response, without duplicates
    private fun accumPakets(response: GetPacketMappingResponse): List<String> {
        // For example, packets with gids [a, b] and [b, c] give [a, b, c]. toSet keeps the
        // first-seen order.
        return response.packets
            .map { it.packetGids }
            .flatten()
            .toSet()
            .toList()
    }
}
