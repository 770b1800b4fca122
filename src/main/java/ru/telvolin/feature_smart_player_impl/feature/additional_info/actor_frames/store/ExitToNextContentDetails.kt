/*
 * A label asking to leave for the details of another vod.
 */
package ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store

import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails

internal class ExitToNextContentDetails(val vodDetails: VodDetails): ActorFramesStore.Label
