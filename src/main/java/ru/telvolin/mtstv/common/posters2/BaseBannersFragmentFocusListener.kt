/*
 * Reacts to global focus changes for several unrelated views through one listener class, choosing
 * the behavior by classId and casting target to the owner it expects. A classId paired with the
 * wrong target throws ClassCastException. For the banners fragment, it switches the banner row
 * between selected and unselected, starts or stops trailers and carousel auto-scroll, and may
 * start the long-click onboarding. For the other owners, it highlights persons or rows, steers
 * focus in a playing queue, or makes program cards focusable again.
 */
package ru.telvolin.mtstv.common.posters2

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Row
import kotlinx.coroutines.launch
import ru.telvolin.feature.music.domain.model.Track
import ru.telvolin.feature_content_screen_impl.features.description.CardContentPersonView
import ru.telvolin.feature_content_screen_impl.features.description.PersonsView
import ru.telvolin.feature_mts_music_impl.player.features.queue.PlayingQueueView
import ru.telvolin.feature_mts_music_impl.vitrina.ui.RowView
import ru.telvolin.feature_mts_music_impl.vitrina.ui.RowsSelectionHelper
import ru.telvolin.mtstv.common.media.tv.controls.tvPlayer.TvPlayerControlsView
import ru.telvolin.mtstv.common.posters2.presenter.ShelfHeaderItem
import ru.telvolin.mtstv.common.posters2.view.BannerCardView
import ru.telvolin.mtstv.common.posters2.view.VodCardLayoutView
import ru.telvolin.mtstv.common.views.epgBottomProgramView.EpgBottomProgramView
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemContent

