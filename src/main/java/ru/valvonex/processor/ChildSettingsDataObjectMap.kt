/*
 * Maps ChildSettingsData through the ObjectMap contract across eight fields: an int array of
 * collection ids, a gender enum, three flags, two plain ints for month of birth and age, and a
 * nested profile avatar. Every operation visits these fields in the same alphabetical order. For
 * the Parcel that order is the wire layout, so write and read must stay aligned. The int array is
 * the one field that needs array-specific handling: Arrays.copyOf in clone, Arrays.equals,
 * Arrays.hashCode and Arrays.toString elsewhere, and dedicated readIntArray and writeIntArray
 * calls.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Arrays
import java.util.Objects

import ru.valvonex.constants.Constants
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.auth.ProfileAvatar
import ru.valvonex.models.profilewatching.ChildSettingsData

class ChildSettingsDataObjectMap : ObjectMap<ChildSettingsData> {
    override fun getCurrentVersion(): Int = 337820516
    override fun getFieldsParameter(): String? = null

    override fun clone(source: ChildSettingsData): ChildSettingsData {
        val obj = create()
        val collectionIds = source.collectionIds
        // Copies the array so the clone and the source never share one int array. A null array
        // stays null, and an empty one gives an empty copy.
        obj.collectionIds = if (collectionIds == null) null else Arrays.copyOf(collectionIds, collectionIds.size)
        // gender, the flags and the ints are assigned directly, and only profileAvatar goes
        // through Copier, so source and clone refer to the same gender value.
        obj.gender = source.gender
        obj.isAgeNotSet = source.isAgeNotSet
        obj.isEdit = source.isEdit
        obj.isProfileCreated = source.isProfileCreated
        obj.monthOfBirth = source.monthOfBirth
        obj.profileAvatar = Copier.cloneObject(source.profileAvatar, ProfileAvatar::class.java)
        obj.yearsOld = source.yearsOld
        return obj
    }

    override fun create(): ChildSettingsData {
        return ChildSettingsData()
    }

    @Suppress("UNCHECKED_CAST")
    override fun createArray(count: Int): Array<ChildSettingsData> {
        return arrayOfNulls<ChildSettingsData>(count) as Array<ChildSettingsData>
    }

    override fun equals(obj1: ChildSettingsData, obj2: ChildSettingsData): Boolean {
        // Arrays.equals compares collectionIds element by element, so two distinct arrays [1, 2]
        // and [1, 2] count as equal, as do two null arrays.
        return Arrays.equals(obj1.collectionIds, obj2.collectionIds) && Objects.equals(obj1.gender, obj2.gender) && obj1.isAgeNotSet == obj2.isAgeNotSet && obj1.isEdit == obj2.isEdit && obj1.isProfileCreated == obj2.isProfileCreated && obj1.monthOfBirth == obj2.monthOfBirth && Objects.equals(
            obj1.profileAvatar, obj2.profileAvatar
        ) && obj1.yearsOld == obj2.yearsOld
    }

    override fun hashCode(obj: ChildSettingsData): Int {
        // Arrays.hashCode gives a content-based hash to match Arrays.equals. The plain ints are
        // added unchanged, so monthOfBirth 3 contributes 3 at its step.
        var result = 31 + Arrays.hashCode(obj.collectionIds)
        result = result * 31 + Objects.hashCode(obj.gender)
        result = result * 31 + if (obj.isAgeNotSet) 1231 else 1237
        result = result * 31 + if (obj.isEdit) 1231 else 1237
        result = result * 31 + if (obj.isProfileCreated) 1231 else 1237
        result = result * 31 + obj.monthOfBirth
        result = result * 31 + Objects.hashCode(obj.profileAvatar)
        return result * 31 + obj.yearsOld
    }

    override fun read(obj: ChildSettingsData, parcel: Parcel) {
        obj.collectionIds = Serializer.readIntArray(parcel)
        // Gender is read with the Constants.GENDER class, the same enum that write stores through
        // writeEnum.
        obj.gender = Serializer.readEnum(parcel, Constants.GENDER::class.java)
        obj.isAgeNotSet = Serializer.readBoolean(parcel)
        obj.isEdit = Serializer.readBoolean(parcel)
        obj.isProfileCreated = Serializer.readBoolean(parcel)
        // The two plain ints bypass Serializer and go straight to the Parcel as raw ints, mirrored
        // by the writeInt calls in write.
        obj.monthOfBirth = parcel.readInt()
        obj.profileAvatar = Serializer.read(parcel, ProfileAvatar::class.java)
        obj.yearsOld = parcel.readInt()
    }

    override fun toString(obj: ChildSettingsData): String {
        val builder = StringBuilder()
        builder.append("{ _class_=ru.valvonex.models.profilewatching.ChildSettingsData")
        builder.append(", collectionIds=")
        // Arrays.toString prints the ids as [1, 2], or null for a null array.
        builder.append(Arrays.toString(obj.collectionIds))
        builder.append(", gender=")
        builder.append(Objects.toString(obj.gender))
        builder.append(", isAgeNotSet=")
        builder.append(obj.isAgeNotSet)
        builder.append(", isEdit=")
        builder.append(obj.isEdit)
        builder.append(", isProfileCreated=")
        builder.append(obj.isProfileCreated)
        builder.append(", monthOfBirth=")
        builder.append(obj.monthOfBirth)
        builder.append(", profileAvatar=")
        builder.append(Objects.toString(obj.profileAvatar))
        builder.append(", yearsOld=")
        builder.append(obj.yearsOld)
        builder.append(" }")
        return builder.toString()
    }

    override fun write(obj: ChildSettingsData, parcel: Parcel) {
        // The order here defines the Parcel layout and must equal read's order: collectionIds,
        // gender, isAgeNotSet, isEdit, isProfileCreated, monthOfBirth, profileAvatar, yearsOld.
        Serializer.writeIntArray(parcel, obj.collectionIds)
        Serializer.writeEnum(parcel, obj.gender)
        Serializer.writeBoolean(parcel, obj.isAgeNotSet)
        Serializer.writeBoolean(parcel, obj.isEdit)
        Serializer.writeBoolean(parcel, obj.isProfileCreated)
        parcel.writeInt(obj.monthOfBirth)
        Serializer.write(parcel, obj.profileAvatar, ProfileAvatar::class.java)
        parcel.writeInt(obj.yearsOld)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: ChildSettingsData, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "collectionIds" -> {
                obj.collectionIds = JacksonJsoner.readIntArray(json)
                return true
            }

            "gender" -> {
                // getValueAsString supplies the current JSON value as text, and
                // JacksonJsoner.readEnum turns that text into a Constants.GENDER value.
                obj.gender = JacksonJsoner.readEnum(
                    json.getValueAsString(),
                    Constants.GENDER::class.java
                )
                return true
            }

            "isAgeNotSet" -> {
                obj.isAgeNotSet = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "isEdit" -> {
                obj.isEdit = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "isProfileCreated" -> {
                obj.isProfileCreated = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "monthOfBirth" -> {
                // monthOfBirth and yearsOld are both parsed with tryParseInteger and stored as
                // plain ints, matching their raw-int Parcel form.
                obj.monthOfBirth = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "profileAvatar" -> {
                obj.profileAvatar = JacksonJsoner.readObject(json, source, ProfileAvatar::class.java)
                return true
            }

            "yearsOld" -> {
                obj.yearsOld = JacksonJsoner.tryParseInteger(json)
                return true
            }

            else -> false
        }
        // Reached for any name not listed above. The else branch's false is discarded, and this
        // return gives the caller false, leaving obj unchanged.
        return false
    }
}
