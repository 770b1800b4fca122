/*
 * A single class that stands in for several lambdas, each of which uses a StorageHelper. As a
 * Function it maps a CacheInfo or a download progress event to a cache path, and as a Predicate it
 * filters CacheInfo values.
 */
package ru.telvolin.music.common.cache;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import ru.telvolin.music.data.audio.CacheInfo;

public final class DownloadBus$$ExternalSyntheticLambda2 implements Function, Predicate {
    public final StorageHelper storageHelper;
    /**
     * 0 maps a CacheInfo directly in apply, and any other value maps a DownloadProgressBus.Event;
     * test ignores this field.
     */
    public final int switching_field;

    public DownloadBus$$ExternalSyntheticLambda2(StorageHelper storageHelper, int i) {
        this.switching_field = i;
        this.storageHelper = storageHelper;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.switching_field;
        StorageHelper storageHelper = this.storageHelper;
        switch (i) {
            case 0:
                return storageHelper.trackCachePath((CacheInfo) obj);
            default:
                return DownloadBus.cachePathOf(storageHelper, (DownloadProgressBus.Event) obj);
        }
    }

    @Override
    public final boolean test(Object obj) {
        return DownloadHistoryBus.$r8$lambda$uK_iXhfX6yMDFaAvX88OkJ8o2yQ(this.storageHelper, (CacheInfo) obj);
    }
}
