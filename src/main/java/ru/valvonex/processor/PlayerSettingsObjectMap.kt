/*
 * Maps PlayerSettings to and from a sequential Parcel and JSON, and gives it value-style copy,
 * equality, hashing and text output. All seventeen fields (seven booleans, then three ints, four
 * string arrays, two ints and a final boolean) are visited in one fixed order in clone, equals,
 * hashCode, toString and the parcel pair. The parcel write puts only values, with no names, so
 * write and the parcel read must stay in step field for field. The JSON read is keyed by field
 * name instead, so it accepts fields one at a time in any order.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.player.settings.PlayerSettings

/**
 * Holds no fields of its own, so one instance can serve any number of PlayerSettings objects.
 */
class PlayerSettingsObjectMap : ObjectMap<PlayerSettings> {
    override fun create(): PlayerSettings {
        return PlayerSettings()
    }

    // Elements stay null until filled by the caller
    @Suppress("UNCHECKED_CAST")
    override fun createArray(count: Int): Array<PlayerSettings> {
        // The cast only changes the static type: the runtime array already has PlayerSettings as
        // its element type, so it succeeds, and reading an element before it is filled gives null
        // despite the non-null declaration.
        return arrayOfNulls<PlayerSettings>(count) as Array<PlayerSettings>
    }

    override fun clone(source: PlayerSettings): PlayerSettings {
        // Starting from create() means any PlayerSettings field not assigned below keeps its
        // constructor default instead of the source value.
        val obj = create()
        obj.DisableFakeBufsFilter = source.DisableFakeBufsFilter
        obj.IsDefaultMediaplayer = source.IsDefaultMediaplayer
        obj.IsExoplayerEnabled = source.IsExoplayerEnabled
        obj.IsUhdEnabled = source.IsUhdEnabled
        obj.IsWidevineSupported = source.IsWidevineSupported
        obj.addPlayerSurfaceParentLayoutListener = source.addPlayerSurfaceParentLayoutListener
        obj.applyTunneling = source.applyTunneling
        obj.backBufferDurationMs = source.backBufferDurationMs
        obj.bufferForPlaybackAfterRebufferMs = source.bufferForPlaybackAfterRebufferMs
        obj.bufferForPlaybackMs = source.bufferForPlaybackMs
        // The four string arrays are passed to Copier.cloneArray with String as element class,
        // while booleans and ints are plain value assignments.
        obj.devicesToNoCachePolicy = Copier.cloneArray(source.devicesToNoCachePolicy, String::class.java)
        obj.devicesToReadOnlyCachePolicy = Copier.cloneArray(source.devicesToReadOnlyCachePolicy, String::class.java)
        obj.devicesToWorkaround = Copier.cloneArray(source.devicesToWorkaround, String::class.java)
        obj.mEnabledFormats = Copier.cloneArray(source.mEnabledFormats, String::class.java)
        obj.maxBufferMs = source.maxBufferMs
        obj.minBufferMs = source.minBufferMs
        obj.useMemoryDependentLoadControl = source.useMemoryDependentLoadControl
        return obj
    }

    override fun equals(obj1: PlayerSettings, obj2: PlayerSettings): Boolean {
        // Arrays are compared with contentEquals, element by element, not by reference, so two
        // settings holding separate arrays with the same strings are equal; hashCode must hash the
        // arrays by content to stay consistent with this.
        return obj1.DisableFakeBufsFilter == obj2.DisableFakeBufsFilter && obj1.IsDefaultMediaplayer == obj2.IsDefaultMediaplayer && obj1.IsExoplayerEnabled == obj2.IsExoplayerEnabled && obj1.IsUhdEnabled == obj2.IsUhdEnabled && obj1.IsWidevineSupported == obj2.IsWidevineSupported && obj1.addPlayerSurfaceParentLayoutListener == obj2.addPlayerSurfaceParentLayoutListener && obj1.applyTunneling == obj2.applyTunneling && obj1.backBufferDurationMs == obj2.backBufferDurationMs && obj1.bufferForPlaybackAfterRebufferMs == obj2.bufferForPlaybackAfterRebufferMs && obj1.bufferForPlaybackMs == obj2.bufferForPlaybackMs && obj1.devicesToNoCachePolicy contentEquals obj2.devicesToNoCachePolicy && obj1.devicesToReadOnlyCachePolicy contentEquals obj2.devicesToReadOnlyCachePolicy && obj1.devicesToWorkaround contentEquals obj2.devicesToWorkaround && obj1.mEnabledFormats contentEquals obj2.mEnabledFormats && obj1.maxBufferMs == obj2.maxBufferMs && obj1.minBufferMs == obj2.minBufferMs && obj1.useMemoryDependentLoadControl == obj2.useMemoryDependentLoadControl
    }

