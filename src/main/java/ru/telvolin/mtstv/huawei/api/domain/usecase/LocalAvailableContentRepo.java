package ru.telvolin.mtstv.huawei.api.domain.usecase;

import io.reactivex.subjects.PublishSubject;
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem;

public interface LocalAvailableContentRepo {

    void clear();

    void savePacketIds(java.util.List<String> packets);

    void deletePacketIds(java.util.List<String> packets);

    void savePurchasedVods(java.util.List<String> ids);

    boolean isVodAvailableForPlaying(VodItem vodItem);

    PublishSubject<kotlin.Unit> getPurchaseSuccess();

    void purchaseSuccess();

    PublishSubject<java.util.List<String>> getOnSubscribePackedIds();

    PublishSubject<java.util.List<String>> getOnPurchaseVodIds();
}
