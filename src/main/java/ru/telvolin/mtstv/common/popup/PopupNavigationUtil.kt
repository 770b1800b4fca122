package ru.telvolin.mtstv.common.popup

import ru.telvolin.mtstv.huawei.api.domain.popup.PopupChainNode

private fun handleCheckPopupsResult(
    result: Result<PopupChainNode>,
    onFinish: (Boolean) -> Unit
) {
    // A failed check is reported like an empty chain, as false.
    val node = result.getOrNull()
    // true - в цепочке есть попап для показа (узел получен и он не Idle)
    onFinish(node != null && node != PopupChainNode.Idle)
}
