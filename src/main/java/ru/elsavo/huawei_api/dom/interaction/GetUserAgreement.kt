/*
 * Fetches the user agreement from the auth repository and reads the advertising permission flag
 * from the profiles repository, and returns both together as one pair when the use case runs.
 */
package ru.elsavo.huawei_api.dom.interaction

import ru.telvolin.mtstv.huawei.api.data.HuaweiProfilesRepo
import ru.telvolin.mtstv.huawei.api.data.TvHouseAuthRepo
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetUserAgreementUseCase

class GetUserAgreement(
    val authRemoteRepo: TvHouseAuthRepo,
    val profilesRepo: HuaweiProfilesRepo,
) : GetUserAgreementUseCase() {

    // Pairs the agreement with the advertising consent flag
    override suspend fun run() = Pair(authRemoteRepo.getUserAgreement(), profilesRepo.isAllowAdvertising)
}