class BaseBannersFragmentFocusListener(private val target: Any, private val classId: Int) : ViewTreeObserver.OnGlobalFocusChangeListener {
    // classId selects the owner type of target: fragment, persons view, queue view, rows helper or player controls
    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        when (classId) {
            0 -> {
                with(target as BaseBannersFragment) {
                    if (oldFocus != null || newFocus != null) {
                        // Focus on a banner card marks the row selected in both the view model and
                        // the presenter. The trailer timer starts only when a banner is current,
                        // and pending auto-scroll is removed only on the move into the row.
                        if (newFocus is BannerCardView) {
                            (bannersViewModel.let {
                                it.isRowSelected = true

                                if (it.currentBanner != null) {
                                    it.startTrailerTimer()
                                }
                            })
                            (bannerRowPresenter.let {
                                if (!it.isRowSelected) {
                                    it.gridView?.removeCallbacks(it.selectNextItemRunnable)
                                }

                                it.isRowSelected = true
                            })
                        } else {
                            // Leaving the banners cancels the timer and the trailer URL request
                            // once. Auto-scroll restarts only if the presenter still had the row
                            // selected.
                            bannersViewModel.let { viewModel ->
                                if (viewModel.isRowSelected) {
                                    viewModel.isRowSelected = false

                                    viewModel.trailerTimerTask?.cancel()

                                    viewModel.trailerUrlDisposable?.dispose()
                                }
                            }

                            bannerRowPresenter.let { presenter ->
                                if (presenter.isRowSelected) {
                                    presenter.runAutoScroll()
                                }

                                presenter.isRowSelected = false
                            }

                            // The trailer player is stopped on every focus change outside a banner
                            // card, even when the row was already unselected.
                            trailerPlayer.player.stop()
                        }
                    }

                    // Follows the same onboarding rules as the fragment's own focus listener. A
                    // pending job is cancelled, and a new one starts only for the first card of a
                    // content shelf while resumed and for a non-guest.
                    val objectAdapter = mAdapter
                    val count = objectAdapter.size()
                    if (currentSelectedRowIndex >= 0 && currentSelectedRowIndex < count) {
                        val onboarding = longClickOnboardingLauncher
                        val item = objectAdapter[currentSelectedRowIndex]
                        val row = item as? Row
                        val currentScreenName = screenName
                        if (onboarding.needToShowOnboarding && onboarding.activityProvider != null &&
                            !onboarding.isGuestUseCase.profilesRepo.isGuest()
                        ) {
                            onboarding.launchJob?.cancel()
                            if (newFocus is VodCardLayoutView && row is ListRow) {
                                val shelfId = (row.headerItem as? ShelfHeaderItem)?.shelfId
                                val rowAdapter = row.adapter
                                if (shelfId != null && rowAdapter != null && rowAdapter.size() > 0) {
                                    val firstItem = rowAdapter[0]
                                    // Onboarding is shown only for content shelves, not for user lists
                                    if ((firstItem is VodItem || firstItem is ShelfItemContent) &&
                                        shelfId != "continue_viewing" && shelfId != "favorite_vod"
                                    ) {
                                        val parent = newFocus.parent as? ViewGroup
                                        if (parent?.getChildAt(0) == newFocus) {
                                            onboarding.launchJob = onboarding.scope.launch {
                                                onboarding.showOnboarding(newFocus, firstItem, currentScreenName)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            1 -> {
                val personView = target as PersonsView
                // Persons count as selected when the new focus is inside the actors list. The
                // title and every attached person card follow that flag.
                personView.isPersonsSelected = newFocus != null && (personView.binding.actorsList.findContainingItemView(newFocus) != null)
                personView.binding.actorsTitle.isSelected = personView.isPersonsSelected
                val actorList = personView.binding.actorsList
                for (i in 0 until actorList.childCount) {
                    with(actorList.getChildAt(i)) {
                        (this as? CardContentPersonView)?.setHighlighted(personView.isPersonsSelected)
                    }
                }
            }
            2 -> {
                val queueView = target as PlayingQueueView
                // Applies only when focus moves from an ImageView to a ConstraintLayout and no
                // scroll is pending. A playable view on screen takes the focus. Otherwise the list
                // scrolls to the playing track and the flag marks the scroll as pending; with no
                // playing track, nothing happens.
                if (oldFocus is ImageView && newFocus is ConstraintLayout && !queueView.shouldScrollToPlayableElement) {
                    val currentFocusViewOnScreen = queueView.playableViewOnScreen
                    if (currentFocusViewOnScreen == null) {
                        val qAdapter = queueView.adapter
                        val playableItem = qAdapter.currentList.find {
                            (it as?  Track)?.run { isPlaying } == true
                        }

                        if (playableItem != null) {
                            val index = qAdapter.currentList.indexOf(playableItem)
                            queueView.shouldScrollToPlayableElement = true
                            queueView.layoutManager.scrollToPosition(index)
                        }

                        return
                    }

                    currentFocusViewOnScreen.requestFocus()

                    return
                }
            }
            3 -> {
                val helper = target as RowsSelectionHelper

                // Focus outside any RowView gives null. That unhighlights the old row and returns
                // before the index changes.
                val oldRow = if (oldFocus != null) {
                    helper.recyclerView.findContainingItemView(oldFocus) as? RowView
                } else null

                val newRow = if (newFocus != null) {
                    val newRow = helper.recyclerView.findContainingItemView(newFocus)
                    newRow as? RowView
                } else null

                // Moves within one row change nothing.
                if (oldRow == newRow) return

                oldRow?.setHighlighted(false)

                newRow?.setHighlighted(true)

                // For example, moving from row 0 to 2 calls onTopRowUnselected, from 2 to 0 calls
                // onTopRowSelected, and from 1 to 2 calls neither.
                val position = newRow?.let { helper.recyclerView.getChildAdapterPosition(it) } ?: return
                if (position != helper.currentSelectedIndex) {
                    // The top menu follows the selection of the first row
                    when {
                        position == 0 -> helper.onTopRowSelectionListener?.onTopRowSelected()
                        helper.currentSelectedIndex == 0 -> helper.onTopRowSelectionListener?.onTopRowUnselected()
                    }

                    helper.currentSelectedIndex = position
                }
            }
            else -> {
                val view = target as TvPlayerControlsView
                // A move between two program views makes every attached child of the programs grid
                // focusable again.
                if (oldFocus is EpgBottomProgramView && newFocus is EpgBottomProgramView) {
                    val horizontalGridView = view.binding.hgvPrograms
                    for (childIndex in 0 until horizontalGridView.childCount) {
                        (horizontalGridView.getChildAt(childIndex) as? View).also { view ->
                            view?.setFocusable(true)
                        }
                    }
                    return
                }
            }
        }
    }
}
