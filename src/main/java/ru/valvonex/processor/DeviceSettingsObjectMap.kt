/*
 * Maps DeviceSettings objects to and from a Parcel byte stream and JSON, and also gives the copy,
 * equality, hashing and text output for them. write and read(obj, parcel) handle the eleven fields
 * in one fixed sequence, so a change to one must be made in the other too, or every later field is
 * read from the wrong position. JSON is read one field at a time: the caller passes a field name,
 * and the parser's current token is taken as that field's value. The nested ExoPlayerSettings
 * value is handed to the shared Copier, Serializer and JacksonJsoner helpers by class.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import java.util.Objects
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.DeviceSettings
import ru.valvonex.models.ExoPlayerSettings
import ru.valvonex.models.LogMode

class DeviceSettingsObjectMap : ObjectMap<DeviceSettings> {

    /**
     * Starts from a fresh create() instance and assigns every field directly, except
     * exoPlayerSettings, which goes through Copier.cloneObject.
     */
    override fun clone(source: DeviceSettings): DeviceSettings {
        val target = create()
        target.autoLogDrmError = source.autoLogDrmError
        target.board = source.board
        target.brand = source.brand
        target.device = source.device
        target.display = source.display
        target.exoPlayerSettings = Copier.cloneObject(source.exoPlayerSettings, ExoPlayerSettings::class.java)
        target.logMode = source.logMode
        target.model = source.model
        target.uhdEnabled = source.uhdEnabled
        target.verimatrixId = source.verimatrixId
        target.version = source.version
        return target
    }

    override fun create(): DeviceSettings = DeviceSettings()

    override fun createArray(count: Int) = arrayOfNulls<DeviceSettings>(count)

    /**
     * Objects.equals treats two nulls as equal and never calls equals on a null, while the two
     * Boolean flags compare by value.
     */
    override fun equals(obj1: DeviceSettings, obj2: DeviceSettings) =
        obj1.autoLogDrmError == obj2.autoLogDrmError &&
                Objects.equals(obj1.board, obj2.board) &&
                Objects.equals(obj1.brand, obj2.brand) &&
                Objects.equals(obj1.device, obj2.device) &&
                Objects.equals(obj1.display, obj2.display) &&
                Objects.equals(obj1.exoPlayerSettings, obj2.exoPlayerSettings) &&
                Objects.equals(obj1.logMode, obj2.logMode) &&
                Objects.equals(obj1.model, obj2.model) &&
                obj1.uhdEnabled == obj2.uhdEnabled &&
                Objects.equals(obj1.verimatrixId, obj2.verimatrixId) &&
                Objects.equals(obj1.version, obj2.version)

    /**
     * Uses the 31-multiplier fold over the same fields as equals, so equal objects hash alike.
     * Nulls add 0 and booleans add 1231 for true or 1237 for false, so a true autoLogDrmError
     * starts result at 31 + 1231 = 1262. Overflow just wraps.
     */
    override fun hashCode(obj: DeviceSettings): Int {
        var result = 31 + obj.autoLogDrmError.hashCode()
        result = result * 31 + Objects.hashCode(obj.board)
        result = result * 31 + Objects.hashCode(obj.brand)
        result = result * 31 + Objects.hashCode(obj.device)
        result = result * 31 + Objects.hashCode(obj.display)
        result = result * 31 + Objects.hashCode(obj.exoPlayerSettings)
        result = result * 31 + Objects.hashCode(obj.logMode)
        result = result * 31 + Objects.hashCode(obj.model)
        result = result * 31 + obj.uhdEnabled.hashCode()
        result = result * 31 + Objects.hashCode(obj.verimatrixId)
        result = result * 31 + Objects.hashCode(obj.version)
        return result
    }

    /**
     * Values must be read in exactly the order write produced them. Non-null strings are interned
     * so that equal values share one instance, and null stays null.
     */
    override fun read(obj: DeviceSettings, parcel: Parcel) {
        obj.autoLogDrmError = Serializer.readBoolean(parcel)
        obj.board = parcel.readString()?.intern()
        obj.brand = parcel.readString()?.intern()
        obj.device = parcel.readString()?.intern()
        obj.display = parcel.readString()?.intern()
        obj.exoPlayerSettings = Serializer.read(parcel, ExoPlayerSettings::class.java)
        obj.logMode = Serializer.readEnum(parcel, LogMode::class.java)
        obj.model = parcel.readString()?.intern()
        obj.uhdEnabled = Serializer.readBoolean(parcel)
        obj.verimatrixId = parcel.readString()?.intern()
        obj.version = parcel.readString()?.intern()
    }

    /**
     * Output looks like "{ _class_=ru.valvonex.models.DeviceSettings, autoLogDrmError=false,
     * board=null, ... }", and null fields print as null.
     */
    override fun toString(obj: DeviceSettings) =
        StringBuilder().apply {
            append("{ _class_=ru.valvonex.models.DeviceSettings")
            append(", autoLogDrmError=")
            append(obj.autoLogDrmError)
            append(", board=")
            append(obj.board)
            append(", brand=")
            append(obj.brand)
            append(", device=")
            append(obj.device)
            append(", display=")
            append(obj.display)
            append(", exoPlayerSettings=")
            append(obj.exoPlayerSettings)
            append(", logMode=")
            append(obj.logMode)
            append(", model=")
            append(obj.model)
            append(", uhdEnabled=")
            append(obj.uhdEnabled)
            append(", verimatrixId=")
            append(obj.verimatrixId)
            append(", version=")
            append(obj.version)
            append(" }")
        }.toString()

    /**
     * The order of these calls sets the Parcel layout. Booleans, the enum and the nested settings
     * go through Serializer, and strings are written directly.
     */
    override fun write(obj: DeviceSettings, parcel: Parcel) {
        Serializer.writeBoolean(parcel, obj.autoLogDrmError)
        parcel.writeString(obj.board)
        parcel.writeString(obj.brand)
        parcel.writeString(obj.device)
        parcel.writeString(obj.display)
        Serializer.write(parcel, obj.exoPlayerSettings, ExoPlayerSettings::class.java)
        Serializer.writeEnum(parcel, obj.logMode)
        parcel.writeString(obj.model)
        Serializer.writeBoolean(parcel, obj.uhdEnabled)
        parcel.writeString(obj.verimatrixId)
        parcel.writeString(obj.version)
    }
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: DeviceSettings, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "autoLogDrmError" -> obj.autoLogDrmError = JacksonJsoner.tryParseBoolean(json)
            "board" -> obj.board = json.getValueAsString()?.intern()
            "brand" -> obj.brand = json.getValueAsString()?.intern()
            "device" -> obj.device = json.getValueAsString()?.intern()
            "display" -> obj.display = json.getValueAsString()?.intern()
            "exoPlayerSettings" -> obj.exoPlayerSettings = JacksonJsoner.readObject(json, source, ExoPlayerSettings::class.java)
            "log" -> obj.logMode = JacksonJsoner.readEnum(json.getValueAsString(), LogMode::class.java)
            "model" -> obj.model = json.getValueAsString()?.intern()
            "uhdEnabled" -> obj.uhdEnabled = JacksonJsoner.tryParseBoolean(json)
            "verimatrixId" -> obj.verimatrixId = json.getValueAsString()?.intern()
            "version" -> obj.version = json.getValueAsString()?.intern()
            else -> return false
        }
        return true
    }
    /**
     * This list uses "log" to match the JSON key above, and it names exoPlayerSettings only
     * through its enabled subfield.
     */
    override fun getFieldsParameter(): String = "autoLogDrmError,board,brand,device,display,exoPlayerSettings.enabled,log,model,uhdEnabled,verimatrixId,version"
    override fun getCurrentVersion(): Int = 2075264153
}
