/*
 * Room type converters that store lists of channels, strings, named parameters and genres as JSON
 * text. Writing goes through Gson from GsonFactory. Reading turns null, blank or unparsable text
 * into an empty list instead of throwing. Each list type has a matching pair of methods, so a
 * stored value can be read back into the same type.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.storage

import androidx.room.TypeConverter

import com.google.gson.reflect.TypeToken

import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter
import ru.elsavo.common_api.network.GsonFactory
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.channels.Genre
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.channels.PhysicalChannelForDb
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.channels.PhysicalChannelsDynamicForDb

object RoomTypeConverters {
    // PhysicalChannelForDb
    @TypeConverter
    @JvmStatic
    fun stringToPhysicalChannels(data: String?): List<PhysicalChannelForDb> = data?.takeIf { it.isNotBlank() }
        ?.let {
            // Any exception Gson throws on malformed text becomes null here, and orEmpty then
            // turns that null into an empty list. The JSON literal null also ends up as an empty
            // list.
            runCatching {
                // The anonymous TypeToken subclass keeps the generic element type at runtime, so
                // Gson builds elements of the right type instead of plain maps.
                GsonFactory.getGson().fromJson<List<PhysicalChannelForDb>>(it, object : TypeToken<List<PhysicalChannelForDb>>() {}.type)
            }.getOrNull()
        }.orEmpty()

    /**
     * An empty list serializes to "[]", which the reader above turns back into an empty list.
     */
    @TypeConverter
    @JvmStatic
    fun physicalChannelsToString(someObjects: List<PhysicalChannelForDb>): String = GsonFactory.getGson().toJson(someObjects)

    // PhysicalChannelsDynamicForDb
    @TypeConverter
    @JvmStatic
    fun stringToDynamicPhysicalChannels(data: String?): List<PhysicalChannelsDynamicForDb> =
        data?.takeIf { it.isNotBlank() }
            ?.let {
                // Same fallback as for physical channels: blank or bad JSON gives an empty list.
                runCatching {
                    GsonFactory.getGson().fromJson<List<PhysicalChannelsDynamicForDb>>(
                        it,
                        object : TypeToken<List<PhysicalChannelsDynamicForDb>>() {}.type
                    )
                }.getOrNull()
            }.orEmpty()

    @TypeConverter
    @JvmStatic
    fun dynamicPhysicalChannelsToString(someObjects: List<PhysicalChannelsDynamicForDb>): String =
        GsonFactory.getGson().toJson(someObjects)

    // List<String>
    @TypeConverter
    @JvmStatic
    fun stringToList(data: String?): List<String> = data?.takeIf { it.isNotBlank() }
        ?.let {
            // Elements are read as strings, and a parse failure returns an empty list.
            runCatching {
                GsonFactory.getGson().fromJson<List<String>>(
                    it, object : TypeToken<List<String>>() {}.type
                )
            }.getOrNull()
        }.orEmpty()

    @TypeConverter
    @JvmStatic
    fun listToString(someObjects: List<String>): String = GsonFactory.getGson().toJson(someObjects)

    // List<NamedParameter>
    @TypeConverter
    @JvmStatic
    fun stringToNamedParameterList(data: String?): List<NamedParameter> {
        // This block body follows the same null, blank and failure handling as the
        // expression-bodied converters.
        return data?.takeIf { it.isNotBlank() }?.let {
            runCatching {
                GsonFactory.getGson().fromJson<List<NamedParameter>>(
                    it, object : TypeToken<List<NamedParameter>>() {}.type
                )
            }.getOrNull()
        }.orEmpty()
    }

    @TypeConverter
    @JvmStatic
    fun listToNamedParametersString(someObjects: List<NamedParameter>): String = GsonFactory.getGson().toJson(someObjects)


    // List<Genre>
    @TypeConverter
    @JvmStatic
    fun stringToGenre(data: String?): List<Genre> {
        return data?.takeIf { it.isNotBlank() }
            ?.let {
                // A genre list that fails to parse is stored back as "[]" the next time it is
                // written.
                runCatching {
                    GsonFactory.getGson().fromJson<List<Genre>>(
                        it, object : TypeToken<List<Genre>>() {}.type
                    )
                }.getOrNull()
            }.orEmpty()
    }

    @TypeConverter
    @JvmStatic
    fun genreToString(someObjects: List<Genre>): String = GsonFactory.getGson().toJson(someObjects)
}
