package ru.telvolin.radio.fm

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.telvolin.radio.media.FmStationDescriptor
import timber.log.Timber

/**
 * The internet FM stations the player offers, in their order. They are read once from the
 * application's asset [STATIONS_ASSET] (a JSON list of {title, subtitle, address}, the address
 * being the station's stream); without that asset there are none.
 */
class FmRadioProvider(val stations: List<FmStationDescriptor>) : Iterable<FmStationDescriptor> {

    operator fun get(position: Int): FmStationDescriptor = stations[position]

    override fun iterator(): Iterator<FmStationDescriptor> = stations.iterator()

    private class StationEntry(val title: String?, val subtitle: String?, val address: String?)

    companion object {
        const val STATIONS_ASSET = "fm_stations.json"

        @JvmStatic
        fun fromAssets(context: Context): FmRadioProvider {
            val entries: List<StationEntry> = try {
                context.assets.open(STATIONS_ASSET).bufferedReader().use { reader ->
                    Gson().fromJson<List<StationEntry>?>(reader, object : TypeToken<List<StationEntry>>() {}.type)
                }.orEmpty()
            } catch (e: java.io.IOException) {
                Timber.d("no FM stations: %s", e.message)
                emptyList()
            }
            return FmRadioProvider(
                entries.filter { !it.address.isNullOrEmpty() }
                    .map { FmStationDescriptor(it.title.orEmpty(), it.subtitle.orEmpty(), it.address!!) }
            )
        }
    }
}
