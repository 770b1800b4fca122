/*
 * Fetches the list of avatar strings from the profile repository as a no-argument coroutine use
 * case.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.avatar.domain

import ru.telvolin.mtstv.huawei.api.data.ProfileRepository
import ru.elsavo.common_api.dom.NoArgBaseCoroutineUseCase

class GetAvatarsUseCase(
    val profileRepository: ProfileRepository
) : NoArgBaseCoroutineUseCase<List<String>>() {
    override suspend fun run() = profileRepository.getAvatars()
}
