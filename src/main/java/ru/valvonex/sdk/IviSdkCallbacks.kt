/*
 * Implements many listener, visitor and function interfaces in one class, so a single object can
 * stand in for any of them. Each object is built with a target `arg` and a selector `classId`.
 * Each override casts `arg` to the type it expects and forwards the call to a static helper or to
 * `arg` itself. Overrides that serve several handlers branch on `classId` first, and any value
 * they do not match goes to their `else` branch. Nothing ties `classId` to the runtime type of
 * `arg`, so a caller must pair them correctly and use the object only through the matching
 * interface, or the cast throws ClassCastException.
 */
package ru.valvonex.sdk

import android.database.sqlite.SQLiteDatabase
import android.view.KeyEvent
import android.view.View

import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.BrowseFrameLayout
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.ResolvingDataSource

import com.google.android.gms.tasks.OnFailureListener

import io.reactivex.SingleEmitter
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Function
import io.reactivex.rxjava3.functions.Consumer

import java.io.File
import java.io.InputStream

import okhttp3.Response

import ru.valvonex.download.offlinecatalog.ContentInfoChecker
import ru.valvonex.download.offlinecatalog.HistoryChecker
import ru.valvonex.mapi.RequestRetrier
import ru.valvonex.models.AppLog
import ru.valvonex.models.CookieSync
import ru.valvonex.models.billing.ProductOptions
import ru.valvonex.models.content.CookieSyncUrl
import ru.valvonex.models.content.IContent
import ru.valvonex.models.content.Video
import ru.valvonex.models.content.VideoWatchtime
import ru.valvonex.models.user.User
import ru.valvonex.player.adapter.MediaAdapterController
import ru.valvonex.player.adapter.OnTimedTextListener
import ru.valvonex.player.adv.AdvBlock
import ru.valvonex.player.flow.BasePlaybackFlowController
import ru.valvonex.player.flow.EpisodesBlockHolder
import ru.valvonex.player.flow.PlaybackFlowController
import ru.valvonex.player.model.EpisodesBlockRepository
import ru.valvonex.player.model.EpisodesHolderImpl
import ru.valvonex.player.model.WatchElseBlockHolderImpl
import ru.valvonex.player.model.WatchElseBlockRepository
import ru.valvonex.player.session.ConnectionCheckerListener
import ru.valvonex.player.timedtext.TimedTextParser
import ru.valvonex.statistics.tasks.OfflineWatchHistoryAction
import ru.valvonex.statistics.tasks.PxAuditSendAction
import ru.valvonex.statistics.tasks.filter.OfflineWatchHistoryFilter
import ru.valvonex.storage.db.DatabaseStorageSqliteImpl
import ru.valvonex.storage.db.ModifyOperations
import ru.valvonex.tools.UrlDataSizeGetter
import ru.valvonex.tools.persisttask.PersistTask
import ru.valvonex.tools.retrier.Retrier
import ru.valvonex.tools.view.AnimVisibleController
import ru.valvonex.utils.Assert
import ru.valvonex.utils.Checker
import ru.valvonex.utils.DoubleVisitor
import ru.valvonex.utils.EachVisitor
import ru.valvonex.utils.IoUtils
import ru.valvonex.utils.NetworkUtils
import ru.telvolin.feature_mts_music_impl.vitrina.features.OnBindItemListener
import ru.telvolin.mtstv.common.media.dash.DashPlayerAdapter
import ru.telvolin.mtstv.common.menu_screens.profile.resetpin.ResetProfilePinFragment
import ru.telvolin.mtstv.common.posters2.presenter.CustomListRowPresenter
import ru.telvolin.mtstv.common.settings.SettingsCurtainFragment
import ru.telvolin.music.common.cache.DownloadHistoryBus
import ru.telvolin.music.common.media.queue.PlaybackQueue
import ru.telvolin.music.common.media.queue.SupersedingPlaybackQueueBuilderProvider
import ru.telvolin.music.common.service.sync.SyncContext
import ru.telvolin.music.common.service.sync.SyncWorker
import ru.telvolin.music.common.service.sync.job.LikesSyncJob
import ru.telvolin.music.common.service.sync.usecases.UpdatePlaylistsCoverInfoUseCaseImpl
import ru.telvolin.music.data.LikeOperation

/**
 * Single callback object that forwards each interface call to the handler selected by [classId].
 */
