/*
 * Keeps the viewing history of videos and programs in step with the server-side bookmark
 * repository and offers it to the UI as streams. Create and delete calls go to the repository, and
 * each success updates one of two single-slot replay caches in place. When the changed item is not
 * in the cache, a full reload runs instead. The full reload clears the local bookmarks, fetches
 * both lists after a short delay, republishes them and signals the program-change subject.
 * Subscriptions are added to the injected CompositeDisposable, so whoever owns that container
 * decides when pending requests get cancelled.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.ReplaySubject
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.telvolin.mtstv.huawei.api.data.entity.UIVodType
import ru.telvolin.mtstv.huawei.api.data.entity.VodBookmarksCategory
import ru.telvolin.mtstv.huawei.api.data.entity.base.Bookmark
import ru.telvolin.mtstv.huawei.api.data.entity.base.BookmarkForUI
import ru.telvolin.mtstv.huawei.api.data.entity.base.BookmarkType
import ru.telvolin.mtstv.huawei.api.data.entity.vod.ProgramBookmark
import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiBookmarkUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase
import ru.elsavo.common_api.applyIoToIoSchedulers
import ru.elsavo.common_api.dom.BaseUseCase
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.bookmarks.CreateBookmarkRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiBookmarkRepoImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.mapper.BookmarksMapper
import java.util.Date
import java.util.concurrent.TimeUnit

class HuaweiBookmarkUseCaseImpl constructor(
    private val bookmarkRepo: HuaweiBookmarkRepoImpl,
    private val bookmarkRequestsDisposable: CompositeDisposable,
    private val profilesUseCase: HuaweiProfilesUseCase,
    private val parentControlUseCase: ParentControlUseCase
) : BaseUseCase(), HuaweiBookmarkUseCase {

    /**
     * Each cache replays only its latest list, so late subscribers get the current history at
     * once. Its `value` is read for in-place edits and is null until the first reload publishes.
     */
    private val vodHistoryObservable = ReplaySubject.createWithSize<List<VodItem>>(1)
    private val programHistoryObservable = ReplaySubject.createWithSize<List<ProgramBookmark>>(1)

    /**
     * Guest profiles never create bookmarks. The duration goes in as a string parameter named
     * "duration", and the update time is the current clock. On success, the one-element bookmark
     * list is merged into the matching cache. Errors are dropped, so a failed request leaves the
     * caches untouched.
     */
    override fun createBookmarkAsync(
        bookmarkType: BookmarkType,
        itemID: String,
        rangeTime: Long,
        duration: Long,
    ) {
        if (profilesUseCase.isGuest()) return
        val bookmarkRequest = CreateBookmarkRequest(
            listOf(
                Bookmark(
                    bookmarkType,
                    listOf(
                        NamedParameter("duration", listOf(duration.toString()))
                    ),
                    itemID = itemID,
                    rangeTime = rangeTime,
                    updateTime = Date().time
                )
            ),
            emptyList()
        )
        bookmarkRequestsDisposable.add(
            createBookmark(bookmarkRequest).subscribe(
                { updateBookmarksObservable(bookmarkRequest.bookmarks) },
                { }
            )
        )
    }

    /**
     * Builds a VOD bookmark that also carries a "seasonId" parameter. It goes through the private
     * overload, which applies the same guest check and cache merge.
     */
    override fun createBookmarkForSeriesAsync(
        vodId: String,
        seasonId: String,
        seriesId: String,
        position: Long,
        duration: Long,
    ) {
        createBookmarkAsync(
            CreateBookmarkRequest(
                listOf(
                    Bookmark(
                        BookmarkType.VOD,
                        listOf(
                            NamedParameter("seasonId", listOf(seasonId)),
                            NamedParameter("duration", listOf(duration.toString()))
                        ),
                        emptyList(),
                        seriesId,
                        position,
                        null,
                        vodId,
                        BookmarkType.VOD.value,
                        Date().time
                    )
                ),
                null
            )
        )
    }

    /**
     * This is an unbounded ReplaySubject, so a new subscriber receives every `true` emitted since
     * construction, not just the latest one.
     */
    private val changeProgramBookmarkSubject: ReplaySubject<Boolean> = ReplaySubject.create()

    override fun isChangeProgramBookmark(): ReplaySubject<Boolean> = changeProgramBookmarkSubject

    /**
     * Position, count and update time are packed by the mapper into the single Long sent as
     * rangeTime. The cache update later reads back the second component of the decoded pair.
     */
    override fun createProgramBookmarkAsync(
        programId: String,
        position: Long,
        updateTime: Long,
        count: Long
    ) {
        val encodeValue = BookmarksMapper.codeUpdatePositionAndCount(
            updateTime, position, count
        )
        createBookmarkAsync(
            CreateBookmarkRequest(
                listOf(
                    Bookmark(
                        BookmarkType.PROGRAM,
                        itemID = programId,
                        rangeTime = encodeValue,
                        updateTime = updateTime,
                    )
                )
            )
        )
    }

    override fun getContinueWatchingSecondForVodId(vodId: String): Long {
        return bookmarkRepo.getContinueWatchingSecondForVodId(vodId)
    }

    /**
     * On success, the local entry for the item is removed, then a full reload runs. That reload
     * also clears all local bookmarks before fetching.
     */
    override fun deleteBookmarkAsync(
        bookmarkType: BookmarkType,
        deleteType: Int,
        itemID: String,
    ) {
        bookmarkRequestsDisposable.add(
            deleteBookmark(listOf(bookmarkType), deleteType, listOf(itemID))
                .subscribe(
                    {
                        deleteLocalBookmark(itemID)
                        updateBookmarksAsync()
                    },
                    { }
                )
        )
    }

    /**
     * Each emission is copied into a new list and compared by equality with the previous one, so
     * subscribers skip repeats of an unchanged history.
     */
    override fun getBookmarks(): Observable<List<VodItem>> = vodHistoryObservable
        .applyIoToIoSchedulers()
        .map { vods -> vods.toList() }
        .distinctUntilChanged { previous, current -> previous == current }

    override fun getViewedVods(): Observable<List<VodItem>> {
        return vodHistoryObservable
    }

    override fun getViewedPrograms(): Observable<List<ProgramBookmark>> {
        return programHistoryObservable
    }

    /**
     * Items watched within the last seven days go to the first category. Older items, and items
     * whose date is null, go to the second.
     */
    override fun mapVodBookmarkToCategories(it: List<VodItem>): List<VodBookmarksCategory> {
        val categories = mutableListOf(
            VodBookmarksCategory("Смотрели на этой неделе", mutableListOf(), UIVodType.History),
            VodBookmarksCategory("Смотрели раньше", mutableListOf(), UIVodType.History)
        )

        for (bookmark in it) {
            if (isLaterThanWeekAgo(bookmark.lastWatchedDate)) {
                categories.last().items.add(bookmark)
            } else {
                categories.first().items.add(bookmark)
            }
        }

        // The result keeps only categories whose bookmarks list is non-empty. If there are no
        // items, it returns an empty list.
        return categories.filter { category -> category.bookmarks.isNotEmpty() }
    }

    /**
     * The reload uses the parental-control rating that is current at the time of the call.
     */
    override fun updateBookmarksAsync() {
        updateBookmarksAsync(getParentControlRating())
    }

    override fun updateBookmarksAsync(parentRating: ParentControlRating) {
        // Local bookmarks are cleared before the fetch is even subscribed. If the fetch fails, the
        // local store stays empty while the cached lists keep their old values.
        deleteLocalBookmarks()
        bookmarkRequestsDisposable.add(
            getBookmarks(parentRating)
                .delaySubscription(500, TimeUnit.MILLISECONDS)
                .subscribe(
                    { (vods, programs) ->
                        vodHistoryObservable.onNext(vods)
                        // The program-change signal is sent only after both caches hold the new
                        // lists.
                        programHistoryObservable.onNext(programs)
                        isChangeProgramBookmark().onNext(true)
                    },
                    { }
                )
        )
    }

    private fun getBookmarks(parentControlRating: ParentControlRating): Single<Pair<List<VodItem>, List<ProgramBookmark>>> {
        return bookmarkRepo.getBookmarks(parentControlRating)
            .compose(applySchedulersIoToMainForSingle())
    }

    /**
     * After a successful delete, only the first type and the first id are checked. The program
     * cache is trimmed only when the first type is PROGRAM.
     */
    override fun deleteBookmark(
        bookmarkTypes: List<BookmarkType>,
        deleteType: Int,
        itemIDs: List<String>,
    ): Completable {
        return bookmarkRepo.deleteBookmark(bookmarkTypes, deleteType, itemIDs)
            .compose(applySchedulersIoToMainForCompletable())
            .doOnComplete {
                if (bookmarkTypes.firstOrNull() == BookmarkType.PROGRAM)
                    removeFromProgramBookmarksObservable(itemIDs.firstOrNull())
            }
    }

    private fun removeFromProgramBookmarksObservable(itemId: String?) {
        // Nothing is cached yet, so there is nothing to trim.
        val savedBookmarks = programHistoryObservable.value ?: return
        val bookmark = savedBookmarks.firstOrNull { it.id == itemId }
        if (bookmark != null) {
            programHistoryObservable.onNext(savedBookmarks.toMutableList().apply {
                remove(bookmark)
            })
        } else {
            // The item is not in the cache, so the whole history is fetched again.
            updateBookmarksAsync()
        }
    }

    private fun createBookmarkAsync(bookmarkRequest: CreateBookmarkRequest) {
        if (profilesUseCase.isGuest()) return

        bookmarkRequestsDisposable.add(
            createBookmark(bookmarkRequest).subscribe(
                {
                    updateBookmarksObservable(bookmarkRequest.bookmarks)
                },
                { }
            )
        )
    }

    /**
     * `first()` needs a non-empty list. Every caller in this class passes exactly one bookmark,
     * and that bookmark's type decides which cache is edited.
     */
    private fun updateBookmarksObservable(bookmarks: List<Bookmark>) {
        if (bookmarks.first().bookmarkType == BookmarkType.PROGRAM) {
            updateProgramBookmarksObservable(bookmarks)
            return
        }

        // With no cached history there is nothing to merge into. The next full reload will bring
        // in the new bookmark.
        val savedBookmarks = vodHistoryObservable.value ?: return

        bookmarks.forEach { bookmark ->
            val savedBookmark = savedBookmarks.firstOrNull { it.id == bookmark.itemID }
            if (savedBookmark != null) {
                // The entry's progress and total duration come from the bookmark's duration
                // parameter. If that parameter is missing, the value 0 is used, which makes
                // progress 0.
                val updatedVod = savedBookmark.copy(
                    lastWatchedTime = bookmark.rangeTime,
                    lastWatchedDate = bookmark.updateTime,
                    progress = calculateProgress(
                        bookmark.rangeTime,
                        (bookmark.duration() ?: 0).toInt()
                    ),
                    lastWatchedTotalDuration = (bookmark.duration() ?: 0).toInt()
                )
                val result = savedBookmarks.toMutableList()
                result.remove(savedBookmark)
                // The updated item is moved to the front, so the history stays ordered with the
                // most recently watched item first.
                result.add(0, updatedVod)
                vodHistoryObservable.onNext(result)
            } else {
                // A bookmark for an item that is not yet in the history triggers a full reload
                // rather than a local insert.
                updateBookmarksAsync()
            }
        }
    }

    private fun updateProgramBookmarksObservable(bookmarks: List<Bookmark>) {
        // The change signal fires before the cache check, so it is emitted even when the cache is
        // empty and the method returns early.
        isChangeProgramBookmark().onNext(true)

        val savedBookmarks = programHistoryObservable.value ?: return
        val savedBookmark = savedBookmarks.firstOrNull { it.id == bookmarks.first().itemID }
        if (savedBookmark != null) {
            // Only updateTime is replaced. It is taken from the second component of the decoded
            // rangeTime, not from the bookmark's own updateTime field.
            val updatedProgram = savedBookmark.copy(
                updateTime = BookmarksMapper.decodeUpdatePositionAndCount(bookmarks.first().rangeTime).second
            )
            val result = savedBookmarks.toMutableList()
            result.remove(savedBookmark)
            // The updated program is placed first, matching the most-recent-first order used for
            // VODs.
            result.add(0, updatedProgram)
            programHistoryObservable.onNext(result)
        } else {
            updateBookmarksAsync()
        }
    }

    private fun createBookmark(bookmarkRequest: CreateBookmarkRequest): Completable {
        return bookmarkRepo.createBookmark(bookmarkRequest)
            .compose(applySchedulersIoToMainForCompletable())
    }

    fun getLocalVodBookmarks(): List<BookmarkForUI> {
        return bookmarkRepo.getLocalBookmarks()
    }

    private fun deleteLocalBookmark(itemId: String) {
        bookmarkRepo.deleteLocalBookmark(itemId)
    }

    private fun deleteLocalBookmarks() {
        bookmarkRepo.deleteLocalBookmarks()
    }

    private fun getParentControlRating(): ParentControlRating {
        return parentControlUseCase.getCurrentParentalControlRating()
    }

    /**
     * The result is a whole-number percentage with integer division. For example, rangeTime 1800
     * with duration 3600 gives 50, and a duration of 0 or less gives 0. Positions past the
     * duration give values above 100.
     */
    private fun calculateProgress(rangeTime: Long, duration: Int): Int {
        return if (duration > 0) (rangeTime * 100 / duration).toInt() else 0
    }

    // True when the time is unknown or older than seven days.
    private fun isLaterThanWeekAgo(time: Long?): Boolean {
        return time == null || time < System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7)
    }
}
