package ru.telvolin.mtstv.huawei.api.domain.usecase.resetpin

import retrofit2.HttpException
import ru.elsavo.common_api.dom.BaseCoroutineUseCase
import ru.telvolin.mtstv.huawei.api.data.TvHouseAuthRepo

/** Checks the SMS code of a pin reset against the subscriber's phone; fails on a wrong code. */
class CheckCodeUseCase(private val authRepo: TvHouseAuthRepo) : BaseCoroutineUseCase<String, Unit>() {
    override suspend fun run(params: String) {
        val response = authRepo.checkCode(authRepo.getPhone(), params)
        if (!response.isSuccessful) throw HttpException(response)
    }
}
