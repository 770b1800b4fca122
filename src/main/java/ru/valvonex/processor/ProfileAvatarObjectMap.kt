/*
 * Maps ProfileAvatar, which holds an id, a type string and a Storyboard image, for cloning,
 * equality, hashing, debug text, Parcel round trips and JSON parsing. The image is delegated to
 * Copier, Serializer and JacksonJsoner with Storyboard's class, while id and type are handled
 * inline. Both the Parcel writer and reader use the order id, image, type.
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
import ru.valvonex.models.auth.ProfileAvatar
import ru.valvonex.models.content.Storyboard

class ProfileAvatarObjectMap : ObjectMap<ProfileAvatar> {
    override fun clone(source: ProfileAvatar): ProfileAvatar {
        val dest = create()
        dest.id = source.id
        // The image goes through Copier with its class, while id and type are assigned directly.
        dest.image = Copier.cloneObject(source.image, Storyboard::class.java)
        dest.type = source.type
        return dest
    }

    override fun create(): ProfileAvatar {
        return ProfileAvatar()
    }

    override fun createArray(count: Int): Array<ProfileAvatar?> {
        return arrayOfNulls<ProfileAvatar>(count)
    }

    override fun equals(obj1: ProfileAvatar, obj2: ProfileAvatar): Boolean {
        return (obj1.id == obj2.id
                && Objects.equals(obj1.image, obj2.image)
                && Objects.equals(obj1.type, obj2.type))
    }

    override fun hashCode(obj: ProfileAvatar): Int {
        // With id 2, a null image and a null type, the hash is (2+31)*31 = 1023, then (1023+0)*31
        // = 31713, then 31713 + 0.
        var hash: Int = (obj.id + 31) * 31
        hash = (hash + Objects.hashCode(obj.image)) * 31
        return hash + Objects.hashCode(obj.type)
    }

    override fun read(obj: ProfileAvatar, parcel: Parcel) {
        obj.id = parcel.readInt()
        obj.image = Serializer.read(parcel, Storyboard::class.java)
        // The type is interned so repeated values share one String, and a null stays null.
        obj.type = parcel.readString()?.intern()
    }

    override fun toString(obj: ProfileAvatar): String {
        val sb = StringBuilder()
        sb.append("{ _class_=ru.valvonex.models.auth.")
                .append("ProfileAvatar")

        sb.append(", id=")
        sb.append(obj.id)
        sb.append(", image=")
        // Objects.toString prints "null" for a missing image instead of throwing.
        sb.append(Objects.toString(obj.image))
        sb.append(", type=")
        sb.append(obj.type)
        sb.append(" }")
        return sb.toString()
    }

    override fun write(obj: ProfileAvatar, parcel: Parcel) {
        parcel.writeInt(obj.id)
        Serializer.write(parcel, obj.image, Storyboard::class.java)
        parcel.writeString(obj.type)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: ProfileAvatar, json: JsonParser, source: JsonNode?): Boolean {
        // Names other than id, image and type return false, leaving the field unconsumed for the
        // caller.
        when (fieldName) {
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "image" -> obj.image = JacksonJsoner.readObject(json, source, Storyboard::class.java)
            "type" -> obj.type = json.valueAsString?.intern()
            else -> return false
        }
        return true
    }

    override fun getCurrentVersion(): Int {
        return -895123366
    }

    override fun getFieldsParameter(): String {
        // The image's fields follow a dot and are joined by hyphens, so the list covers id, type
        // and five image fields.
        return "id,type,image.content_format-height-id-url-width"
    }

}
