/*
 * Supplies the Filter-specific operations of the ObjectMap contract: deep copy, value equality and
 * hashing, a readable dump, binary round-tripping through a Parcel, and field-by-field JSON
 * decoding. The Parcel writer and reader visit the same nineteen properties in the same order, so
 * a Filter written by one is restored by the other. JSON decoding is driven one key at a time by
 * an outside loop, and several JSON keys differ from the property names they fill. The key list
 * returned by getFieldsParameter matches the keys that JSON decoding accepts.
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
import ru.valvonex.models.content.ContentPaidType
import ru.valvonex.models.content.Filter

class FilterObjectMap : ObjectMap<Filter> {
    /**
     * Builds a fresh Filter and copies every property, so that changing an array in the copy
     * leaves the source untouched.
     */
    override fun clone(source: Filter): Filter {
        val result: Filter = create()
        result.id = source.id
        result.allow_download = source.allow_download
        result.category = source.category
        // copyOf makes a new IntArray holding the same values, and the safe call leaves a null
        // array null instead of failing.
        result.country = source.country?.copyOf()
        result.excluded_paid_types =
            Copier.cloneArray(source.excluded_paid_types, ContentPaidType::class.java)
        result.gender = source.gender
        result.genre = source.genre?.copyOf()
        result.has_5_1 = source.has_5_1
        result.has_localization = source.has_localization
        result.has_subtitles = source.has_subtitles
        result.ivi_rating_10_gte = source.ivi_rating_10_gte
        result.languages = source.languages?.copyOf()
        result.localization = source.localization?.copyOf()
        result.meta_genre = source.meta_genre?.copyOf()
        result.paid_types = Copier.cloneArray(source.paid_types, ContentPaidType::class.java)
        result.sort = source.sort
        result.uhd_available = source.uhd_available
        result.year_from = source.year_from
        result.year_to = source.year_to
        return result
    }

    override fun create(): Filter = Filter()

    override fun createArray(count: Int): Array<Filter?> = arrayOfNulls(count)

    /**
     * Compares all nineteen properties, the same set that hashCode mixes in, so equal filters
     * always hash alike; arrays are compared element by element, so two distinct arrays with the
     * same values count as equal.
     */
    override fun equals(obj1: Filter, obj2: Filter): Boolean =
        obj1.id == obj2.id
                && obj1.allow_download == obj2.allow_download
                && obj1.category == obj2.category
                && obj1.country.contentEquals(obj2.country)
                && obj1.excluded_paid_types.contentEquals(obj2.excluded_paid_types)
                && obj1.gender == obj2.gender
                && obj1.genre.contentEquals(obj2.genre)
                && obj1.has_5_1 == obj2.has_5_1
                && obj1.has_localization == obj2.has_localization
                && obj1.has_subtitles == obj2.has_subtitles
                && obj1.ivi_rating_10_gte == obj2.ivi_rating_10_gte
                && obj1.languages.contentEquals(obj2.languages)
                && obj1.localization.contentEquals(obj2.localization)
                && obj1.meta_genre.contentEquals(obj2.meta_genre)
                && obj1.paid_types.contentEquals(obj2.paid_types)
                && obj1.sort == obj2.sort
                && obj1.uhd_available == obj2.uhd_available
                && obj1.year_from == obj2.year_from
                && obj1.year_to == obj2.year_to

    /**
     * Folds each property into a running total by multiplying the total by 31 and adding the
     * property's hash, in the same order equals checks them; Int arithmetic wraps silently on
     * overflow.
     */
    override fun hashCode(obj: Filter): Int {
        // 1231 and 1237 are the hash codes of true and false
        var result: Int = 1
        // Worked example: with id null the total goes from 1 to 31*1+0 = 31, and if allow_download
        // is true the next step gives 31*31+1231 = 2192.
        result = 31 * result + (obj.id?.hashCode() ?: 0)
        result = 31 * result + if (obj.allow_download) 1231 else 1237
        result = 31 * result + obj.category
        // contentHashCode hashes the array's elements rather than its identity, which keeps it
        // consistent with the contentEquals check in equals.
        result = 31 * result + obj.country.contentHashCode()
        result = 31 * result + obj.excluded_paid_types.contentHashCode()
        result = 31 * result + obj.gender
        result = 31 * result + obj.genre.contentHashCode()
        result = 31 * result + if (obj.has_5_1) 1231 else 1237
        result = 31 * result + if (obj.has_localization) 1231 else 1237
        result = 31 * result + if (obj.has_subtitles) 1231 else 1237
        result = 31 * result + obj.ivi_rating_10_gte
        result = 31 * result + obj.languages.contentHashCode()
        result = 31 * result + obj.localization.contentHashCode()
        result = 31 * result + obj.meta_genre.contentHashCode()
        result = 31 * result + obj.paid_types.contentHashCode()
        result = 31 * result + (obj.sort?.hashCode() ?: 0)
        result = 31 * result + if (obj.uhd_available) 1231 else 1237
        result = 31 * result + obj.year_from
        result = 31 * result + obj.year_to
        return result
    }

    /**
     * Reads the properties in exactly the order write emits them; reordering either method alone
     * would shift every later value into the wrong property.
     */
    override fun read(obj: Filter, parcel: Parcel) {
        // intern returns the canonical instance of the string, so repeated ids read from many
        // parcels share one object.
        obj.id = parcel.readString()?.intern()
        obj.allow_download = Serializer.readBoolean(parcel)
        obj.category = parcel.readInt()
        obj.country = Serializer.readIntArray(parcel)
        obj.excluded_paid_types = Serializer.readEnumArray(parcel, ContentPaidType::class.java)
        obj.gender = parcel.readInt()
        obj.genre = Serializer.readIntArray(parcel)
        obj.has_5_1 = Serializer.readBoolean(parcel)
        obj.has_localization = Serializer.readBoolean(parcel)
        obj.has_subtitles = Serializer.readBoolean(parcel)
        obj.ivi_rating_10_gte = parcel.readInt()
        obj.languages = Serializer.readIntArray(parcel)
        obj.localization = Serializer.readIntArray(parcel)
        obj.meta_genre = Serializer.readIntArray(parcel)
        obj.paid_types = Serializer.readEnumArray(parcel, ContentPaidType::class.java)
        obj.sort = parcel.readString()?.intern()
        obj.uhd_available = Serializer.readBoolean(parcel)
        obj.year_from = parcel.readInt()
        obj.year_to = parcel.readInt()
    }

    /**
     * Arrays are printed with contentToString so their elements appear instead of an identity
     * reference; a null id or sort is appended as the text null.
     */
    override fun toString(obj: Filter): String {
        val result = StringBuilder("{ ").append("_class_=ru.valvonex.models.content.Filter")
        result.append(", id=")
        result.append(obj.id)
        result.append(", allow_download=")
        result.append(obj.allow_download)
        result.append(", category=")
        result.append(obj.category)
        result.append(", country=")
        result.append(obj.country.contentToString())
        result.append(", excluded_paid_types=")
        result.append(obj.excluded_paid_types.contentToString())
        result.append(", gender=")
        result.append(obj.gender)
        result.append(", genre=")
        result.append(obj.genre.contentToString())
        result.append(", has_5_1=")
        result.append(obj.has_5_1)
        result.append(", has_localization=")
        result.append(obj.has_localization)
        result.append(", has_subtitles=")
        result.append(obj.has_subtitles)
        result.append(", ivi_rating_10_gte=")
        result.append(obj.ivi_rating_10_gte)
        result.append(", languages=")
        result.append(obj.languages.contentToString())
        result.append(", localization=")
        result.append(obj.localization.contentToString())
        result.append(", meta_genre=")
        result.append(obj.meta_genre.contentToString())
        result.append(", paid_types=")
        result.append(obj.paid_types.contentToString())
        result.append(", sort=")
        result.append(obj.sort)
        result.append(", uhd_available=")
        result.append(obj.uhd_available)
        result.append(", year_from=")
        result.append(obj.year_from)
        result.append(", year_to=")
        result.append(obj.year_to)
        result.append(" }")
        return result.toString()
    }

    /**
     * Writes the properties in the order read(obj, parcel) expects; booleans and arrays go through
     * Serializer helpers, while strings and ints use the Parcel directly.
     */
    override fun write(obj: Filter, parcel: Parcel) {
        parcel.writeString(obj.id)
        Serializer.writeBoolean(parcel, obj.allow_download)
        parcel.writeInt(obj.category)
        Serializer.writeIntArray(parcel, obj.country)
        Serializer.writeEnumArray(parcel, obj.excluded_paid_types, ContentPaidType::class.java)
        parcel.writeInt(obj.gender)
        Serializer.writeIntArray(parcel, obj.genre)
        Serializer.writeBoolean(parcel, obj.has_5_1)
        Serializer.writeBoolean(parcel, obj.has_localization)
        Serializer.writeBoolean(parcel, obj.has_subtitles)
        parcel.writeInt(obj.ivi_rating_10_gte)
        Serializer.writeIntArray(parcel, obj.languages)
        Serializer.writeIntArray(parcel, obj.localization)
        Serializer.writeIntArray(parcel, obj.meta_genre)
        Serializer.writeEnumArray(parcel, obj.paid_types, ContentPaidType::class.java)
        parcel.writeString(obj.sort)
        Serializer.writeBoolean(parcel, obj.uhd_available)
        parcel.writeInt(obj.year_from)
        parcel.writeInt(obj.year_to)
    }

    /**
     * Called with the name of the current JSON key and the parser positioned on its value; it
     * fills one property and returns true, or returns false for an unknown key. The source node is
     * not used for Filter.
     */
    @Throws(IOException::class)
    override fun read(
        fieldName: String,
        obj: Filter,
        json: JsonParser,
        source: JsonNode?
    ): Boolean {
        when (fieldName) {
            "allow_download" -> {
                obj.allow_download = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "category" -> {
                obj.category = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "country" -> {
                obj.country = JacksonJsoner.readIntArray(json)
                return true
            }

            "exclude_paid_type" -> {
                // The JSON key here is exclude_paid_type, but it fills excluded_paid_types.
                obj.excluded_paid_types = JacksonJsoner.readEnumArray(json, ContentPaidType::class.java)
                return true
            }

            "gender" -> {
                obj.gender = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "genre" -> {
                obj.genre = JacksonJsoner.readIntArray(json)
                return true
            }

            "has_5_1" -> {
                obj.has_5_1 = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "has_localization" -> {
                obj.has_localization = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "has_subtitles" -> {
                obj.has_subtitles = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "ivi_rating_10_gte" -> {
                obj.ivi_rating_10_gte = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "language" -> {
                // The JSON key is language, in the singular, but it fills the languages array.
                obj.languages = JacksonJsoner.readIntArray(json)
                return true
            }

            "localization" -> {
                obj.localization = JacksonJsoner.readIntArray(json)
                return true
            }

            "meta_genre" -> {
                obj.meta_genre = JacksonJsoner.readIntArray(json)
                return true
            }

            "paid_type" -> {
                // The JSON key paid_type fills paid_types.
                obj.paid_types = JacksonJsoner.readEnumArray(json, ContentPaidType::class.java)
                return true
            }

            "sort" -> {
                // valueAsString may return null, and the safe call then leaves sort null.
                obj.sort = json.valueAsString?.intern()
                return true
            }

            "uhd_available" -> {
                obj.uhd_available = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "year_from" -> {
                obj.year_from = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "year_to" -> {
                obj.year_to = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "_id" -> {
                // The JSON key _id, with its leading underscore, fills id.
                obj.id = json.valueAsString?.intern()
                return true
            }
        }
        // Any unmatched key leaves obj unchanged.
        return false
    }

    /**
     * A comma-separated list of the JSON keys this map decodes, spelled as in JSON (for example
     * _id and language) rather than as the property names.
     */
    override fun getFieldsParameter(): String {
        return "_id,allow_download,category,country,exclude_paid_type,gender,genre,has_5_1,has_localization,has_subtitles,ivi_rating_10_gte,language,localization,meta_genre,paid_type,sort,uhd_available,year_from,year_to"
    }

    /**
     * A fixed integer reported through the ObjectMap contract; it does not depend on the object.
     */
    override fun getCurrentVersion(): Int {
        return 1041909182
    }
}
