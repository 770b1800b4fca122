/*
 * Leanback presenter for episode cards. It creates one focusable EpisodeCardLayoutView per view
 * holder, and every card gets the same injected bookmark, guest and config objects plus the same
 * poster executor. Binding hands an EpisodeData item to the card's requestPosters. Unbinding
 * resets any card that implements ClearViewCard.
 */
package ru.telvolin.mtstv.common.posters2.presenter

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.cards.ClearViewCard
import ru.telvolin.mtstv.common.posters2.model.EpisodeData
import ru.telvolin.mtstv.common.posters2.utils.LoadPosterThreadFactory
import ru.telvolin.mtstv.common.posters2.view.EpisodeCardLayoutView
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiBookmarkRepo
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiGuestUseCase

class EpisodePresenterNew : Presenter(), KoinComponent{
    /**
     * Resolved lazily through Koin on first access, which happens in onCreateViewHolder; the one
     * instance per presenter is then passed to every card.
     */
    private val bookmarkRepo: HuaweiBookmarkRepo by inject()
    private val guestUseCase: HuaweiGuestUseCase by inject()
    private val configParameterProvider: ConfigParameterProvider by inject()
    /**
     * Two fixed threads with an unbounded queue, shared by every card this presenter creates.
     * Poster loads beyond two wait in the queue and are never rejected; idle threads end after 10 s.
     */
    private val glideExecutor = ThreadPoolExecutor(
        2, 2, 10_000L, TimeUnit.MILLISECONDS,
        LinkedBlockingQueue<Runnable>(), LoadPosterThreadFactory("EpisodePool")
    ).apply { allowCoreThreadTimeOut(true) }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(
            EpisodeCardLayoutView(
                parent.context,
                episodeExecutorService = glideExecutor,
                bookmarkRepo = bookmarkRepo,
                guestUseCase = guestUseCase,
                configParameterProvider = configParameterProvider
            ).apply {
                // Both flags are set so the card can take D-pad focus in the grid as well as focus
                // in touch mode.
                isFocusable = true
                isFocusableInTouchMode = true
            }
        )
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val view = viewHolder.view
        // Items of any other type, or a view of another class, are ignored and the card keeps
        // whatever it showed before.
        if (view is EpisodeCardLayoutView && item is EpisodeData) {
            view.requestPosters(item)
        }
    }

    override fun onUnbindViewHolder(holder: ViewHolder?) {
        (holder?.view as? ClearViewCard)?.also {
            // Clearing the content and dropping the selected state keeps a recycled holder from
            // showing the previous episode.
            it.clearViews()
            it.isSelected = false
        }
    }
}
