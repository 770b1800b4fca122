/*
 * Translates between the actor-frames feature and the player through standalone function values.
 * View key events become actor-frames store intents. Actor-frames labels fan out to player
 * analytics intents, player labels and metric-sender intents, and actor-frames state and player
 * state both feed the metric sender. In the other direction, player view events and player labels
 * become actor-frames intents. Mappers with a nullable result return null for inputs that have no
 * counterpart.
 */
package ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.mapper

import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store.ActorFramesMetricSenderStore
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store.ActorFramesStore
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store.ContentInfo
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.view.ActorFramesView
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerCoreState
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerLabel
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerState
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.analytics.getAnalyticsConfig
import ru.telvolin.feature_smart_player_impl.feature.main.view.PlayerView
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackContentType
import ru.elsavo.common_api.Vod

/**
 * The when has no else branch and the result is non-null, so every view event must map to exactly
 * one intent, and a new event needs a branch here.
 */
internal val actorFramesEventToIntent: (ActorFramesView.Event) -> ActorFramesStore.Intent = { event ->
    when (event) {
        ActorFramesView.Event.BackPressed -> ActorFramesStore.Intent.CommonIntent.ClearActorFramesOnRollback

        // OK leaves the frames as an enter action, while back and play/pause leave them as a
        // rollback.
        ActorFramesView.Event.OkPressed -> ActorFramesStore.Intent.CommonIntent.ClearActorFramesOnEnter
        // play/pause leaves the frames view as back does
        ActorFramesView.Event.PlayPausePressed -> ActorFramesStore.Intent.CommonIntent.ClearActorFramesOnRollback

        // Arrow keys map one-to-one onto the four focus intents.
        ActorFramesView.Event.LeftKeyPressed -> ActorFramesStore.Intent.FocusIntent.FocusLeft
        ActorFramesView.Event.RightKeyPressed -> ActorFramesStore.Intent.FocusIntent.FocusRight
        ActorFramesView.Event.UpKeyPressed -> ActorFramesStore.Intent.FocusIntent.FocusUp
        ActorFramesView.Event.DownKeyPressed -> ActorFramesStore.Intent.FocusIntent.FocusDown
    }
}

/**
 * Only the three analytics labels become player intents, and their fields are copied unchanged.
 */
internal val actorFramesLabelToPlayerIntent: (ActorFramesStore.Label) -> PlayerIntent? = { label ->
    when (label) {
        is ActorFramesStore.Label.OnActorsRecognition -> PlayerIntent.AnalyticsIntent.ActorsRecognition(
            responseTime = label.responseTime,
            status = label.status
        )
        is ActorFramesStore.Label.CardClick -> PlayerIntent.AnalyticsIntent.CardClick(
            config = label.config
        )
        is ActorFramesStore.Label.ContentButtonClick -> PlayerIntent.AnalyticsIntent.ContentButtonClick(
            buttonId = label.buttonId,
            buttonName = label.buttonName,
            action = label.action,
            config = label.config
        )
        else -> null
    }
}

/**
 * Only ExitToNextContentDetails reaches the player, carrying its vodDetails.
 */
internal val actorFramesLabelToPlayerLabel: (ActorFramesStore.Label) -> PlayerLabel? = { label ->
    when (label) {
        is ActorFramesStore.Label.ExitToNextContentDetails -> PlayerLabel.ExitToNextContentDetails(
            label.vodDetails
        )
        else -> null
    }
}

/**
 * Every actor-frames state yields a metric intent with the current frames visibility and actor
 * vods.
 */
internal val actorFramesStateToMetricIntent: (ActorFramesStore.State) -> ActorFramesMetricSenderStore.Intent = { actorState ->
    ActorFramesMetricSenderStore.Intent.OnActorStateChanged(actorState.framesVisibility, actorState.actorVodsStateful)
}

