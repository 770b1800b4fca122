/*
 * Converts User objects to and from a binary Parcel and JSON, and gives them copy, equality, hash
 * and text forms. On the Parcel side, write emits the fields in one fixed order and read consumes
 * them in that same order, so the two must always change together. On the JSON side, the caller
 * passes one key at a time to the four-argument read, which fills the matching property and
 * reports whether it knew the key. Nested profiles, payment credentials and properties go to
 * Serializer, Copier and JacksonJsoner along with their class, while strings, numbers and booleans
 * are handled inline.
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
import ru.valvonex.models.profile.Profile
import ru.valvonex.models.user.PaymentCredentials
import ru.valvonex.models.user.Properties
import ru.valvonex.models.user.User

public class UserObjectMap : ObjectMap<User> {
	override fun create(): User {
		return User()
	}
	/**
	 * Returns an array of the requested size filled with nulls, so a count of zero gives an empty
	 * array and a negative count throws NegativeArraySizeException.
	 */
	override fun createArray(count: Int): Array<User?> {
		return arrayOfNulls(count)
	}
	/**
	 * Fills an existing User from the parcel in the exact order that write produced. Each call
	 * consumes the next value, so a field added, removed or moved here but not in write puts every
	 * later field onto the wrong value. Strings are interned so equal values share one instance,
	 * and a null string stays null through the safe call.
	 */
	override fun read(obj: User, parcel: Parcel) {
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
		// Booleans go through Serializer rather than a parcel primitive, so write must use the
		// matching Serializer call for these positions.
		obj.is_debug = Serializer.readBoolean(parcel)
		obj.is_personalizable = Serializer.readBoolean(parcel)
		obj.lastname = parcel.readString()?.intern()
		obj.mActiveProfileId = parcel.readLong()
		// The nested Profile array, and the objects read further down, are read by Serializer with
		// their class passed in.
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
	 * Writes the fields in the same sequence that read expects, so the ordering rule described on
	 * read applies here too.
	 */
	override fun write(obj: User, parcel: Parcel) {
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
	 * Builds a new User through create and assigns it every field. mProfiles, payment_credentials
	 * and properties go through Copier with their class, while every other field is assigned
	 * directly.
	 */
	override fun clone(source: User): User {
		val user = create()
		user.appsflyerId = source.appsflyerId
		user.avatar = source.avatar
		user.birthday = source.birthday
		user.bonus = source.bonus
		user.confirmed = source.confirmed
		user.email = source.email
		user.email_real = source.email_real
		user.first_created = source.first_created
		user.firstname = source.firstname
		user.gender = source.gender
		user.id = source.id
		user.is_debug = source.is_debug
		user.is_personalizable = source.is_personalizable
		user.lastname = source.lastname
		user.mActiveProfileId = source.mActiveProfileId
		user.mProfiles = Copier.cloneArray(source.mProfiles, Profile::class.java)
		user.master_uid = source.master_uid
		user.msisdn = source.msisdn
		user.payment_credentials = Copier.cloneObject(source.payment_credentials, PaymentCredentials::class.java)
		user.pin = source.pin
		user.properties = Copier.cloneObject(source.properties, Properties::class.java)
		user.session = source.session
		user.subscribed = source.subscribed
		return user
	}
	override fun getCurrentVersion(): Int {
		return 1825885409
	}
	/**
	 * Lists JSON key names. appsflyerId, mActiveProfileId, mProfiles, payment_credentials and
	 * properties are accepted by the JSON read below but do not appear in this list.
	 */
	override fun getFieldsParameter(): String {
		return "avatar,birthday,bonus,confirmed,email,email_real,first_created,firstname,gender,id,is_debug,is_personalizable,lastname,master_uid,msisdn,pin,session,subscribed"
	}
	override fun toString(obj: User): String {
		val result = StringBuilder()
		result.append("{ _class_=ru.valvonex.models.user.User")
		result.append(", appsflyerId=").append(obj.appsflyerId)
		result.append(", avatar=").append(obj.avatar)
		result.append(", birthday=").append(obj.birthday)
		result.append(", bonus=").append(obj.bonus)
		result.append(", confirmed=").append(obj.confirmed)
		result.append(", email=").append(obj.email)
		result.append(", email_real=").append(obj.email_real)
		result.append(", first_created=").append(obj.first_created)
		result.append(", firstname=").append(obj.firstname)
		result.append(", gender=").append(obj.gender)
		result.append(", id=").append(obj.id)
		result.append(", is_debug=").append(obj.is_debug)
		result.append(", is_personalizable=").append(obj.is_personalizable)
		result.append(", lastname=").append(obj.lastname)
		result.append(", mActiveProfileId=").append(obj.mActiveProfileId)
		// Arrays.toString prints each profile, because appending the array itself would print only
		// its type and identity hash.
		result.append(", mProfiles=").append(java.util.Arrays.toString(obj.mProfiles))
		result.append(", master_uid=").append(obj.master_uid)
		result.append(", msisdn=").append(obj.msisdn)
		result.append(", payment_credentials=").append(obj.payment_credentials.toString())
		result.append(", pin=").append(obj.pin)
		result.append(", properties=").append(obj.properties.toString())
		result.append(", session=").append(obj.session)
		result.append(", subscribed=").append(obj.subscribed)
		result.append(" }")
		return result.toString()
	}
	/**
	 * Compares every field. mProfiles uses Arrays.equals because == on Kotlin arrays compares
	 * references, so two users holding equal profiles in separate arrays would otherwise differ.
	 * Strings and nested objects use ==, which is null-safe and calls equals.
	 */
	override fun equals(obj1: User, obj2: User): Boolean {
		return obj1.appsflyerId == obj2.appsflyerId
			&& obj1.avatar == obj2.avatar
			&& obj1.birthday == obj2.birthday
			&& obj1.bonus == obj2.bonus
			&& obj1.confirmed == obj2.confirmed
			&& obj1.email == obj2.email
			&& obj1.email_real == obj2.email_real
			&& obj1.first_created == obj2.first_created
			&& obj1.firstname == obj2.firstname
			&& obj1.gender == obj2.gender
			&& obj1.id == obj2.id
			&& obj1.is_debug == obj2.is_debug
			&& obj1.is_personalizable == obj2.is_personalizable
			&& obj1.lastname == obj2.lastname
			&& obj1.mActiveProfileId == obj2.mActiveProfileId
			&& java.util.Arrays.equals(obj1.mProfiles, obj2.mProfiles)
			&& obj1.master_uid == obj2.master_uid
			&& obj1.msisdn == obj2.msisdn
			&& obj1.payment_credentials == obj2.payment_credentials
			&& obj1.pin == obj2.pin
			&& obj1.properties == obj2.properties
			&& obj1.session == obj2.session
			&& obj1.subscribed == obj2.subscribed
	}
	/**
	 * Folds the fields with a multiplier of 31. Nulls add 0, and booleans add 1231 or 1237, the
	 * same values Boolean.hashCode uses. Numbers are truncated instead of hashed: a bonus of 2.7f
	 * adds 2, so 2.1 and 2.9 hash alike, and a Long keeps only its low 32 bits, so an id of
	 * 4294967297 adds 1. Users that are equal under equals still get equal hashes.
	 */
	override fun hashCode(obj: User): Int {
		var result = 1
		result = result * 31 + (obj.appsflyerId?.hashCode() ?: 0)
		result = result * 31 + (obj.avatar?.hashCode() ?: 0)
		result = result * 31 + (obj.birthday?.hashCode() ?: 0)
		result = result * 31 + obj.bonus.toInt()
		result = result * 31 + obj.confirmed
		result = result * 31 + (obj.email?.hashCode() ?: 0)
		result = result * 31 + obj.email_real
		result = result * 31 + obj.first_created.toInt()
		result = result * 31 + (obj.firstname?.hashCode() ?: 0)
		result = result * 31 + obj.gender
		result = result * 31 + obj.id.toInt()
		result = result * 31 + (if (obj.is_debug) 1231 else 1237)
		result = result * 31 + (if (obj.is_personalizable) 1231 else 1237)
		result = result * 31 + (obj.lastname?.hashCode() ?: 0)
		result = result * 31 + obj.mActiveProfileId.toInt()
		result = result * 31 + java.util.Arrays.hashCode(obj.mProfiles)
		result = result * 31 + obj.master_uid.toInt()
		result = result * 31 + (obj.msisdn?.hashCode() ?: 0)
		result = result * 31 + (obj.payment_credentials?.hashCode() ?: 0)
		result = result * 31 + (obj.pin?.hashCode() ?: 0)
		result = result * 31 + (obj.properties?.hashCode() ?: 0)
		result = result * 31 + (obj.session?.hashCode() ?: 0)
		result = result * 31 + (if (obj.subscribed) 1231 else 1237)
		return result
	}
	/**
	 * Assigns the value at the parser's current token to the property named by fieldName and
	 * returns true. Any other name returns false and leaves obj untouched, so the caller can
	 * handle the key itself. Names must match the JSON keys exactly, including case.
	 */
	@Throws(IOException::class)
	override fun read(fieldName: String, obj: User, json: JsonParser, source: JsonNode?): Boolean {
		when (fieldName) {
			"appsflyerId" -> {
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
				// Nested arrays and objects also receive the optional source node along with the
				// element class.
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
		// Reached only when no branch matched, since every known key returns from inside the when.
		return false
	}
}
