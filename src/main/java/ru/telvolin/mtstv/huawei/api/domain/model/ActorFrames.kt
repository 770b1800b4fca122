package ru.telvolin.mtstv.huawei.api.domain.model

/** Actors recognised on one frame of a film. */
data class ActorFrames(val frames: List<ActorFrame>)

/** One recognised actor; [coordinatesMultipliers] are left, top, right, bottom as shares of the picture size. */
data class ActorFrame(val actor: Actor, val coordinatesMultipliers: List<Float>)

data class Actor(val id: Int, val gid: String, val name: String, val imageUrl: String)
