/*
 * Links to a TV shelf by its id, whose shelf type is mutable and starts at NONE.
 */
package ru.telvolin.mtstv.huawei.api.mgw.domain.model

data class TvShelfLink(val tvShelfId: String, var tvShelfType: ShelfType = ShelfType.NONE) : MgwLink(tvShelfId)
