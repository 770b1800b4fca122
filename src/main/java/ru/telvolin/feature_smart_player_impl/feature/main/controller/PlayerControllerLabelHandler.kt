/*
 * Handles one store label per call by casting the label and the receiver to the pair of types that
 * classId selects; if either cast fails, a ClassCastException is thrown. Actor-frame and
 * similar-vod labels drive the show and hide animations for the additional-info rows and the dim
 * background. Player labels go to PlayerView itself, and timeline labels are forwarded to the
 * player facade.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.controller

import android.view.View

import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store.ActorFramesStore
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.view.ActorFramesView
import ru.telvolin.feature_smart_player_impl.feature.additional_info.similar_vods.store.SimilarVodsStore
import ru.telvolin.feature_smart_player_impl.feature.additional_info.similar_vods.view.SimilarVodsView
import ru.telvolin.feature_smart_player_impl.feature.additional_info.ui.AdditionalInfoAnimator
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerLabel
import ru.telvolin.feature_smart_player_impl.feature.main.view.PlayerView
import ru.telvolin.feature_smart_player_impl.feature.timeline.store.TimelineLabel
import ru.telvolin.feature_smart_player_impl.utils.hide

/**
 * Routes a store label to the view selected by [classId]:
 * 0 - player labels, 1 - actor frames, 2 - similar vods, otherwise timeline labels.
 */
@Suppress("NAME_SHADOWING")
class PlayerControllerLabelHandler(
    private val receiver: Any?,
    private val classId: Int = 0
) : Function1<Any, Unit> {

    /**
     * Because the class implements Function1, an instance can be passed wherever an (Any) -> Unit
     * label consumer is expected; the receiver is fixed at construction.
     */
    override operator fun invoke(label: Any) {
        val view = receiver
        when (classId) {
            0 -> {
                val label = label as PlayerLabel
                val view = view as PlayerView
                // Player labels are not interpreted here; PlayerView's own invoke handles them.
                view.invoke(label)
            }
            1 -> {
                val label = label as ActorFramesStore.Label
                val view = view as ActorFramesView
                val binding = view.viewBinding
                val animator = view.animator
                when (label) {
                    is ActorFramesStore.Label.FromPlayerToActors -> {
                        // The main controller is hidden and the view is registered as the
                        // additional-info event listener before the actors row and the dim
                        // background appear.
                        view.hideMainController()
                        view.additionalInfoController.setEventListener(view)
                        binding.promptUp.hide(false)
                        animator.dimBackground.visibility = View.VISIBLE
                        animator.dimBackground.startAnimation(animator.fadeInAnimation)
                        // The row is expanded to actorsRowHeight, the same target used when
                        // returning from the actor vods row.
                        AdditionalInfoAnimator.showAnimateRow(animator.actorsRow, animator.actorsRowHeight)
                    }
                    ActorFramesStore.Label.FromActorsToPlayer -> {
                        animator.dimBackground.startAnimation(animator.fadeOutAnimation)
                        // showMainController runs inside the lambda passed to hideAnimateRow
                        // rather than right away; the fade-out, by contrast, starts immediately.
                        AdditionalInfoAnimator.hideAnimateRow(animator.actorsRow) {
                            view.showMainController()
                        }
                    }
                    is ActorFramesStore.Label.FromActorsToVods -> {
                        // The actor name is read into a local so the completion lambda opens vods
                        // for the actor carried by this label.
                        val actorName = label.actorName
                        AdditionalInfoAnimator.hideAnimateRow(animator.actorsRow) {
                            view.showActorVods(actorName)
                        }
                    }
                    ActorFramesStore.Label.FromVodsToActors -> {
                        // The vods row is hidden first, and the actors row is shown again only
                        // from within that hide call's lambda.
                        AdditionalInfoAnimator.hideAnimateRow(animator.actorVodsRow) {
                            AdditionalInfoAnimator.showAnimateRow(animator.actorsRow, animator.actorsRowHeight)
                        }
                    }
                    else -> {}
                }
                Unit
            }
            2 -> {
                val label = label as SimilarVodsStore.Label
                val view = view as SimilarVodsView
                val binding = view.viewBinding
                when (label) {
                    is SimilarVodsStore.Label.SetRowVisibility -> {
                        // INVISIBLE keeps the row's layout space, unlike GONE, so hiding it does
                        // not shift surrounding views.
                        binding.similarVodsLayout.visibility = if (label.isVisible) View.VISIBLE else View.INVISIBLE
                    }
                    SimilarVodsStore.Label.FromPreviewToFullRow -> {
                        val animator = view.animator
                        val additionalInfoController = view.additionalInfoController
                        view.hideMainController()
                        additionalInfoController.setEventListener(view)
                        // If the adapter is null, the selection step is skipped and the rest of
                        // the branch still runs.
                        additionalInfoController.similarVodsAdapter?.setRowSelected(true)
                        binding.similarVodsHeader.visibility = View.VISIBLE
                        // Expands to the full-row height; the preview state presumably uses a
                        // smaller height set elsewhere.
                        AdditionalInfoAnimator.showAnimateRow(animator.similarVodsRow, animator.similarVodsFullRowHeight)
                        animator.dimBackground.visibility = View.VISIBLE
                        animator.dimBackground.startAnimation(animator.fadeInAnimation)
                    }
                    is SimilarVodsStore.Label.FromFullRowToPreview -> {
                        val animator = view.animator
                        // The label's flag decides whether the main controller reappears after the
                        // row collapses; when it is false, the controller stays hidden.
                        val showMainController = label.reOpenAdditionalInfoButton
                        view.additionalInfoController.similarVodsAdapter?.setRowSelected(false)
                        binding.similarVodsHeader.visibility = View.INVISIBLE
                        AdditionalInfoAnimator.hideAnimateRow(animator.similarVodsRow) {
                            if (showMainController) view.showMainController()
                        }
                        // The fade-out starts right after hideAnimateRow is called, not in its
                        // lambda, so it is not delayed until the collapse finishes.
                        animator.dimBackground.startAnimation(animator.fadeOutAnimation)
                    }
                    else -> {}
                }
                Unit
            }
            else -> {
                val label = label as TimelineLabel
                val view = view as PlayerView
                // Only FetchProgress and SeekTo have an effect; any other timeline label is
                // ignored. SeekTo passes false as the second argument to seekToPosition.
                when (label) {
                    TimelineLabel.FetchProgress -> view.playerFacade.fetchProgress()
                    is TimelineLabel.SeekTo -> view.playerFacade.seekToPosition(label.newPosition, false)
                    else -> {}
                }
                Unit
            }
        }
    }
}
