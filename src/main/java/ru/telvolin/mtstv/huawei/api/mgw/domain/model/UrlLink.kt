/*
 * Links to a plain URL and passes no id to the MgwLink constructor.
 */
package ru.telvolin.mtstv.huawei.api.mgw.domain.model

data class UrlLink(val url: String) : MgwLink()
