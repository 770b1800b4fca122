/*
 * PageExceptionAction variant holding one pageId; instances with equal pageId are equal.
 */
package ru.telvolin.mtstv.huawei.api.mgw.domain.action

data class HideOther(
    val pageId: String,
) : PageExceptionAction()
