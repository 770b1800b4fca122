/*
 * Maps the user model to and from a Parcel and JSON, and gives it copy, equality, hashing and text
 * form. The 23 properties are handled in one fixed order in clone, equals, hashCode, read, write
 * and toString, and read(obj, parcel) must consume exactly what write produced, in that order. The
 * profile array and the two nested objects are handed to Copier, Serializer and JacksonJsoner with
 * a class token, while strings and primitives are handled inline. A property added to the model
 * needs a matching step in each of these methods.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.profile.Profile
import ru.valvonex.models.user.PaymentCredentials
import ru.valvonex.models.user.Properties
import ru.valvonex.models.user.VerimatrixUser
import java.util.Arrays

class VerimatrixUserObjectMap : ObjectMap<VerimatrixUser> {
    /**
     * Comma-separated list of 18 property names. It leaves out five of the 23 properties handled
     * below, among them mActiveProfileId, mProfiles and both nested objects, so editing this list
     * does not change what read or write cover.
     */
    override fun getFieldsParameter(): String {
        return "avatar,birthday,bonus,confirmed,email,email_real,first_created,firstname,gender,id,is_debug,is_personalizable,lastname,master_uid,msisdn,pin,session,subscribed"
    }

    /**
     * Constant returned unchanged. No method in this class reads it, so edits to the parcel order
     * below leave it as it is unless it is changed here too.
     */
    override fun getCurrentVersion(): Int {
        return 1825885409
    }

    override fun create(): VerimatrixUser {
        return VerimatrixUser()
    }

    /**
     * Every slot starts as null and callers fill them; for example, a count of 3 gives [null,
     * null, null].
     */
    override fun createArray(count: Int): Array<VerimatrixUser?> {
        return arrayOfNulls(count)
    }

    /**
     * Strings and primitives are assigned directly, so the copy shares the same string instances.
     * The profile array and the two nested objects go through Copier with their class token
     * instead of sharing the source reference.
     */
    override fun clone(source: VerimatrixUser): VerimatrixUser {
        val target = create()
        target.appsflyerId = source.appsflyerId
        target.avatar = source.avatar
        target.birthday = source.birthday
        target.bonus = source.bonus
        target.confirmed = source.confirmed
        target.email = source.email
        target.email_real = source.email_real
        target.first_created = source.first_created
        target.firstname = source.firstname
        target.gender = source.gender
        target.id = source.id
        target.is_debug = source.is_debug
        target.is_personalizable = source.is_personalizable
        target.lastname = source.lastname
        target.mActiveProfileId = source.mActiveProfileId
        target.mProfiles = Copier.cloneArray(source.mProfiles, Profile::class.java)
        target.master_uid = source.master_uid
        target.msisdn = source.msisdn
        target.payment_credentials =
            Copier.cloneObject(source.payment_credentials, PaymentCredentials::class.java)
        target.pin = source.pin
        target.properties = Copier.cloneObject(source.properties, Properties::class.java)
        target.session = source.session
        target.subscribed = source.subscribed
        return target
    }

    /**
     * Kotlin == on nullable properties calls equals and treats two nulls as equal. The profile
     * array uses Arrays.equals because == on arrays compares identity, which would make two
     * separately read copies unequal. This must stay consistent with hashCode, which mixes in the
     * same 23 properties.
     */
    override fun equals(obj1: VerimatrixUser, obj2: VerimatrixUser): Boolean {
        return obj1.appsflyerId == obj2.appsflyerId && obj1.avatar == obj2.avatar && obj1.birthday == obj2.birthday && obj1.bonus == obj2.bonus && obj1.confirmed == obj2.confirmed && obj1.email == obj2.email && obj1.email_real == obj2.email_real && obj1.first_created == obj2.first_created && obj1.firstname == obj2.firstname && obj1.gender == obj2.gender && obj1.id == obj2.id && obj1.is_debug == obj2.is_debug && obj1.is_personalizable == obj2.is_personalizable && obj1.lastname == obj2.lastname && obj1.mActiveProfileId == obj2.mActiveProfileId && Arrays.equals(
            obj1.mProfiles,
            obj2.mProfiles
        ) && obj1.master_uid == obj2.master_uid && obj1.msisdn == obj2.msisdn && obj1.payment_credentials == obj2.payment_credentials && obj1.pin == obj2.pin && obj1.properties == obj2.properties && obj1.session == obj2.session && obj1.subscribed == obj2.subscribed
    }

    /**
     * Folds each property into result with the multiplier 31, in the same order as equals, and
     * lets Int overflow wrap. Null references add 0, and booleans add 1231 or 1237 as
     * java.lang.Boolean does.
     */
    override fun hashCode(obj: VerimatrixUser): Int {
        val prime = 31
        var result = 1
        result = prime * result + (obj.appsflyerId?.hashCode() ?: 0)
        result = prime * result + (obj.avatar?.hashCode() ?: 0)
        result = prime * result + (obj.birthday?.hashCode() ?: 0)
        // toInt truncates the float, so 1.2 and 1.7 both add 1. Equal values still hash equally;
        // only collisions become more likely.
        result = prime * result + obj.bonus.toInt()
        result = prime * result + obj.confirmed
        result = prime * result + (obj.email?.hashCode() ?: 0)
        result = prime * result + obj.email_real
        // Long.toInt keeps the low 32 bits, so 4294967297 and 1 both add 1. The same applies to
        // id, mActiveProfileId and master_uid.
        result = prime * result + obj.first_created.toInt()
        result = prime * result + (obj.firstname?.hashCode() ?: 0)
        result = prime * result + obj.gender
        result = prime * result + obj.id.toInt()
        result = prime * result + (if (obj.is_debug) 1231 else 1237)
        result = prime * result + (if (obj.is_personalizable) 1231 else 1237)
        result = prime * result + (obj.lastname?.hashCode() ?: 0)
        result = prime * result + obj.mActiveProfileId.toInt()
        // Arrays.hashCode matches the content comparison that Arrays.equals performs in equals,
        // and a null array adds 0.
        result = prime * result + Arrays.hashCode(obj.mProfiles)
        result = prime * result + obj.master_uid.toInt()
        result = prime * result + (obj.msisdn?.hashCode() ?: 0)
        result = prime * result + (obj.payment_credentials?.hashCode() ?: 0)
        result = prime * result + (obj.pin?.hashCode() ?: 0)
        result = prime * result + (obj.properties?.hashCode() ?: 0)
        result = prime * result + (obj.session?.hashCode() ?: 0)
        result = prime * result + if (obj.subscribed) 1231 else 1237
        return result
    }

    /**
     * Reads the 23 properties in the exact order write emits them; a shift of one step would make
     * every later read take bytes of the wrong type. Strings are interned so repeated values share
     * one instance, and a null string stays null through ?.
     */
    override fun read(obj: VerimatrixUser, parcel: Parcel) {
        obj.appsflyerId = parcel.readString()?.intern()
        obj.avatar = parcel.readString()?.intern()
        obj.birthday = parcel.readString()?.intern()
        obj.bonus = parcel.readFloat()
        obj.confirmed = parcel.readInt()
        obj.email = parcel.readString()?.intern()
        obj.email_real = parcel.readInt()
        obj.first_created = parcel.readLong()
        obj.firstname = parcel.readString()?.intern()
        obj.gender = parcel.readInt()
        obj.id = parcel.readLong()
        obj.is_debug = Serializer.readBoolean(parcel)
        obj.is_personalizable = Serializer.readBoolean(parcel)
        obj.lastname = parcel.readString()?.intern()
        obj.mActiveProfileId = parcel.readLong()
        // The array, the nested objects and the booleans go through Serializer so the element
        // class is passed in. This call must mirror the Serializer.writeArray call in write.
        obj.mProfiles = Serializer.readArray(parcel, Profile::class.java)
        obj.master_uid = parcel.readLong()
        obj.msisdn = parcel.readString()?.intern()
        obj.payment_credentials = Serializer.read(parcel, PaymentCredentials::class.java)
        obj.pin = parcel.readString()?.intern()
        obj.properties = Serializer.read(parcel, Properties::class.java)
        obj.session = parcel.readString()?.intern()
        obj.subscribed = Serializer.readBoolean(parcel)
    }

    /**
     * Produces "{ _class_=..., name=value ... }" with all 23 properties. StringBuilder.append
     * prints a null String as "null", and ?.toString on the nested objects keeps that behaviour
     * for them.
     */
    override fun toString(obj: VerimatrixUser): String {
        val sb = StringBuilder()
        sb.append("{ _class_=ru.valvonex.models.user.VerimatrixUser")
        sb.append(", appsflyerId=").append(obj.appsflyerId)
        sb.append(", avatar=").append(obj.avatar)
        sb.append(", birthday=").append(obj.birthday)
        sb.append(", bonus=").append(obj.bonus)
        sb.append(", confirmed=").append(obj.confirmed)
        sb.append(", email=").append(obj.email)
        sb.append(", email_real=").append(obj.email_real)
        sb.append(", first_created=").append(obj.first_created)
        sb.append(", firstname=").append(obj.firstname)
        sb.append(", gender=").append(obj.gender)
        sb.append(", id=").append(obj.id)
        sb.append(", is_debug=").append(obj.is_debug)
        sb.append(", is_personalizable=").append(obj.is_personalizable)
        sb.append(", lastname=").append(obj.lastname)
        sb.append(", mActiveProfileId=").append(obj.mActiveProfileId)
        // Arrays.toString lists the element text and prints "null" for a null array, whereas
        // appending the array itself would give only its identity string.
        sb.append(", mProfiles=").append(Arrays.toString(obj.mProfiles))
        sb.append(", master_uid=").append(obj.master_uid)
        sb.append(", msisdn=").append(obj.msisdn)
        sb.append(", payment_credentials=").append(obj.payment_credentials?.toString())
        sb.append(", pin=").append(obj.pin)
        sb.append(", properties=").append(obj.properties?.toString())
        sb.append(", session=").append(obj.session)
        sb.append(", subscribed=").append(obj.subscribed)
        sb.append(" }")
        return sb.toString()
    }

    /**
     * The layout is positional with no field names, so reordering or inserting a call breaks the
     * reading of previously written parcels unless read changes in the same way.
     */
    override fun write(obj: VerimatrixUser, parcel: Parcel) {
        parcel.writeString(obj.appsflyerId)
        parcel.writeString(obj.avatar)
        parcel.writeString(obj.birthday)
        parcel.writeFloat(obj.bonus)
        parcel.writeInt(obj.confirmed)
        parcel.writeString(obj.email)
        parcel.writeInt(obj.email_real)
        parcel.writeLong(obj.first_created)
        parcel.writeString(obj.firstname)
        parcel.writeInt(obj.gender)
        parcel.writeLong(obj.id)
        Serializer.writeBoolean(parcel, obj.is_debug)
        Serializer.writeBoolean(parcel, obj.is_personalizable)
        parcel.writeString(obj.lastname)
        parcel.writeLong(obj.mActiveProfileId)
        Serializer.writeArray(parcel, obj.mProfiles, Profile::class.java)
        parcel.writeLong(obj.master_uid)
        parcel.writeString(obj.msisdn)
        Serializer.write(parcel, obj.payment_credentials, PaymentCredentials::class.java)
        parcel.writeString(obj.pin)
        Serializer.write(parcel, obj.properties, Properties::class.java)
        parcel.writeString(obj.session)
        Serializer.writeBoolean(parcel, obj.subscribed)
    }

    /**
     * Assigns the single property named by fieldName from the current parser token and returns
     * true. Any other name returns false and leaves obj untouched, so the caller decides what to
     * do with it. Keys are the property names themselves, such as mProfiles.
     */
    override fun read(fieldName: String, obj: VerimatrixUser, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "appsflyerId" -> {
                // valueAsString gives null for a JSON null or a non-scalar token, and ?. carries
                // that null through without interning.
                obj.appsflyerId = json.valueAsString?.intern()
                return true
            }
            "avatar" -> {
                obj.avatar = json.valueAsString?.intern()
                return true
            }
            "birthday" -> {
                obj.birthday = json.valueAsString?.intern()
                return true
            }
            "bonus" -> {
                // Number and boolean coercion is left to the JacksonJsoner helper for each type:
                // Float, Int, Long or Boolean.
                obj.bonus = JacksonJsoner.tryParseFloat(json)
                return true
            }
            "confirmed" -> {
                obj.confirmed = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "email" -> {
                obj.email = json.valueAsString?.intern()
                return true
            }
            "email_real" -> {
                obj.email_real = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "first_created" -> {
                obj.first_created = JacksonJsoner.tryParseLong(json)
                return true
            }
            "firstname" -> {
                obj.firstname = json.valueAsString?.intern()
                return true
            }
            "gender" -> {
                obj.gender = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "id" -> {
                obj.id = JacksonJsoner.tryParseLong(json)
                return true
            }
            "is_debug" -> {
                obj.is_debug = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "is_personalizable" -> {
                obj.is_personalizable = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "lastname" -> {
                obj.lastname = json.valueAsString?.intern()
                return true
            }
            "mActiveProfileId" -> {
                obj.mActiveProfileId = JacksonJsoner.tryParseLong(json)
                return true
            }
            "mProfiles" -> {
                // The nested array and objects receive both the parser and the source node, unlike
                // the scalar cases, which read only the parser.
                obj.mProfiles = JacksonJsoner.readArray(json, source, Profile::class.java)
                return true
            }
            "master_uid" -> {
                obj.master_uid = JacksonJsoner.tryParseLong(json)
                return true
            }
            "msisdn" -> {
                obj.msisdn = json.valueAsString?.intern()
                return true
            }
            "payment_credentials" -> {
                obj.payment_credentials = JacksonJsoner.readObject(json, source, PaymentCredentials::class.java)
                return true
            }
            "pin" -> {
                obj.pin = json.valueAsString?.intern()
                return true
            }
            "properties" -> {
                obj.properties = JacksonJsoner.readObject(json, source, Properties::class.java)
                return true
            }
            "session" -> {
                obj.session = json.valueAsString?.intern()
                return true
            }
            "subscribed" -> {
                obj.subscribed = JacksonJsoner.tryParseBoolean(json)
                return true
            }
        }
        // Reached only for names not matched above.
        return false
    }
}
