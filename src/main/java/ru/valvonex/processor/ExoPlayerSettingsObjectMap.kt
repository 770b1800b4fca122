/*
 * Maps ExoPlayerSettings, whose only field is the boolean enabled, between JSON, a Parcel and
 * value operations. read matches the single JSON name "enabled", and the parcel layout is one
 * boolean written and read through Serializer. equals, hashCode, toString and clone each compare
 * or copy only that flag.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.ExoPlayerSettings

public class ExoPlayerSettingsObjectMap : ObjectMap<ExoPlayerSettings> {

    override fun getCurrentVersion(): Int {
        return 64711720
    }

    override fun getFieldsParameter(): String {
        return "enabled"
    }

    override fun create(): ExoPlayerSettings {
        return ExoPlayerSettings()
    }

    override fun clone(source: ExoPlayerSettings): ExoPlayerSettings {
        val result = create()
        result.enabled = source.enabled
        return result
    }

    override fun createArray(count: Int): Array<ExoPlayerSettings?> {
        return arrayOfNulls(count)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: ExoPlayerSettings, json: JsonParser, source: JsonNode?) =
            if (
"enabled" == fieldName
            ) {
// Parsing is handed to JacksonJsoner.tryParseBoolean. Returning true marks the name as handled,
// while any other name returns false and leaves obj unchanged.
obj.enabled = JacksonJsoner.tryParseBoolean(json)
true
}
else {
                false
            }

    override fun read(obj: ExoPlayerSettings, parcel: Parcel) {
// Reads back the single boolean that write emits, so both methods must keep the same layout.
obj.enabled = Serializer.readBoolean(parcel)
}

    override fun write(obj: ExoPlayerSettings, parcel: Parcel) {
Serializer.writeBoolean(parcel, obj.enabled)
}

    override fun equals(obj1: ExoPlayerSettings, obj2: ExoPlayerSettings): Boolean =
            (
obj1.enabled == obj2.enabled
)

    override fun hashCode(obj: ExoPlayerSettings): Int {
        var result = 1
        result = 31 * result + if (
obj.enabled
) 1231 else 1237
return result
}

    override fun toString(obj: ExoPlayerSettings): String =
            "{ _class_=ru.valvonex.models.ExoPlayerSettings, " + 
                            "enabled=" + obj.enabled + " }"
}
