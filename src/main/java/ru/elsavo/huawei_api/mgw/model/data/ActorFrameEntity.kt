/*
 * Pairs an actor with a list of float coordinates for one frame.
 */
package ru.elsavo.huawei_api.mgw.model.data

data class ActorFrameEntity(
    val actor: ActorEntity,
    val coordinates: List<Float>
)
