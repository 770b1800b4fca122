package ru.telvolin.radio.network.models

import com.google.gson.annotations.SerializedName
import ru.telvolin.music.data.audio.Track

/** The next tracks of a station, all of one batch. */
class StationResultResponse(
    @SerializedName("batchId") val batchId: String,
    @SerializedName("sequence") val sequence: List<Item>
) {
    class Item(@SerializedName("track") val track: Track)
}
