/*
 * Adapts the parental control change stream to strings by calling toString on each event.
 */
package ru.elsavo.huawei_api.domain.usecase

import io.reactivex.Observable
import ru.telvolin.epg_domain.usecase.SubscribeToParentControlChangedUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase

class SubscribeToParentControlChangedUseCaseImpl(private val pcuc: ParentControlUseCase) : SubscribeToParentControlChangedUseCase {
    /**
     * Only the element type is cast to Any; events pass through unchanged apart from toString.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Observable<String> =
        (pcuc.subscribeToParentControlChanged() as Observable<Any>).map { it.toString() }
}
