package ru.elsavo.huawei_api.dom.interaction.eco_profile

import io.reactivex.Completable
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.eco_profile.PatchEcoProfileNameUseCase
import ru.telvolin.mtstv.mtsmoney.WebSsoTvhTokensRepo
import ru.telvolin.mtstv.websso.domain.WebSSORepo

class PatchEcoProfileNameUseCaseImpl(
    private val webSSONetworkRepo: WebSSORepo,
    private val profilesUseCase: HuaweiProfilesUseCase,
    private val accessTokenRepo: WebSsoTvhTokensRepo
) : PatchEcoProfileNameUseCase() {

    override fun buildUseCaseObservable(params: String?): Completable {
        // A null name completes at once with no token fetch or network call.
        return params?.let {
            accessTokenRepo.getWebSSOAccessToken().flatMap {
                webSSONetworkRepo.updateEcoProfileName(it, params).map {
                    // The name the answer holds is kept as the admin's eco-profile name. Only the
                    // completion is passed on, and errors propagate.
                    profilesUseCase.setAdminEcoName(it)
                }
            }.ignoreElement()

        } ?: Completable.complete()
    }
}