    override fun hashCode(obj: PlayerSettings): Int {
        // Folds every field with the multiplier 31; booleans add 1231 for true and 1237 for false,
        // the same constants java.lang.Boolean uses. Example: DisableFakeBufsFilter true gives
        // 31*1+1231=1262, then IsDefaultMediaplayer false gives 31*1262+1237=40359. Int arithmetic
        // wraps on overflow, and the field order decides the result.
        var result = 1
        result = 31 * result + if (obj.DisableFakeBufsFilter) 1231 else 1237
        result = 31 * result + if (obj.IsDefaultMediaplayer) 1231 else 1237
        result = 31 * result + if (obj.IsExoplayerEnabled) 1231 else 1237
        result = 31 * result + if (obj.IsUhdEnabled) 1231 else 1237
        result = 31 * result + if (obj.IsWidevineSupported) 1231 else 1237
        result = 31 * result + if (obj.addPlayerSurfaceParentLayoutListener) 1231 else 1237
        result = 31 * result + if (obj.applyTunneling) 1231 else 1237
        result = 31 * result + obj.backBufferDurationMs
        result = 31 * result + obj.bufferForPlaybackAfterRebufferMs
        result = 31 * result + obj.bufferForPlaybackMs
        // Content hashing mirrors contentEquals in equals, so equal settings always produce equal
        // hashes even when their arrays are different instances.
        result = 31 * result + obj.devicesToNoCachePolicy.contentHashCode()
        result = 31 * result + obj.devicesToReadOnlyCachePolicy.contentHashCode()
        result = 31 * result + obj.devicesToWorkaround.contentHashCode()
        result = 31 * result + obj.mEnabledFormats.contentHashCode()
        result = 31 * result + obj.maxBufferMs
        result = 31 * result + obj.minBufferMs
        result = 31 * result + if (obj.useMemoryDependentLoadControl) 1231 else 1237
        return result
    }

    override fun read(obj: PlayerSettings, parcel: Parcel) {
        // Reads must follow the exact order used by write(obj, parcel): seven booleans first, then
        // the ints. Shifting one step would make each later read consume the bytes meant for
        // another field.
        obj.DisableFakeBufsFilter = Serializer.readBoolean(parcel)
        obj.IsDefaultMediaplayer = Serializer.readBoolean(parcel)
        obj.IsExoplayerEnabled = Serializer.readBoolean(parcel)
        obj.IsUhdEnabled = Serializer.readBoolean(parcel)
        obj.IsWidevineSupported = Serializer.readBoolean(parcel)
        obj.addPlayerSurfaceParentLayoutListener = Serializer.readBoolean(parcel)
        obj.applyTunneling = Serializer.readBoolean(parcel)
        // Ints are read straight from the parcel, while booleans and string arrays go through
        // Serializer helpers, whose encoding must match Serializer's write counterparts.
        obj.backBufferDurationMs = parcel.readInt()
        obj.bufferForPlaybackAfterRebufferMs = parcel.readInt()
        obj.bufferForPlaybackMs = parcel.readInt()
        obj.devicesToNoCachePolicy = Serializer.readStringArray(parcel)
        obj.devicesToReadOnlyCachePolicy = Serializer.readStringArray(parcel)
        obj.devicesToWorkaround = Serializer.readStringArray(parcel)
        obj.mEnabledFormats = Serializer.readStringArray(parcel)
        obj.maxBufferMs = parcel.readInt()
        obj.minBufferMs = parcel.readInt()
        obj.useMemoryDependentLoadControl = Serializer.readBoolean(parcel)
    }

    override fun toString(obj: PlayerSettings): String {
        val builder = StringBuilder()
        builder.append("{")
        // The class tag comes first so the text identifies the type; arrays below use
        // contentToString, which lists the elements, as in [a, b], instead of an array identity.
        builder.append(" _class_=ru.valvonex.models.player.settings.PlayerSettings,")
        builder.append(" DisableFakeBufsFilter=" + obj.DisableFakeBufsFilter)
        builder.append(", IsDefaultMediaplayer=" + obj.IsDefaultMediaplayer)
        builder.append(", IsExoplayerEnabled=" + obj.IsExoplayerEnabled)
        builder.append(", IsUhdEnabled=" + obj.IsUhdEnabled)
        builder.append(", IsWidevineSupported=" + obj.IsWidevineSupported)
        builder.append(", addPlayerSurfaceParentLayoutListener=" + obj.addPlayerSurfaceParentLayoutListener)
        builder.append(", applyTunneling=" + obj.applyTunneling)
        builder.append(", backBufferDurationMs=" + obj.backBufferDurationMs)
        builder.append(", bufferForPlaybackAfterRebufferMs=" + obj.bufferForPlaybackAfterRebufferMs)
        builder.append(", bufferForPlaybackMs=" + obj.bufferForPlaybackMs)
        builder.append(", devicesToNoCachePolicy=" + obj.devicesToNoCachePolicy.contentToString())
        builder.append(", devicesToReadOnlyCachePolicy=" + obj.devicesToReadOnlyCachePolicy.contentToString())
        builder.append(", devicesToWorkaround=" + obj.devicesToWorkaround.contentToString())
        builder.append(", mEnabledFormats=" + obj.mEnabledFormats.contentToString())
        builder.append(", maxBufferMs=" + obj.maxBufferMs)
        builder.append(", minBufferMs=" + obj.minBufferMs)
        builder.append(", useMemoryDependentLoadControl=" + obj.useMemoryDependentLoadControl)
        builder.append(" }")
        return builder.toString()
    }

