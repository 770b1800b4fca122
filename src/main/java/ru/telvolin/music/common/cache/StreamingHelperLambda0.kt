/*
 * Runs one of several unrelated actions, chosen by classId, and casts its three untyped arguments
 * to the types that branch needs. Branch 0 runs a download and reports one success event or the
 * error to an Rx emitter. Branches 1 and 2 put a loaded drawable on a card view. Any other id
 * forwards to a HugeArgsDao helper. Arguments of the wrong type for a classId throw
 * ClassCastException inside run.
 */
package ru.telvolin.music.common.cache

import android.graphics.drawable.Drawable
import io.reactivex.ObservableEmitter
import ru.telvolin.epg_domain.model.PlayBillCategory
import ru.telvolin.mtstv.common.posters2.view.EpisodeCardLayoutView
import ru.telvolin.mtstv.common.posters2.view.PlayBillCategoryCardView
import ru.telvolin.music.common.cache.downloader.Downloader
import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.userscontentstorage.database.dao.HugeArgsDao

/** Runnable shared by several call sites; [classId] selects which action runs. */
class StreamingHelperLambda0(
    val classId: Int,
    val arg0: Any?,
    val arg1: Any?,
    val arg2: Any?,
) : Runnable {

    override fun run() {
        when (classId) {
            0 -> {
                val downloader = arg0 as Downloader
                @Suppress("UNCHECKED_CAST")
                val emitter = arg1 as ObservableEmitter<StreamingHelper.DownloadResultEvent>
                val track = arg2 as Track
                try {
                    downloader.download()
                    emitter.onNext(StreamingHelper.DownloadResultEvent(DownloadResult.SUCCESS, track))
                    emitter.onComplete()
                } catch (e: Exception) {
                    emitter.onError(e)
                }
            }
            1 -> {
                val id = arg0 as String
                val view = arg1 as EpisodeCardLayoutView
                val drawable = arg2 as Drawable?
                if (id == view.data.episode?.vodId) {
                    view.frameLayout.hideShimmer()
                    view.mainImageView.setImageDrawable(drawable)
                    view.setDescription()
                }
            }
            2 -> {
                val view = arg0 as PlayBillCategoryCardView
                val name = arg1 as String
                val drawable = arg2 as Drawable?
                val data: PlayBillCategory? = view.data
                if (data?.name == name) {
                    // A null drawable leaves the current picture in place, but the category name
                    // is still set.
                    if (drawable != null) {
                        view.binding.playbillCategoryPicture.setImageDrawable(drawable)
                    }
                    view.binding.playbillCategoryName.text = name
                }
            }
            else -> HugeArgsDao.`$r8$lambda$ZblSTV2cQduhGtGFJ_v1cZQWpTs`(
                arg0 as HugeArgsDao,
                arg1 as Collection<*>,
                arg2 as Function1<*, *>
            )
        }
    }
}
