/*
 * Maps ProfileAvatarGroup, an id plus an array of ProfileAvatar, for cloning, equality, hashing,
 * debug text, Parcel round trips and JSON parsing. The avatar array is delegated to Copier,
 * Serializer and JacksonJsoner with ProfileAvatar's class, while id is handled inline. Both the
 * Parcel writer and reader put avatars first, then id.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Arrays

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.auth.ProfileAvatar
import ru.valvonex.models.auth.ProfileAvatarGroup

class ProfileAvatarGroupObjectMap : ObjectMap<ProfileAvatarGroup> {
    override fun clone(source: ProfileAvatarGroup): ProfileAvatarGroup {
        val dest = create()
        dest.avatars = Copier.cloneArray(source.avatars, ProfileAvatar::class.java)
        dest.id = source.id
        return dest
    }

    override fun create(): ProfileAvatarGroup {
        return ProfileAvatarGroup()
    }

    override fun createArray(count: Int): Array<ProfileAvatarGroup?> {
        return arrayOfNulls<ProfileAvatarGroup>(count)
    }

    override fun equals(obj1: ProfileAvatarGroup, obj2: ProfileAvatarGroup): Boolean {
        // Avatars are compared element by element, and two null arrays count as equal. The id is
        // compared by value.
        return Arrays.equals(obj1.avatars, obj2.avatars) && obj1.id == obj2.id
    }

    override fun hashCode(obj: ProfileAvatarGroup): Int {
        // Arrays.hashCode gives 0 for null. With null avatars and id 7, the hash is (0+31)*31 =
        // 961, then 961 + 7 = 968.
        val hash: Int = (Arrays.hashCode(obj.avatars) + 31) * 31
        return hash + obj.id
    }

    override fun read(obj: ProfileAvatarGroup, parcel: Parcel) {
        obj.avatars = Serializer.readArray(parcel, ProfileAvatar::class.java)
        // The id must be read after the avatar array because write emits the array first.
        obj.id = parcel.readInt()
    }

    override fun toString(obj: ProfileAvatarGroup): String {
        val sb = StringBuilder()
        sb.append("{ _class_=ru.valvonex.models.auth.")
                .append("ProfileAvatarGroup")

        sb.append(", avatars=")
        sb.append(Arrays.toString(obj.avatars))
        sb.append(", id=")
        sb.append(obj.id)
        sb.append(" }")
        return sb.toString()
    }

    override fun write(obj: ProfileAvatarGroup, parcel: Parcel) {
        Serializer.writeArray(parcel, obj.avatars, ProfileAvatar::class.java)
        parcel.writeInt(obj.id)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: ProfileAvatarGroup, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "avatars" -> obj.avatars = JacksonJsoner.readArray(json, source, ProfileAvatar::class.java)
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            else -> return false
        }
        return true
    }

    override fun getCurrentVersion(): Int {
        return 1980935256
    }

    override fun getFieldsParameter(): String {
        // Requests the group id and, under avatars, each avatar's id and type plus the image's
        // content_format, height, id, url and width. These match the entries that the avatar map
        // lists for itself.
        return "id,avatars.id-type,avatars.image.content_format-height-id-url-width"
    }

}
