/*
 * A PlayerLabel that carries VodDetails; it is a plain class, so two instances are equal only when
 * they are the same object.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store

import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails

internal class ExitToNextContentDetails(val vodDetails: VodDetails) : PlayerLabel
