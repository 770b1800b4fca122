/*
 * Promocode link; promocodeId is passed to the MgwLink constructor.
 */
package ru.telvolin.mtstv.huawei.api.mgw.domain.model

data class PromocodeLink(val promocodeId: String) : MgwLink(promocodeId)
