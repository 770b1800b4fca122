package ru.telvolin.mtstv.huawei.api.mgw.domain.action

/** What the launcher does with a page whose content failed or recovered. */
sealed class PageExceptionAction {

    data class PageError(val pageName: String) : PageExceptionAction()

    data class PageNoError(val pageName: String) : PageExceptionAction()

    data class ShowOther(val pageId: String) : PageExceptionAction()

    data class HideOther(val pageId: String) : PageExceptionAction()

    data class ShowTimeZone(val pageId: String) : PageExceptionAction()

    data class HideTimeZone(val pageId: String) : PageExceptionAction()
}
