package ru.telvolin.feature_content_screen_impl.features.main

import ru.telvolin.mgw_content_api.domain.MgwGetTrailerPlayerStartParamsStartUseCase
import ru.telvolin.mgw_content_api.models.TrailerData
import ru.telvolin.mgw_content_api.models.VodMeta

// Stops the background trailer and launches the chosen trailer in the player
internal suspend fun launchTrailerFullscreen(executor: ContentScreenExecutor, meta: VodMeta, chosenTrailer: TrailerData) {
    val startParams = executor.mgwGetTrailerPlayerStartParamsStartUseCase.invoke(
            MgwGetTrailerPlayerStartParamsStartUseCase
                .Params(meta, chosenTrailer)
    ).getOrNull()
    // If the start params cannot be obtained, nothing happens and the background trailer keeps its
    // state.
    startParams?.let {
        // The background trailer is stopped before the player is launched.
        executor.denyBackgroundTrailerPlaybackAndState()
        executor.publish(ContentScreenLabel.LaunchContent(it))
    }
}
