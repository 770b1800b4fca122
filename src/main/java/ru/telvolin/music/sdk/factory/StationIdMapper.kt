package ru.telvolin.music.sdk.factory

import ru.telvolin.radio.StationId

/** The radio the SDK is asked for (its type and tag) as the rotor's station id. */
class StationIdMapper : Mapper<Pair<String, String>, StationId> {
    override fun apply(from: Pair<String, String>): StationId = StationId(from.first, from.second)
}
