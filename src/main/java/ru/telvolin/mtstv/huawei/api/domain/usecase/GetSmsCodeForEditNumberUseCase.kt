package ru.telvolin.mtstv.huawei.api.domain.usecase

import retrofit2.Response
import ru.elsavo.common_api.dom.BaseCoroutineUseCase
import ru.telvolin.mtstv.huawei.api.data.entity.ResetPinResponse

/** Sends the confirmation SMS to the new phone number the account is moving to. */
abstract class GetSmsCodeForEditNumberUseCase : BaseCoroutineUseCase<String, Response<ResetPinResponse>>()
