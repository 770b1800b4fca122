/*
 * Coroutine use case without arguments that returns a UserAgreement paired with a Boolean flag.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase

import ru.elsavo.common_api.dom.NoArgBaseCoroutineUseCase
import ru.telvolin.mtstv.huawei.api.data.entity.stb.UserAgreement

abstract class GetUserAgreementUseCase : NoArgBaseCoroutineUseCase<Pair<UserAgreement, Boolean>>()
