package ru.telvolin.mtstv.huawei.api.domain.usecase

import ru.elsavo.common_api.dom.BaseCoroutineUseCase
import ru.telvolin.mtstv.huawei.api.domain.popup.PopupChainNode
import ru.telvolin.mtstv.huawei.api.domain.popup.PopupUpdateModel

abstract class PopupBannerChainBuilderUseCase : BaseCoroutineUseCase<PopupUpdateModel, PopupChainNode>() {
    /** Forgets the chain built so far; the next run builds a new one. */
    abstract fun clearChain()
}