class IviSdkCallbacks(val arg: Any?, val classId: Int) : OnTimedTextListener,
    UrlDataSizeGetter.OnSizeListener, Checker<Any?>, PlaybackFlowController.ConnectionCheckListener,
    EpisodesBlockRepository.OnCompilationLoadedListener,
    EpisodesBlockRepository.OnProductOptionsLoadedListener,
    WatchElseBlockRepository.OnWatchElseLoadedListener,
    NetworkUtils.InputHandler<Any?>, Consumer<VideoWatchtime>, Retrier.OnPostExecuteResultListener<Any?>,
    ModifyOperations<Any?>,
    EachVisitor<Any?>, DoubleVisitor<Any?>,
    NetworkUtils.ConnectionHandler<Any?>, OnBindItemListener, ResolvingDataSource.Resolver,
    BrowseFrameLayout.OnFocusSearchListener, OnFailureListener,
    BaseGridView.OnUnhandledKeyListener,
    BiConsumer<Any?, Any?>, Function<Any, Any>, SyncContext.ProgressListener {

    //OnTimedTextListener
    override fun onTimedText(cues: CharSequence?) {
        // The nullable cast passes a null arg through to the static handler instead of failing
        // here. A non-null arg of another type still throws ClassCastException.
        MediaAdapterController.onTimedText(arg as MediaAdapterController?, cues)
    }

    //OnSizeListener
    override fun onSize(size: Long) {
        // The byte size from UrlDataSizeGetter is handed, together with the AdvBlock in arg, to
        // AdvBlock's static handler.
        AdvBlock.onSize(arg as AdvBlock?, size)
    }

    //ConnectionCheckListener
    override fun onChecked(result: Boolean) {
        (arg as ConnectionCheckerListener).onConnectionChecked(result)
    }

    //OnCompilationLoadedListener
    override fun onCompilationLoaded(iContent: IContent?) =
        EpisodesHolderImpl.onCompilationLoaded(
            arg as EpisodesBlockHolder.OnCompilationLoadedListener?,
            iContent
        )


    //OnProductOptionsLoadedListener
    override fun onProductOptionsLoaded(productOptions: ProductOptions?) =
        EpisodesHolderImpl.onProductOptionsLoaded(
            arg as EpisodesBlockHolder.OnProductOptionsLoadedListener?,
            productOptions
        )

    //OnWatchElseLoadedListener
    override fun onWatchElseLoaded(watchElseVideos: Array<Video>?) =
        WatchElseBlockHolderImpl.onWatchElseLoaded(
            arg as WatchElseBlockHolderImpl?,
            watchElseVideos
        )

    //InputHandler
    override fun handleInput(input: InputStream?) =
        when (classId) {
            // classId 8 parses the stream with the TimedTextParser in arg. Every other classId
            // hands the stream to PxAuditSendAction's static handler, so any unlisted value ends
            // up there.
            8 -> (arg as TimedTextParser).parse(input)
            else -> PxAuditSendAction.handleInput(
                arg as PxAuditSendAction?,
                input
            )
        }

    //ConnectionHandler
    override fun handleConnection(connection: Response?) =
        IoUtils.handleConnection(arg as File?, connection)

    // ModifyOperations
    override fun modify(db: SQLiteDatabase?) =
        when (classId) {
            // classId 13 writes the AppLog held in arg. Any other classId treats arg as a
            // PersistTask, so both record kinds share this single modify override.
            13 -> DatabaseStorageSqliteImpl.modify(arg as AppLog?, db)
            else -> DatabaseStorageSqliteImpl.modify(arg as PersistTask?, db)
        }

    //DoubleVisitor
    override fun visit(stringBuilder: Any?, size: Int, total: Int) {
        // arg supplies the StringBuilder. The visited item and both counters are passed unchanged
        // to Assert.visit.
        Assert.visit(arg as StringBuilder?, stringBuilder, size, total)
    }

    //EachVisitor
    override fun visit(view: Any?, value: Int) {
        // The visited item is cast to View, so this visitor only works over views. arg supplies
        // the AnimVisibleController.Builder that receives them.
        AnimVisibleController.Builder.visit(arg as AnimVisibleController.Builder?, view as View?, value)
    }

    //ProgressListener
    //SyncContext.ProgressListener
    override fun onProgressChanged() =
        SyncWorker.onProgressChanged(arg as SyncWorker?)

    //BiConsumer
    override fun accept(t1: Any?, t2: Any?) {
        (arg as Function2<Any?, Any?, Unit>).invoke(t1, t2)
    }

    //Consumer
    override fun accept(watchtime: VideoWatchtime) {
        // The Consumer signature makes watchtime non-null. It is passed with the HistoryChecker
        // listener from arg to IviSdk's handler.
        IviSdk.onWatchtimeLoaded(arg as HistoryChecker.Listener?, watchtime)
    }

    //Function
    override fun apply(result: Any): Any =
        when (classId) {
            // classId 25 filters the event against the collection in arg. It copies the result
            // into a LinkedHashSet, which drops duplicates but keeps the order that
            // filterNotPermanent produced.
            25 -> LinkedHashSet(
                (result as DownloadHistoryBus.Event).filterNotPermanent(arg as Collection<Nothing>)
            )
            // classId 26 passes a PlaybackQueue to the provider's static apply, and 28 passes a
            // LikeOperation to LikesSyncJob. Every other classId expects a List for the playlists
            // cover use case.
            26 -> SupersedingPlaybackQueueBuilderProvider.apply(
                arg as SupersedingPlaybackQueueBuilderProvider?,
                result as PlaybackQueue?
            )
            28 -> LikesSyncJob.apply(arg as LikesSyncJob?, result as LikeOperation?)
            else -> UpdatePlaylistsCoverInfoUseCaseImpl.apply(
                arg as UpdatePlaylistsCoverInfoUseCaseImpl?,
                result as List<*>?
            )
        }

    //Checker
    override fun accept(p0: Any?): Boolean =
        when (classId) {
            // classId 3 checks a CookieSync against the CookieSyncUrl in arg. Any other value
            // compares the incoming OfflineWatchHistoryAction with the one fixed in arg at
            // construction.
            3 -> BasePlaybackFlowController.accept(
                arg as CookieSyncUrl?,
                p0 as CookieSync?
            )
            else -> {
                OfflineWatchHistoryFilter.accept(
                    arg as OfflineWatchHistoryAction?, p0 as OfflineWatchHistoryAction?
                )
            }
        }

    //OnUnhandledKeyListener
    override fun onUnhandledKey(event: KeyEvent): Boolean {
        // Returns true only when the holder has a key listener and that listener reports the key
        // as handled. A missing listener yields null, and null == true is false, so the key stays
        // unhandled. arg.view compiles because arg is a val and is smart-cast to the ViewHolder.
        return (arg as CustomListRowPresenter.ViewHolder).mOnKeyListener?.onKey(
            arg.view,
            event.keyCode,
            event
        ) == true
    }

    //OnFailureListener
    override fun onFailure(exception: Exception) {
        (arg as SingleEmitter<*>).onError(exception)
    }

    // Retrier.OnPostExecuteResultListener
    override fun onPostExecute(result: Any?, container: RequestRetrier.MapiErrorContainer?) {
        // classId 9 delivers an IContent to a ContentInfoChecker listener. Any other classId
        // delivers a User to a generic retrier listener. In both cases the error container is
        // forwarded untouched.
        when (classId) {
            9 -> {
                IviSdk.onPostExecute(
                    arg as ContentInfoChecker.Listener?,
                    result as IContent?,
                    container
                )
            }
            else -> {
                IviSdk.onPostExecute(
                    arg as Retrier.OnPostExecuteResultListener<*>?,
                    result as User?,
                    container
                )
            }
        }
    }

    //BrowseFrameLayout.OnFocusSearchListener
    override fun onFocusSearch(focused: View?, direction: Int): View? {
        // classId 20 serves ResetProfilePinFragment and any other classId serves
        // SettingsCurtainFragment. Both branches apply the same focus rules to their own fragment.
        return when (classId) {
            20 -> {
                val fragment = arg as ResetProfilePinFragment
                // While the menu list has focus, FOCUS_LEFT moves to the back button. Any other
                // direction returns the currently focused view to BrowseFrameLayout.
                if (fragment.binding.menuRecycler.hasFocus()) {
                    // Remember the selected menu item so focus can come back to it
                    fragment.lastSelectedPosition = fragment.settingsAdapter.previousSelectedPos
                    if (direction == View.FOCUS_LEFT) fragment.binding.backBtn else focused
                } else if (direction == View.FOCUS_RIGHT) {
                    // Outside the menu, FOCUS_RIGHT returns to the row saved in
                    // lastSelectedPosition. If that row has no bound view holder, the result is
                    // null.
                    fragment.binding.menuRecycler
                        .findViewHolderForAdapterPosition(fragment.lastSelectedPosition)?.itemView
                } else {
                    // A null result makes BrowseFrameLayout fall back to its default focus search.
                    null
                }
            }
            else -> {
                // Same rules as the classId 20 branch, applied to the binding and adapter of
                // SettingsCurtainFragment.
                val fragment = arg as SettingsCurtainFragment
                if (fragment.binding.menuRecycler.hasFocus()) {
                    // Remember the selected menu item so focus can come back to it
                    fragment.lastSelectedPosition = fragment.settingsAdapter.previousSelectedPos
                    if (direction == View.FOCUS_LEFT) fragment.binding.backBtn else focused
                } else if (direction == View.FOCUS_RIGHT) {
                    fragment.binding.menuRecycler
                        .findViewHolderForAdapterPosition(fragment.lastSelectedPosition)?.itemView
                } else {
                    null
                }
            }
        }
    }

    // ResolvingDataSource.Resolver
    // Adds an Origin header to the request for the player timing URL
    override fun resolveDataSpec(baseDataSpec: DataSpec): DataSpec {
        // Only a request whose URI string exactly equals the timing URL gets the header. A URI
        // that differs in any way, even only in its query, is returned unchanged.
        // setHttpRequestHeaders replaces the spec's header map with this single entry.
        return if (baseDataSpec.uri.toString() == (arg as DashPlayerAdapter).playerTimingConfig.timing) {
            baseDataSpec.buildUpon().setHttpRequestHeaders(
                hashMapOf("Origin" to "https://origin.example")
            ).build()
        } else baseDataSpec
    }

}
