package ru.elsavo.huawei_api.domain.usecase

import ru.elsavo.huawei_api.data.InternetCheckRepository
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetInternetCheckUrlUseCase

/** The URL the internet check pings (a generate_204 endpoint), as configured. */
class GetInternetCheckUrlUseCaseImpl(private val repository: InternetCheckRepository) : GetInternetCheckUrlUseCase() {
    override suspend fun run(params: Unit): String = repository.getInternetCheckUrl()
}
