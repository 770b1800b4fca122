/*
 * A PlayerLabel that carries VodDetails; as a plain class, instances compare by identity, not by
 * content.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store

import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails

internal class UpdateVodDetailsFragment(val vodDetails: VodDetails) : PlayerLabel
