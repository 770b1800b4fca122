package android.selfharmony.recm_api.dom

import io.reactivex.Completable
import ru.elsavo.huawei_api.data.repo.RecommendationsRepo
import ru.telvolin.mtstv.huawei.api.domain.model.ClearRecommendations

/** Forgets the cached recommendations and their update times (on sign-out and profile change). */
class RealClearRecommendations(
    private val recommendationsRepository: RecommendationsRepo,
) : ClearRecommendations() {

    override fun buildUseCaseObservable(params: Unit?): Completable =
        Completable.fromAction { recommendationsRepository.clearLocal() }
}
