/*
 * Series detail contract. Details of a series and of one of its episodes arrive as RxJava Singles,
 * while the continue-watching second and the local VOD bookmarks are returned directly.
 * SeriesPurchaseState pairs the bought flag with the quality of the bought file.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase;

import io.reactivex.Single;
import ru.telvolin.mtstv.huawei.api.data.entity.base.BookmarkForUI;
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails;

public interface HuaweiSeriesDetailUseCase {

    Single<VodDetails> getEpisodeVodDetails(String episodeId);

    Single<VodDetails> getSeriesDetails(String showId);

    long getContinueWatchingSecondForVodId(String vodId);

    java.util.List<BookmarkForUI> getLocalVodBookmarks();

    /** Whether a season bought outright (EST) is bought, and the quality of its bought file. */
    final class SeriesPurchaseState {
        /**
         * Both fields are final and set only by the constructor, so a state never changes after it
         * is built.
         */
        private final boolean isPurchased;
        private final String subscribedQuality;

        public SeriesPurchaseState(boolean isPurchased, String subscribedQuality) {
            this.isPurchased = isPurchased;
            this.subscribedQuality = subscribedQuality;
        }

        public boolean isPurchased() {
            return isPurchased;
        }

        public String getSubscribedQuality() {
            return subscribedQuality;
        }
    }
}
