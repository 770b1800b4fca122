package ru.telvolin.mgw_content_api.domain

import ru.elsavo.common_api.dom.BaseCoroutineUseCase
import ru.telvolin.feature_smart_player_api.VodPlayerStartParams
import ru.telvolin.mgw_content_api.entities.PlaybackStartResult
import ru.telvolin.mgw_content_api.models.EpisodeMeta
import ru.telvolin.mgw_content_api.models.KinostoryMeta
import ru.telvolin.mgw_content_api.models.SeasonMeta
import ru.telvolin.mgw_content_api.models.SeriesMeta
import ru.telvolin.mgw_content_api.models.TrailerData
import ru.telvolin.mgw_content_api.models.VodMeta

/** Starts a title from its main button: the movie itself, or the episode a series resumes at. */
abstract class MgwHandleMainPlaybackStartUseCase :
    BaseCoroutineUseCase<MgwHandleMainPlaybackStartUseCase.Params, PlaybackStartResult>() {
    class Params(val meta: VodMeta)
}

/** The same as [MgwHandleMainPlaybackStartUseCase] for the free-with-ads (AVOD) button. */
abstract class MgwHandleMainAvodStartUseCase :
    BaseCoroutineUseCase<MgwHandleMainAvodStartUseCase.Params, PlaybackStartResult>() {
    class Params(val meta: VodMeta)
}

/**
 * Starts one episode of a series; without season and episode it picks the bookmarked one, else the
 * first free one, else the very first.
 */
abstract class MgwHandleEpisodePlaybackStartUseCase :
    BaseCoroutineUseCase<MgwHandleEpisodePlaybackStartUseCase.Params, PlaybackStartResult>() {
    class Params(
        val meta: SeriesMeta,
        val seasonMeta: SeasonMeta? = null,
        val episodeMeta: EpisodeMeta? = null,
        val isAvod: Boolean = false,
    )
}

/** Starts the kinostory (the whole season cut as one film) of a season. */
abstract class MgwHandleKinostoryStartUseCase :
    BaseCoroutineUseCase<MgwHandleKinostoryStartUseCase.Params, PlaybackStartResult>() {
    class Params(val seriesMeta: SeriesMeta, val seasonMeta: SeasonMeta, val meta: KinostoryMeta)
}

/** Player params of a trailer of the title: the chosen one, else the default, else the first. */
abstract class MgwGetTrailerPlayerStartParamsStartUseCase :
    BaseCoroutineUseCase<MgwGetTrailerPlayerStartParamsStartUseCase.Params, VodPlayerStartParams?>() {
    class Params(val meta: VodMeta, val chosenTrailer: TrailerData? = null)
}
