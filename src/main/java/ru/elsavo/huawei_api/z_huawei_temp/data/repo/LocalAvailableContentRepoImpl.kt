/*
 * Keeps in-memory sets of purchased VOD ids and subscribed packet ids, and answers from them
 * whether a VodItem may be played. Every save or delete also pushes the changed id list through a
 * PublishSubject, so observers only get events sent after they subscribe. clear() empties both
 * sets without emitting anything.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo

import io.reactivex.subjects.PublishSubject
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import ru.telvolin.mtstv.huawei.api.domain.usecase.LocalAvailableContentRepo

class LocalAvailableContentRepoImpl : LocalAvailableContentRepo {

    private val purchasedVodsIds = mutableSetOf<String>()
    private val subscriptionsPacketIds = mutableSetOf<String>()

    private val newPackedIdsSubject = PublishSubject.create<List<String>>()
    private val newPurchaseIdsSubject = PublishSubject.create<List<String>>()
    private val purchaseSuccessSubject = PublishSubject.create<Unit>()

    override fun clear() {
        purchasedVodsIds.clear()
        subscriptionsPacketIds.clear()
    }

    override fun savePacketIds(packets: List<String>) {
        subscriptionsPacketIds.addAll(packets)
        // Saves and deletes emit on this same subject, so an event alone does not tell an added id
        // from a removed one.
        newPackedIdsSubject.onNext(packets)
    }

    override fun deletePacketIds(packets: List<String>) {
        subscriptionsPacketIds.removeAll(packets)
        newPackedIdsSubject.onNext(packets)
    }

    override fun savePurchasedVods(ids: List<String>) {
        purchasedVodsIds.addAll(ids)
        newPurchaseIdsSubject.onNext(ids)
    }

    override fun updateAvailableContent(packetIds: List<String>, vodIds: List<String>) {
        // clear() emits nothing, so observers see only the two new lists and no removal event.
        clear()
        savePacketIds(packetIds)
        savePurchasedVods(vodIds)
    }

    override fun updateSubscriptionPacketIds(newPacketIds: List<String>, cancelPacketIds: List<String>) {
        // Cancels run before adds, so an id in both lists ends up subscribed: cancel [A] and new
        // [A] leave A in the set.
        deletePacketIds(cancelPacketIds)
        savePacketIds(newPacketIds)
    }

    override fun isVodAvailableForPlaying(vodItem: VodItem): Boolean {
        return isVodPurchased(vodItem) || isVodSubscribed(vodItem)
    }

    private fun isVodPurchased(vodItem: VodItem): Boolean {
        // A purchase counts if it matches the item's own id or any of its series ids. For example,
        // seriesIds [S1] with purchased {S1} gives true.
        return purchasedVodsIds.contains(vodItem.id) || purchasedVodsIds.intersect(vodItem.seriesIds).isNotEmpty()
    }

    private fun isVodSubscribed(vodItem: VodItem): Boolean {
        // True when any subscribed packet id equals any entry of productSubjects.
        return subscriptionsPacketIds.any { packetId ->
            vodItem.productSubjects.any { it == packetId }
        }
    }

    override fun getPurchaseSuccess(): PublishSubject<Unit> = purchaseSuccessSubject
    override fun purchaseSuccess() {
        purchaseSuccessSubject.onNext(Unit)
    }

    override fun getOnSubscribePackedIds(): PublishSubject<List<String>> = newPackedIdsSubject

    override fun getOnPurchaseVodIds(): PublishSubject<List<String>> = newPurchaseIdsSubject
}
