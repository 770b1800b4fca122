/*
 * Maps a ProfileSession, whose only handled field is session, to and from a Parcel and JSON, and
 * gives it equality, hashing, a string form and copying, each working on that single field.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import java.util.Objects
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.profile.ProfileSession

class ProfileSessionObjectMap : ObjectMap<ProfileSession> {
    override fun getCurrentVersion() = 366142910

    /**
     * Names the one JSON key that the read method below accepts.
     */
    override fun getFieldsParameter() = "session"

    override fun create() = ProfileSession()

    override fun createArray(count: Int): Array<ProfileSession?> = arrayOfNulls(count)

    override fun write(obj: ProfileSession, parcel: Parcel) {
        parcel.writeString(obj.session)
    }

    override fun read(obj: ProfileSession, parcel: Parcel) {
        // Must mirror write: one string is read, null stays null, and non-null values are
        // interned.
        obj.session = parcel.readString()?.intern()
    }

    override fun hashCode(obj: ProfileSession): Int {
        var result = 1
        // A null session hashes as 0, so the result is 31*1+0=31.
        result = 31 * result + Objects.hashCode(obj.session)
        return result
    }

    override fun equals(obj1: ProfileSession, obj2: ProfileSession): Boolean {
        var result = true
        result = result && Objects.equals(obj1.session, obj2.session)
        return result
    }

    override fun toString(obj: ProfileSession): String {
        val sb = StringBuilder()
        sb.append("{ _class_=ru.valvonex.models.profile.ProfileSession, ")
        sb.append("session=").append(obj.session).append(" }")
        return sb.toString()
    }

    override fun clone(source: ProfileSession): ProfileSession {
        val result = create()
        // The string is shared rather than copied, because strings cannot be changed.
        result.session = source.session
        return result
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: ProfileSession, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "session" -> obj.session = json.valueAsString?.intern()
            else -> return false
        }
        return true
    }
}
