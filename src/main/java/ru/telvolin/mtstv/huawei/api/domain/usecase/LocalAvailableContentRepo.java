package ru.telvolin.mtstv.huawei.api.domain.usecase;

import io.reactivex.subjects.PublishSubject;
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem;

public interface LocalAvailableContentRepo {

    void clear();

    void savePacketIds(java.util.List<String> packets);

    void deletePacketIds(java.util.List<String> packets);

    void savePurchasedVods(java.util.List<String> ids);

    /** Replaces the subscribed packet ids and the purchased VOD ids with the given ones. */
    void updateAvailableContent(java.util.List<String> packetIds, java.util.List<String> vodIds);

    /** Adds the packets of a new subscription and drops those of the cancelled ones. */
    void updateSubscriptionPacketIds(java.util.List<String> newPacketIds, java.util.List<String> cancelPacketIds);

    boolean isVodAvailableForPlaying(VodItem vodItem);

    PublishSubject<kotlin.Unit> getPurchaseSuccess();

    void purchaseSuccess();

    PublishSubject<java.util.List<String>> getOnSubscribePackedIds();

    PublishSubject<java.util.List<String>> getOnPurchaseVodIds();
}
