/*
 * Maps Profile objects to and from a positional Parcel stream and from JSON fields, and gives them
 * equality, hashing, a string form and copying through the ObjectMap interface. write and read
 * handle the same 27 fields in the same order, so the stream carries no field names and both
 * methods must always change together. Nested objects and the Profile array are handed to
 * Serializer, Copier or JacksonJsoner along with their class, while strings and primitives are
 * handled inline. hashCode and equals walk the same field set, so equal profiles hash alike.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import java.util.Arrays
import java.util.Objects
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.auth.ProfileAvatar
import ru.valvonex.models.profile.Profile
import ru.valvonex.models.profile.ProfileType
import ru.valvonex.models.user.PaymentCredentials
import ru.valvonex.models.user.Properties

class ProfileObjectMap : ObjectMap<Profile> {
    override fun getCurrentVersion() = -1497498221

    /**
     * Returned unchanged as a fixed string. appsflyerId, mActiveProfileId, mProfiles,
     * payment_credentials and properties are accepted by the JSON read method but do not appear
     * here, so a new field needs a separate decision for each place.
     */
    override fun getFieldsParameter() = "avatar,birthday,bonus,confirmed,current,email,email_real,first_created,firstname,gender,id,is_debug,is_personalizable,kind,lastname,master_uid,msisdn,nick,pin,session,subscribed,avatar_info.id-type,avatar_info.image.content_format-height-id-url-width"

    override fun create() = Profile()

    /**
     * Every slot starts as null and is left for the caller to fill; for example, count 3 gives
     * [null, null, null].
     */
    override fun createArray(count: Int): Array<Profile?> = arrayOfNulls(count)

    /**
     * Each value goes out in exactly the order read consumes it. Inserting a field here without
     * the same insertion at the same position in read would shift every later value, so bonus, for
     * example, would be read from another field's bytes.
     */
    override fun write(obj: Profile, parcel: Parcel) {
        parcel.writeString(obj.appsflyerId)
        parcel.writeString(obj.avatar)
        // Nested objects go through Serializer with their class, so their encoding is defined
        // there rather than in this method.
        Serializer.write(parcel, obj.avatar_info, ProfileAvatar::class.java)
        parcel.writeString(obj.birthday)
        parcel.writeFloat(obj.bonus)
        parcel.writeInt(obj.confirmed)
        // Booleans use Serializer.writeBoolean instead of a parcel call, and each must be paired
        // with Serializer.readBoolean at the same position in read.
        Serializer.writeBoolean(parcel, obj.current)
        parcel.writeString(obj.email)
        parcel.writeInt(obj.email_real)
        parcel.writeLong(obj.first_created)
        parcel.writeString(obj.firstname)
        parcel.writeInt(obj.gender)
        parcel.writeLong(obj.id)
        Serializer.writeBoolean(parcel, obj.is_debug)
        Serializer.writeBoolean(parcel, obj.is_personalizable)
        Serializer.writeEnum(parcel, obj.kind)
        parcel.writeString(obj.lastname)
        parcel.writeLong(obj.mActiveProfileId)
        // The nested Profile array is handed to Serializer with Profile's class, so the profiles
        // it holds are written inside this one call.
        Serializer.writeArray(parcel, obj.mProfiles, Profile::class.java)
        parcel.writeLong(obj.master_uid)
        parcel.writeString(obj.msisdn)
        parcel.writeString(obj.nick)
        Serializer.write(parcel, obj.payment_credentials, PaymentCredentials::class.java)
        parcel.writeString(obj.pin)
        Serializer.write(parcel, obj.properties, Properties::class.java)
        parcel.writeString(obj.session)
        Serializer.writeBoolean(parcel, obj.subscribed)
    }

    /**
     * Fills an existing object in place, overwriting every field with the next value from the
     * parcel, in the same order that write used.
     */
    override fun read(obj: Profile, parcel: Parcel) {
        // The safe call keeps a null string null; non-null strings are interned, so equal values
        // read repeatedly share one instance.
        obj.appsflyerId = parcel.readString()?.intern()
        obj.avatar = parcel.readString()?.intern()
        obj.avatar_info = Serializer.read(parcel, ProfileAvatar::class.java)
        obj.birthday = parcel.readString()?.intern()
        obj.bonus = parcel.readFloat()
        obj.confirmed = parcel.readInt()
        obj.current = Serializer.readBoolean(parcel)
        obj.email = parcel.readString()?.intern()
        obj.email_real = parcel.readInt()
        obj.first_created = parcel.readLong()
        obj.firstname = parcel.readString()?.intern()
        obj.gender = parcel.readInt()
        obj.id = parcel.readLong()
        obj.is_debug = Serializer.readBoolean(parcel)
        obj.is_personalizable = Serializer.readBoolean(parcel)
        // The enum class is passed so Serializer can rebuild a ProfileType value from what
        // writeEnum stored.
        obj.kind = Serializer.readEnum(parcel, ProfileType::class.java)
        obj.lastname = parcel.readString()?.intern()
        obj.mActiveProfileId = parcel.readLong()
        obj.mProfiles = Serializer.readArray(parcel, Profile::class.java)
        obj.master_uid = parcel.readLong()
        obj.msisdn = parcel.readString()?.intern()
        obj.nick = parcel.readString()?.intern()
        obj.payment_credentials = Serializer.read(parcel, PaymentCredentials::class.java)
        obj.pin = parcel.readString()?.intern()
        obj.properties = Serializer.read(parcel, Properties::class.java)
        obj.session = parcel.readString()?.intern()
        obj.subscribed = Serializer.readBoolean(parcel)
    }

    /**
     * Folds each field into an Int with the 31-multiplier scheme, in the same field order as
     * equals. Int overflow wraps silently. Objects.hashCode gives 0 for null, so a null
     * appsflyerId makes the first step 31*1+0=31.
     */
    override fun hashCode(obj: Profile): Int {
        var result = 1
        result = 31 * result + Objects.hashCode(obj.appsflyerId)
        result = 31 * result + Objects.hashCode(obj.avatar)
        result = 31 * result + Objects.hashCode(obj.avatar_info)
        result = 31 * result + Objects.hashCode(obj.birthday)
        // bonus is truncated to Int, so 2.3 and 2.9 hash alike. Equal floats still yield equal
        // hashes, which is all that consistency with equals requires.
        result = 31 * result + obj.bonus.toInt()
        result = 31 * result + obj.confirmed
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        result = 31 * result + (if (obj.current) 1231 else 1237)
        result = 31 * result + Objects.hashCode(obj.email)
        result = 31 * result + obj.email_real
        // toInt keeps only the low 32 bits, so 4294967297L (2^32+1) hashes the same as 1L.
        result = 31 * result + obj.first_created.toInt()
        result = 31 * result + Objects.hashCode(obj.firstname)
        result = 31 * result + obj.gender
        result = 31 * result + obj.id.toInt()
        result = 31 * result + (if (obj.is_debug) 1231 else 1237)
        result = 31 * result + (if (obj.is_personalizable) 1231 else 1237)
        result = 31 * result + Objects.hashCode(obj.kind)
        result = 31 * result + Objects.hashCode(obj.lastname)
        result = 31 * result + obj.mActiveProfileId.toInt()
        // Arrays.hashCode combines the hashes of the elements rather than using the array's
        // identity, and it gives 0 for a null array.
        result = 31 * result + Arrays.hashCode(obj.mProfiles)
        result = 31 * result + obj.master_uid.toInt()
        result = 31 * result + Objects.hashCode(obj.msisdn)
        result = 31 * result + Objects.hashCode(obj.nick)
        result = 31 * result + Objects.hashCode(obj.payment_credentials)
        result = 31 * result + Objects.hashCode(obj.pin)
        result = 31 * result + Objects.hashCode(obj.properties)
        result = 31 * result + Objects.hashCode(obj.session)
        result = 31 * result + (if (obj.subscribed) 1231 else 1237)
        return result
    }

    /**
     * Starts from true and ANDs in each field comparison. Because && short-circuits, the later
     * comparisons are skipped once one field differs. Objects.equals treats two nulls as equal.
     */
    override fun equals(obj1: Profile, obj2: Profile): Boolean {
        var result = true
        result = result && Objects.equals(obj1.appsflyerId, obj2.appsflyerId)
        result = result && Objects.equals(obj1.avatar, obj2.avatar)
        result = result && Objects.equals(obj1.avatar_info, obj2.avatar_info)
        result = result && Objects.equals(obj1.birthday, obj2.birthday)
        result = result && obj1.bonus == obj2.bonus
        result = result && obj1.confirmed == obj2.confirmed
        result = result && obj1.current == obj2.current
        result = result && Objects.equals(obj1.email, obj2.email)
        result = result && obj1.email_real == obj2.email_real
        result = result && obj1.first_created == obj2.first_created
        result = result && Objects.equals(obj1.firstname, obj2.firstname)
        result = result && obj1.gender == obj2.gender
        result = result && obj1.id == obj2.id
        result = result && obj1.is_debug == obj2.is_debug
        result = result && obj1.is_personalizable == obj2.is_personalizable
        result = result && Objects.equals(obj1.kind, obj2.kind)
        result = result && Objects.equals(obj1.lastname, obj2.lastname)
        result = result && obj1.mActiveProfileId == obj2.mActiveProfileId
        // Arrays.equals checks the lengths and then each element with equals, so two distinct
        // arrays holding equal profiles match. A null array equals only another null array.
        result = result && Arrays.equals(obj1.mProfiles, obj2.mProfiles)
        result = result && obj1.master_uid == obj2.master_uid
        result = result && Objects.equals(obj1.msisdn, obj2.msisdn)
        result = result && Objects.equals(obj1.nick, obj2.nick)
        result = result && Objects.equals(obj1.payment_credentials, obj2.payment_credentials)
        result = result && Objects.equals(obj1.pin, obj2.pin)
        result = result && Objects.equals(obj1.properties, obj2.properties)
        result = result && Objects.equals(obj1.session, obj2.session)
        result = result && obj1.subscribed == obj2.subscribed
        return result
    }

    /**
     * A null field prints as null whether it goes through StringBuilder.append, Objects.toString
     * or Arrays.toString. An empty profile starts with "{
     * _class_=ru.valvonex.models.profile.Profile, appsflyerId=null, ".
     */
    override fun toString(obj: Profile): String {
        val sb = StringBuilder()
        sb.append("{ _class_=ru.valvonex.models.profile.Profile, ")
        sb.append("appsflyerId=").append(obj.appsflyerId).append(", ")
        sb.append("avatar=").append(obj.avatar).append(", ")
        sb.append("avatar_info=").append(Objects.toString(obj.avatar_info)).append(", ")
        sb.append("birthday=").append(obj.birthday).append(", ")
        sb.append("bonus=").append(obj.bonus).append(", ")
        sb.append("confirmed=").append(obj.confirmed).append(", ")
        sb.append("current=").append(obj.current).append(", ")
        sb.append("email=").append(obj.email).append(", ")
        sb.append("email_real=").append(obj.email_real).append(", ")
        sb.append("first_created=").append(obj.first_created).append(", ")
        sb.append("firstname=").append(obj.firstname).append(", ")
        sb.append("gender=").append(obj.gender).append(", ")
        sb.append("id=").append(obj.id).append(", ")
        sb.append("is_debug=").append(obj.is_debug).append(", ")
        sb.append("is_personalizable=").append(obj.is_personalizable).append(", ")
        sb.append("kind=").append(Objects.toString(obj.kind)).append(", ")
        sb.append("lastname=").append(obj.lastname).append(", ")
        sb.append("mActiveProfileId=").append(obj.mActiveProfileId).append(", ")
        sb.append("mProfiles=").append(Arrays.toString(obj.mProfiles)).append(", ")
        sb.append("master_uid=").append(obj.master_uid).append(", ")
        sb.append("msisdn=").append(obj.msisdn).append(", ")
        sb.append("nick=").append(obj.nick).append(", ")
        sb.append("payment_credentials=").append(Objects.toString(obj.payment_credentials)).append(", ")
        sb.append("pin=").append(obj.pin).append(", ")
        sb.append("properties=").append(Objects.toString(obj.properties)).append(", ")
        sb.append("session=").append(obj.session).append(", ")
        sb.append("subscribed=").append(obj.subscribed).append(" }")
        return sb.toString()
    }

    /**
     * Strings, primitives and the enum value are assigned directly. The nested objects and the
     * Profile array are passed through Copier with their class instead of being assigned directly.
     */
    override fun clone(source: Profile): Profile {
        val result = create()
        result.appsflyerId = source.appsflyerId
        result.avatar = source.avatar
        result.avatar_info = Copier.cloneObject(source.avatar_info, ProfileAvatar::class.java)
        result.birthday = source.birthday
        result.bonus = source.bonus
        result.confirmed = source.confirmed
        result.current = source.current
        result.email = source.email
        result.email_real = source.email_real
        result.first_created = source.first_created
        result.firstname = source.firstname
        result.gender = source.gender
        result.id = source.id
        result.is_debug = source.is_debug
        result.is_personalizable = source.is_personalizable
        result.kind = source.kind
        result.lastname = source.lastname
        result.mActiveProfileId = source.mActiveProfileId
        result.mProfiles = Copier.cloneArray(source.mProfiles, Profile::class.java)
        result.master_uid = source.master_uid
        result.msisdn = source.msisdn
        result.nick = source.nick
        result.payment_credentials = Copier.cloneObject(source.payment_credentials, PaymentCredentials::class.java)
        result.pin = source.pin
        result.properties = Copier.cloneObject(source.properties, Properties::class.java)
        result.session = source.session
        result.subscribed = source.subscribed
        return result
    }

    /**
     * Called once per JSON field name, with the parser positioned at that field's value. Returns
     * true when the name is one of the 27 handled here. For any other name it returns false and
     * leaves obj untouched, so the caller can deal with that field.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: Profile, json: JsonParser, source: JsonNode?): Boolean {
        // Names must match the JSON keys exactly, case included. Numbers and booleans go through
        // the JacksonJsoner tryParse helpers, and kind is rebuilt from the value's string form.
        when (fieldName) {
            "appsflyerId" -> obj.appsflyerId = json.valueAsString?.intern()
            "avatar" -> obj.avatar = json.valueAsString?.intern()
            "avatar_info" -> obj.avatar_info = JacksonJsoner.readObject(json, source, ProfileAvatar::class.java)
            "birthday" -> obj.birthday = json.valueAsString?.intern()
            "bonus" -> obj.bonus = JacksonJsoner.tryParseFloat(json)
            "confirmed" -> obj.confirmed = JacksonJsoner.tryParseInteger(json)
            "current" -> obj.current = JacksonJsoner.tryParseBoolean(json)
            "email" -> obj.email = json.valueAsString?.intern()
            "email_real" -> obj.email_real = JacksonJsoner.tryParseInteger(json)
            "first_created" -> obj.first_created = JacksonJsoner.tryParseLong(json)
            "firstname" -> obj.firstname = json.valueAsString?.intern()
            "gender" -> obj.gender = JacksonJsoner.tryParseInteger(json)
            "id" -> obj.id = JacksonJsoner.tryParseLong(json)
            "is_debug" -> obj.is_debug = JacksonJsoner.tryParseBoolean(json)
            "is_personalizable" -> obj.is_personalizable = JacksonJsoner.tryParseBoolean(json)
            "kind" -> obj.kind = JacksonJsoner.readEnum(json.valueAsString, ProfileType::class.java)
            "lastname" -> obj.lastname = json.valueAsString?.intern()
            "mActiveProfileId" -> obj.mActiveProfileId = JacksonJsoner.tryParseLong(json)
            "mProfiles" -> obj.mProfiles = JacksonJsoner.readArray(json, source, Profile::class.java)
            "master_uid" -> obj.master_uid = JacksonJsoner.tryParseLong(json)
            "msisdn" -> obj.msisdn = json.valueAsString?.intern()
            "nick" -> obj.nick = json.valueAsString?.intern()
            "payment_credentials" -> obj.payment_credentials = JacksonJsoner.readObject(json, source, PaymentCredentials::class.java)
            "pin" -> obj.pin = json.valueAsString?.intern()
            "properties" -> obj.properties = JacksonJsoner.readObject(json, source, Properties::class.java)
            "session" -> obj.session = json.valueAsString?.intern()
            "subscribed" -> obj.subscribed = JacksonJsoner.tryParseBoolean(json)
            else -> return false
        }
        // Reached only after one branch has assigned its field.
        return true
    }
}
