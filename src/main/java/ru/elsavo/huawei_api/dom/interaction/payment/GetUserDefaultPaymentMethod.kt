package ru.elsavo.huawei_api.dom.interaction.payment

import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import ru.telvolin.mtstv.huawei.api.data.HuaweiProfilesRepo
import ru.telvolin.mtstv.huawei.api.data.entity.DefaultPaymentType
import ru.elsavo.common_api.dom.SingleUseCase

/** The payment type the current profile chose last (its "payment_type" custom field). */
class GetUserDefaultPaymentMethod(
    internal val repo: HuaweiProfilesRepo,
) : SingleUseCase<Unit?, DefaultPaymentType>() {

    override fun buildUseCaseObservable(param: Unit?): Single<DefaultPaymentType> = rxSingle { loadDefaultPaymentType() }
}
