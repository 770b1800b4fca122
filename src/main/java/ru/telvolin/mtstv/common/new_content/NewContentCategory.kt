/*
 * Groups a list of VodItem entries under a category id and name.
 */
package ru.telvolin.mtstv.common.new_content

import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem

data class NewContentCategory(val id: String, val name: String, val newContent: List<VodItem>)
