package ru.telvolin.mtstv.huawei.api.domain.usecase;

import io.reactivex.Single;
import ru.telvolin.mtstv.huawei.api.data.entity.base.BookmarkForUI;
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails;

public interface HuaweiSeriesDetailUseCase {

    Single<VodDetails> getEpisodeVodDetails(String episodeId);

    Single<VodDetails> getSeriesDetails(String showId);

    long getContinueWatchingSecondForVodId(String vodId);

    java.util.List<BookmarkForUI> getLocalVodBookmarks();
}
