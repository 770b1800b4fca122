/*
 * PageExceptionAction variant identified by a single pageId; data-class equality compares it.
 */
package ru.telvolin.mtstv.huawei.api.mgw.domain.action

data class ShowOther(
    val pageId: String,
) : PageExceptionAction()
