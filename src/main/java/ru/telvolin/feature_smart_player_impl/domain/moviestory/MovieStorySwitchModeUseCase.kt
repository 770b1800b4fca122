package ru.telvolin.feature_smart_player_impl.domain.moviestory

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiVodDetailsUseCase
import ru.elsavo.common_api.RxSchedulersProvider

/**
 * На основании switch mode стратегий понимает, куда надо перенаправить пользователя и возвращает
 * [Single] [MovieStorySwitchModeAction], который возвращает экшен, который надо сделать
 */
class MovieStorySwitchModeUseCase(
    private val vodDetailsUseCase: HuaweiVodDetailsUseCase
) {

    /**
     * Определяет [MovieStorySwitchModeAction] на основании [MovieStorySwitchModeExplicitStrategy]
     */
    fun getExplicitSwitchModeAction(strategy: MovieStorySwitchModeExplicitStrategy): Single<MovieStorySwitchModeAction> =
        Single.create<MovieStorySwitchModeAction> { emitter ->
            val action = strategy.trySyncBookmarkFirstStep()
            // Only GetEpisodeChapters needs the chapter request and the second step. Every other
            // action is final.
            if (action !is MovieStorySwitchModeAction.GetEpisodeChapters) {
                emitter.onSuccess(action)
                return@create
            }
            // запрашиваем главы фильма-сборника для второго шага стратегии
            val superEpisode = action.ementsEpisode
            // The request runs on the io scheduler set by subscribeOn below. The result is
            // delivered on the main thread.
            val movieChapters = runCatching {
                vodDetailsUseCase.getEmentsChapters(superEpisode.code)
            }.onFailure {
                // tryOnError does not signal if the subscriber has already disposed. After a
                // failure the block returns without calling the second step.
                emitter.tryOnError(it)
            }.getOrNull() ?: return@create

            val secondAction = strategy.trySyncBookmarkSecondStep(movieChapters)
            emitter.onSuccess(secondAction)
        }.subscribeOn(RxSchedulersProvider.io).observeOn(AndroidSchedulers.mainThread())
}
