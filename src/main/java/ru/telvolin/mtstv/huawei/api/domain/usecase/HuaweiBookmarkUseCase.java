/*
 * Declares the bookmark operations of the IPTV platform: creating and deleting VOD, series and
 * program bookmarks, reading watch history as Rx streams, and grouping VOD bookmarks into
 * categories. The methods named Async return nothing, so callers get no completion or error signal
 * from them. deleteBookmark, which takes several items, returns a Completable instead.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating;
import ru.telvolin.mtstv.huawei.api.data.entity.VodBookmarksCategory;
import ru.telvolin.mtstv.huawei.api.data.entity.base.BookmarkType;
import ru.telvolin.mtstv.huawei.api.data.entity.vod.ProgramBookmark;
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem;

public interface HuaweiBookmarkUseCase {

    void createBookmarkAsync(BookmarkType bookmarkType, String itemID, long rangeTime, long duration);

    void createBookmarkForSeriesAsync(String vodId, String seasonId, String seriesId, long position, long duration);

    /**
     * A ReplaySubject, so new subscribers also receive buffered earlier signals about program
     * bookmark changes.
     */
    ReplaySubject<Boolean> isChangeProgramBookmark();

    void createProgramBookmarkAsync(String programId, long position, long updateTime, long count);

    long getContinueWatchingSecondForVodId(String vodId);

    /**
     * Deletes a single item; DeleteBookmarkUseCase passes deleteType 0 here to delete only the
     * listed item.
     */
    void deleteBookmarkAsync(BookmarkType bookmarkType, int deleteType, String itemID);

    Observable<java.util.List<VodItem>> getBookmarks();

    Observable<java.util.List<VodItem>> getViewedVods();

    Observable<java.util.List<ProgramBookmark>> getViewedPrograms();

    java.util.List<VodBookmarksCategory> mapVodBookmarkToCategories(java.util.List<VodItem> it);

    void updateBookmarksAsync();

    void updateBookmarksAsync(ParentControlRating parentRating);

    Completable deleteBookmark(java.util.List<BookmarkType> bookmarkTypes, int deleteType, java.util.List<String> itemIDs);
}
