/*
 * Updates the admin eco-profile avatar through WebSSO with a WebSSO access token, then stores the
 * value the update returns through HuaweiProfilesUseCase.
 */
package ru.elsavo.huawei_api.dom.interaction.eco_profile

import io.reactivex.Completable
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.promo.PatchEcoProfileAvatarUseCase
import ru.telvolin.mtstv.mtsmoney.WebSsoTvhTokensRepo
import ru.telvolin.mtstv.websso.domain.WebSSORepo

class PatchEcoProfileAvatarUseCaseImpl(
    private val webSSONetworkRepo: WebSSORepo,
    private val profilesUseCase: HuaweiProfilesUseCase,
    private val accessTokenRepo: WebSsoTvhTokensRepo
) : PatchEcoProfileAvatarUseCase() {

    override fun buildUseCaseObservable(params: String?): Completable {
        // A null avatar value completes at once, with no token fetch and no network call.
        return params?.let {
            accessTokenRepo.getWebSSOAccessToken().flatMap {
                webSSONetworkRepo.updateEcoProfileAvatar(it, params).map {
                    // Only completion is passed on, because ignoreElement discards the mapped
                    // value.
                    profilesUseCase.setAdminEcoAvatar(it)
                }
            }.ignoreElement()

        } ?: Completable.complete()
    }
}
