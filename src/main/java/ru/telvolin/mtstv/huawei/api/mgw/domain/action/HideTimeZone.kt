/*
 * PageExceptionAction variant that carries only the pageId it applies to.
 */
package ru.telvolin.mtstv.huawei.api.mgw.domain.action

data class HideTimeZone(
    val pageId: String,
) : PageExceptionAction()
