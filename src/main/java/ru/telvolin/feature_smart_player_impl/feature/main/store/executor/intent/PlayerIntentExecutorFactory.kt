package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent

import ru.telvolin.feature_smart_player_api.PlayerExperimentProvider
import ru.telvolin.feature_smart_player_impl.data.MovieStoriesShownRepository
import ru.telvolin.feature_smart_player_impl.domain.GetCopyVodByEpisode
import ru.telvolin.feature_smart_player_impl.domain.moviestory.MovieStorySwitchModeUseCase
import ru.telvolin.mtstv.huawei.api.HeartBeatTypeSwitcher
import ru.telvolin.mtstv.huawei.api.domain.usecase.CreateBookmarkUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetMaintenanceStatusUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiBookmarkUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.InternetCheckerUseCase
import ru.telvolin.mtstv.resources.StringProvider
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiPlayVodUseCase

/**
 * Holds the use cases, repositories and providers that the player's intent executors depend on,
 * each as a private constructor property. The class declares no members of its own.
 */
internal class PlayerIntentExecutorFactory(
    private val stringProvider: StringProvider,
    private val huaweiBookmarkUseCase: HuaweiBookmarkUseCase,
    private val createBookmarkUseCase: CreateBookmarkUseCase,
    private val movieStoriesShownRepository: MovieStoriesShownRepository,
    private val switchModeUseCase: MovieStorySwitchModeUseCase,
    private val getCopyVodByEpisode: GetCopyVodByEpisode,
    private val huaweiPlayVodUseCase: HuaweiPlayVodUseCase,
    private val internetCheckerUseCase: InternetCheckerUseCase,
    private val maintenanceUseCase: GetMaintenanceStatusUseCase,
    private val heartBeatTypeSwitcher: HeartBeatTypeSwitcher,
    private val playerExperimentProvider: PlayerExperimentProvider,
) {
}