// An uninitialized player reports no current content
internal val playerStateToActorMetricIntent: (PlayerState) -> ActorFramesMetricSenderStore.Intent = { playerState ->
    val contentInfo = when (val playerCoreState = playerState.coreState) {
        is PlayerCoreState.Initialized.Ivi -> run {
            val id = playerCoreState.vodId
            val externalId = playerCoreState.externalId
            // A non-empty seriesId selects the series title, which becomes "" when seriesInfo is
            // null. An empty seriesId selects the content's own title.
            val title =
                if (playerCoreState.seriesId.isNotEmpty()) playerCoreState.seriesInfo?.title.orEmpty() else playerCoreState.title
            // The same seriesId test picks the type, so seriesId "" gives MOVIE and any other
            // value gives SERIES.
            val contentType =
                if (playerCoreState.seriesId.isNotEmpty()) PlaybackContentType.SERIES else PlaybackContentType.MOVIE
            val contentProvider = playerCoreState.getAnalyticsConfig().contentProvider
            ContentInfo(
                contentId = id,
                contentGid = externalId,
                contentName = title,
                contentProvider = contentProvider,
                contentType = contentType
            )
        }
        is PlayerCoreState.Initialized.Platform -> {
            // The numeric vodid is turned into a string, and a null externalId becomes "".
            val id = playerCoreState.vod.vodid.toString()
            val externalId = playerCoreState.vod.externalId.orEmpty()
            // Episodes report the series name, or "" if it is missing. Every other Vod type
            // reports its own title.
            val title = if (playerCoreState.vod.type == Vod.Type.EPISODE) {
                playerCoreState.vod.seriesName.orEmpty()
            } else {
                playerCoreState.vod.title
            }
            // Only MOVIE counts as a movie. Because the title test checks EPISODE, a vod of
            // another non-MOVIE type keeps its own title but is still reported as SERIES.
            val contentType =
                if (playerCoreState.vod.type == Vod.Type.MOVIE) PlaybackContentType.MOVIE else PlaybackContentType.SERIES
            val contentProvider = playerCoreState.getAnalyticsConfig().contentProvider
            ContentInfo(
                contentId = id,
                contentGid = externalId,
                contentName = title,
                contentProvider = contentProvider,
                contentType = contentType
            )
        }
        // The intent is still emitted with null content info, so each player state produces a
        // metric intent.
        PlayerCoreState.Uninitialized -> null
    }
    ActorFramesMetricSenderStore.Intent.OnCurrentContentInfoChanged(contentInfo)
}

/**
 * Every label is listed without an else, so a new label must be placed here explicitly. Only
 * FromPlayerToActors produces a metric intent.
 */
internal val actorFramesLabelToMetricIntent: (ActorFramesStore.Label) -> ActorFramesMetricSenderStore.Intent? = { label ->
    when (label) {
        // Moving from the paused player to the actors counts as an actor-on-pause click.
        ActorFramesStore.Label.FromPlayerToActors -> ActorFramesMetricSenderStore.Intent.OnActorOnPauseClick
        is ActorFramesStore.Label.CardClick,
        is ActorFramesStore.Label.ContentButtonClick,
        is ActorFramesStore.Label.ExitToNextContentDetails,
        ActorFramesStore.Label.FromActorsToPlayer,
        is ActorFramesStore.Label.FromActorsToVods,
        ActorFramesStore.Label.FromVodsToActors,
        is ActorFramesStore.Label.OnActorsRecognition,
        ActorFramesStore.Label.ClearLoaders,
        -> null
    }
}

/**
 * Pausing passes the current position, so the frames can be checked for that moment.
 */
internal val playerEventToActorFramesIntent: (PlayerView.Event) -> ActorFramesStore.Intent? = { event ->
    when (event) {
        is PlayerView.Event.OnPlayerPauseAtPosition ->
            ActorFramesStore.Intent.CommonIntent.CheckActorFrames(event.currentPosition)

        // Play, seek and stop all drop the frames, because the paused position they were checked
        // for no longer holds.
        PlayerView.Event.OnPlayerPlay,
        PlayerView.Event.OnPlayerSeek,
        PlayerView.Event.OnPlayerStop,
        -> ActorFramesStore.Intent.CommonIntent.ClearActorFrames

        // View lifecycle changes are forwarded to the actor-frames store one-to-one.
        PlayerView.Event.OnViewResumed -> ActorFramesStore.Intent.CommonIntent.OnViewResumed
        PlayerView.Event.OnViewPaused -> ActorFramesStore.Intent.CommonIntent.OnViewPaused
        // up on the paused player moves the focus to the actors
        PlayerView.Event.MoveUp -> ActorFramesStore.Intent.CommonIntent.ClearActorFramesFromPlayer
        else -> null
    }
}

internal val playerLabelToActorFramesIntent: (PlayerLabel) -> ActorFramesStore.Intent? = { label ->
    when (label) {
        // Showing the player controls only hides the frames, while a content change clears them.
        PlayerLabel.ShowControls -> ActorFramesStore.Intent.CommonIntent.HideActorFrames
        PlayerLabel.ContentChanged -> ActorFramesStore.Intent.CommonIntent.ClearActorFrames
        else -> null
    }
}