    override fun write(obj: PlayerSettings, parcel: Parcel) {
        // This order is the parcel layout; adding, removing or reordering a field needs the same
        // change in read(obj, parcel).
        Serializer.writeBoolean(parcel, obj.DisableFakeBufsFilter)
        Serializer.writeBoolean(parcel, obj.IsDefaultMediaplayer)
        Serializer.writeBoolean(parcel, obj.IsExoplayerEnabled)
        Serializer.writeBoolean(parcel, obj.IsUhdEnabled)
        Serializer.writeBoolean(parcel, obj.IsWidevineSupported)
        Serializer.writeBoolean(parcel, obj.addPlayerSurfaceParentLayoutListener)
        Serializer.writeBoolean(parcel, obj.applyTunneling)
        parcel.writeInt(obj.backBufferDurationMs)
        parcel.writeInt(obj.bufferForPlaybackAfterRebufferMs)
        parcel.writeInt(obj.bufferForPlaybackMs)
        Serializer.writeStringArray(parcel, obj.devicesToNoCachePolicy)
        Serializer.writeStringArray(parcel, obj.devicesToReadOnlyCachePolicy)
        Serializer.writeStringArray(parcel, obj.devicesToWorkaround)
        Serializer.writeStringArray(parcel, obj.mEnabledFormats)
        parcel.writeInt(obj.maxBufferMs)
        parcel.writeInt(obj.minBufferMs)
        Serializer.writeBoolean(parcel, obj.useMemoryDependentLoadControl)
    }

    override fun getCurrentVersion(): Int {
        // A fixed constant, not computed from the fields, so changing the field order in write
        // does not alter it by itself.
        return 784166657
    }

    override fun getFieldsParameter(): String? {
        // Returns null here, while the other maps in this document return a comma-separated list
        // of field names.
        return null
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: PlayerSettings, json: JsonParser, source: JsonNode?): Boolean {
        // Matches the exact, case-sensitive JSON field name; each known name parses the current
        // value through a JacksonJsoner helper, sets one field and returns true, and any other
        // name returns false and leaves obj unchanged.
        when (fieldName) {
            "DisableFakeBufsFilter" -> {
                obj.DisableFakeBufsFilter = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "IsDefaultMediaplayer" -> {
                obj.IsDefaultMediaplayer = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "IsExoplayerEnabled" -> {
                obj.IsExoplayerEnabled = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "IsUhdEnabled" -> {
                obj.IsUhdEnabled = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "IsWidevineSupported" -> {
                obj.IsWidevineSupported = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "addPlayerSurfaceParentLayoutListener" -> {
                obj.addPlayerSurfaceParentLayoutListener = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "applyTunneling" -> {
                obj.applyTunneling = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "backBufferDurationMs" -> {
                obj.backBufferDurationMs = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "bufferForPlaybackAfterRebufferMs" -> {
                obj.bufferForPlaybackAfterRebufferMs = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "bufferForPlaybackMs" -> {
                obj.bufferForPlaybackMs = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "devicesToNoCachePolicy" -> {
                // The array branches are the only ones in this method that also pass the source
                // node along with the parser.
                obj.devicesToNoCachePolicy = JacksonJsoner.readArray(json, source, String::class.java)
                return true
            }
            "devicesToReadOnlyCachePolicy" -> {
                obj.devicesToReadOnlyCachePolicy = JacksonJsoner.readArray(json, source, String::class.java)
                return true
            }
            "devicesToWorkaround" -> {
                obj.devicesToWorkaround = JacksonJsoner.readArray(json, source, String::class.java)
                return true
            }
            "mEnabledFormats" -> {
                obj.mEnabledFormats = JacksonJsoner.readArray(json, source, String::class.java)
                return true
            }
            "maxBufferMs" -> {
                obj.maxBufferMs = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "minBufferMs" -> {
                obj.minBufferMs = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "useMemoryDependentLoadControl" -> {
                // The last field here is the same boolean that write puts last, though in this
                // method order does not matter.
                obj.useMemoryDependentLoadControl = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            else -> return false
        }
    }
}
