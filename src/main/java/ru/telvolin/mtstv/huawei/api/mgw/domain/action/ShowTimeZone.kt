/*
 * PageExceptionAction variant holding the target pageId; value equality comes from the data class.
 */
package ru.telvolin.mtstv.huawei.api.mgw.domain.action

data class ShowTimeZone(
    val pageId: String,
) : PageExceptionAction()
