/*
 * Wraps a case number and two untyped values in one Runnable; run() casts f0 and f1 to the types
 * that case expects and performs it. Cases 0 to 3 have their bodies inline, and the rest forward
 * to static helpers on the database transaction classes.
 */
package ru.telvolin.music.utils.rx

import android.view.View
import io.reactivex.ObservableEmitter
import ru.telvolin.mtstv.common.ChannelPurchaseScreen
import ru.telvolin.mtstv.common.purchase.channel.packages.ProgressChannelPackagePurchaseFragment
import ru.telvolin.mtstv.common.views.epgBottomProgramView.EpgBottomProgramView
import ru.telvolin.music.common.media.control.PlaybackControlImpl
import ru.telvolin.music.common.media.queue.PlaybackQueue
import ru.telvolin.music.userscontentstorage.database.dao.AlbumTransaction
import ru.telvolin.music.userscontentstorage.database.dao.CatalogAlbumTransaction
import ru.telvolin.music.userscontentstorage.database.dao.CatalogPlaylistTransaction
import ru.telvolin.music.userscontentstorage.database.dao.CatalogTrackTransaction
import ru.telvolin.music.userscontentstorage.database.dao.PlaylistTransaction
import ru.telvolin.music.userscontentstorage.database.dao.TrackTransaction
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import timber.log.Timber

// Runs one of several unrelated lambdas, selected by classId, with the two captured values.
// Collection and list element types are left to the called methods.
@Suppress("UNCHECKED_CAST")
class ExternalSyntheticLambda(
    val classId: Int,
    val f0: Any?,
    val f1: Any?) : Runnable {
    /**
     * Nothing is checked before casting: if f0 or f1 is not of the type the chosen case expects,
     * run() throws ClassCastException.
     */
    override fun run() {
        when (classId) {
            0 -> {
                val observer = f0 as RxContentObserver<Any>
                val emitter = f1 as ObservableEmitter<Any?>
                if (!emitter.isDisposed) {
                    // Pushes the current value of the supplier held by the RxContentObserver in
                    // f0; the disposed check keeps a value from reaching a subscriber that has
                    // already left.
                    emitter.onNext(observer.mFunc.get())
                }
            }
            1 -> {
                val fragment = f0 as ProgressChannelPackagePurchaseFragment
                val playing = f1 as ChannelForPlaying
                // Navigates back through the fragment's router to the purchase screen for the
                // captured channel.
                ProgressChannelPackagePurchaseFragment.`_access$getRouter`(fragment)
                    .backTo(ChannelPurchaseScreen(playing))
            }
            2 -> {
                val view = f0 as EpgBottomProgramView
                val parent = f1 as View
                // Example: a parent 41 pixels tall gives the description 3 lines, while a height
                // of 40 or less gives 4.
                view.tvDesc.maxLines = if (parent.height > 40) 3 else 4
            }
            3 -> {
                val impl = f0 as PlaybackControlImpl
                val queue = f1 as PlaybackQueue
                Timber.i("Starting playback queue")
                // The flag is set before startEmitting(queue), so it is already true when the
                // queue starts emitting.
                impl.mStartPlaybackOnPreparation = true
                impl.startEmitting(queue)
            }
            // Each remaining case passes the transaction in f0 and its String, Collection or List
            // argument in f1 to a static helper on that transaction class.
            4 -> AlbumTransaction.`$r8$lambda$46wNWTbTRPIlCGg6qudHGTIDZF0`(f0 as AlbumTransaction, f1 as Collection<Nothing>)
            5 -> AlbumTransaction.`$r8$lambda$haBsLD1KK5fu7hPv7_GeAvfhzls`(f0 as AlbumTransaction, f1 as String)
            6 -> CatalogAlbumTransaction.`$r8$lambda$EyppNucpQkDRtY3e7OkHMeyzMQQ`(f0 as CatalogAlbumTransaction, f1 as String)
            7 -> CatalogAlbumTransaction.`$r8$lambda$eVoi7iC5ub7d1qwatAIbwT2B_mI`(f0 as CatalogAlbumTransaction, f1 as Collection<Nothing>)
            8 -> CatalogPlaylistTransaction.`$r8$lambda$WytRC2DPMdn05LxggO3iW301KS0`(f0 as CatalogPlaylistTransaction, f1 as List<Nothing>)
            9 -> CatalogPlaylistTransaction.`$r8$lambda$GC300DnL_wzVe6LbRiFK8tcdKA8`(f0 as CatalogPlaylistTransaction, f1 as Collection<Nothing>)
            10 -> CatalogTrackTransaction.`$r8$lambda$_7WQgk6M2k2Nr_RPy75rz6Ne2dc`(f0 as CatalogTrackTransaction, f1 as Collection<Nothing>)
            11 -> PlaylistTransaction.`$r8$lambda$wM1Qp1y272m_mSqJSSXj5j4PMb8`(f0 as PlaylistTransaction, f1 as Collection<Nothing>)
            // Any classId above 12 or below 0 falls through to the TrackTransaction branch that
            // follows.
            12 -> PlaylistTransaction.`$r8$lambda$z5ImQXMEPqdYg17HcU3qwNk9NIc`(f0 as PlaylistTransaction, f1 as List<Nothing>)
            else -> TrackTransaction.`$r8$lambda$DVZB08KkWAOm2JO3rAVCG_5i1LY`(f0 as TrackTransaction, f1 as Collection<Nothing>)
        }
    }
}
