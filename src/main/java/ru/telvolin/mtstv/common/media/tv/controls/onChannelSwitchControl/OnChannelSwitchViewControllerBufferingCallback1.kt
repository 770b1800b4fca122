/*
 * Serves as three callbacks for OnChannelSwitchViewController, picked by classId: a loading-state
 * handler, a play-channel result handler and a play-channel error handler. The loading branch acts
 * only once loading has ended and the player reports it is playing. It either shows onboarding on
 * the first EPG display, or builds the controls UI state, may rewind a timeshift bookmark,
 * restarts the hide timer and may schedule advertising. The other two branches either play the
 * channel or post the blocked-channel menu after 700 ms. Every field it reads or writes belongs to
 * the outer controller.
 */
package ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl

import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.media.tv.TvOttPlayerView
import ru.telvolin.mtstv.common.media.tv.TvPlayerState
import ru.telvolin.mtstv.huawei.api.data.entity.report.PlayChannelEntity
import ru.telvolin.mtstv.huawei.api.data.entity.vod.ProgramBookmark
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.elsavo.common_api.entity.channel.ChannelForUiStub
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI

// classId selects the callback: 0 - buffering state, 1 - play channel result, otherwise - play channel error
class OnChannelSwitchViewControllerBufferingCallback1(
  private val outer: OnChannelSwitchViewController,
  private val classId: Int,
) : Lambda<Any>(1), Function1<Any, Any> {
  public override operator fun invoke(p1: Any): Any {
    when (this.classId) {
      0 -> {
        val isLoading: Boolean = p1 as Boolean
        if (!isLoading) {
          if ((outer.player as TvOttPlayerView).isPlaying()) {
            // On the first EPG show, the flag is marked, the hide timer is stopped and the
            // controls are hidden, so onboarding is queued instead of the normal controls.
            if (outer.profilesUseCase.isFirstEPGShow()) {
              val profilesUseCase: HuaweiProfilesUseCase = outer.profilesUseCase
              profilesUseCase.setFirstEPGShown()
              outer.stopHideTimer()
              outer.onHideControlCallback.invoke()
              outer.eventsQueue.offer(ChannelSwitchEvent.ShowOnBoarding)
            } else {
              val actionState: ChannelSwitcherActionState = outer.actionState
              if (actionState is ChannelSwitcherActionState.BookmarkCatchup) {
                val rangeTime: Long? = actionState.bookmark.rangeTime
                val start: Long? = actionState.bookmark.startTime
                if (rangeTime != null) {
                  if (start != null) {
                    if (actionState.type === TvPlayerState.PlaybackType.TIMESHIFT) {
                      // Setting isSwitching before rewinding stops later buffering ends from
                      // rewinding again while the flag stays set.
                      if (!outer.isSwitching) {
                        outer.isSwitching = true
                        // rewind from live back to the bookmarked offset within the program
                        val elapsed: Long = System.currentTimeMillis() - start
                        // For example, start 1,000,000, now 1,600,000 and rangeTime 120,000 give
                        // elapsed 600,000 and a rewind of 480,000.
                        outer.rewindManager.rewindByAmount(elapsed - rangeTime)
                      }
                    }
                  }
                }
              }
              val bookmark: ProgramBookmark? = outer.bookmark
              var state: ChannelSwitcherUiState
              // The bookmark variant needs a bookmark whose id differs from the current program's
              // and whose count is below 2, with null counted as 0; a count of 2 gives plain
              // controls.
              if (bookmark != null && !(bookmark.id == outer.program?.id.toString()) && (bookmark.count ?: 0L) < 2L) {
                val channelId: String? = outer.bookmark?.channel?.id
                val contentId: String? = outer.bookmark?.id
                val startTime: Long? = outer.bookmark?.rangeTime
                val endTime: Long? = outer.bookmark?.updateTime
                // The counter update is launched only when all four values are present; otherwise
                // the bookmark controls still show.
                if (channelId != null && contentId != null && startTime != null && endTime != null) {
                  outer.scope.launch(block = OnChannelSwitchViewControllerUpdateExistedBookmarkCounter1(outer, channelId, contentId, startTime, endTime, null))
                }
                // In both states, the bookmark of a BookmarkCatchup action state wins over
                // outer.bookmark, and a missing channel falls back to ChannelForUiStub.
                state = ChannelSwitcherUiState.SimpleTvControlsWithBookmark(outer.type, outer.channel ?: ChannelForUiStub(), outer.program, if (outer.actionState is ChannelSwitcherActionState.BookmarkCatchup) (outer.actionState as ChannelSwitcherActionState.BookmarkCatchup).bookmark else bookmark)
              } else {
                state = ChannelSwitcherUiState.SimpleTvControls(outer.type, outer.channel ?: ChannelForUiStub(), outer.program, if (outer.actionState is ChannelSwitcherActionState.BookmarkCatchup) (outer.actionState as ChannelSwitcherActionState.BookmarkCatchup).bookmark else bookmark)
              }
              outer.updateChannelSwitcherState(state)
              outer.playChannelJob = null
              // uiState is read after updateChannelSwitcherState, so the hide interval is 8000 ms
              // for bookmark controls and 6000 ms for any other known state.
              if (outer.uiState != ChannelSwitcherUiState.Unknown) {
                val hideInterval: Long = if (outer.uiState is ChannelSwitcherUiState.SimpleTvControlsWithBookmark) 8000L else 6000L
                outer.stopHideTimer()
                outer.startHideTimer(hideInterval)
              }
              // A missing parameter defaults to "false"; any other value enables advertising, but
              // only when the current program has a non-blank contentLink.
              if ((outer.adsKionHitConfigsUseCase.configParameterProvider as ConfigParameterProviderImpl).getConfigParameter("ads_Kion_Hit_are_displayed", "false") != "false") {
                val program: PlaybillDetailsForUI? = (outer.player as TvOttPlayerView).currentState.actualProgram
                val contentId: String? = program?.contentLink
                if (contentId != null && !contentId.isBlank()) {
                  outer.scheduleAdvertising.invoke()
                }
              }
            }
          }
        }
        return Unit
      }
      1 -> {
        val channel: PlayChannelEntity = p1 as PlayChannelEntity
        // An empty playURL is treated like an error: the blocked-channel menu is posted after 700
        // ms and kept in playChannelJob.
        if (channel.playURL.length > 0) {
          outer.playChannelWithDelay(outer.actionState)
        } else {
          outer.playChannelJob = outer.scope.postDelayed(700L, OnChannelSwitchViewControllerShowBlockedChannelMenu1(outer, 1))
        }
        return Unit
      }
      else -> {}
    }
    // Any classId other than 0 or 1 lands here, and p1 must be a Throwable or the cast throws.
    val error: Throwable = p1 as Throwable
    outer.playChannelJob = outer.scope.postDelayed(700L, OnChannelSwitchViewControllerShowBlockedChannelMenu1(outer, 1))
    return Unit
  }
}
