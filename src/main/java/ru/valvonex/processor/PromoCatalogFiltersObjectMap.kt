/*
 * Converts PromoCatalogFilters objects to and from a binary Parcel and JSON, and gives them
 * field-based equality, hashing, text output and cloning. The Parcel path depends on read and
 * write handling the same fourteen fields in the same sequence, so the two methods must change
 * together. JSON is consumed one field at a time: the caller passes each key to the field-name
 * read and learns from its Boolean whether the key was used. The JSON key for the paid types array
 * is "paid_type", which differs from the property name.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.util.Arrays
import java.util.Objects
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.ContentPaidType
import ru.valvonex.models.content.PromoCatalogFilters

class PromoCatalogFiltersObjectMap : ObjectMap<PromoCatalogFilters> {
    override fun create(): PromoCatalogFilters {
        return PromoCatalogFilters()
    }

    override fun createArray(count: Int): Array<PromoCatalogFilters?> {
        return arrayOfNulls<PromoCatalogFilters>(count)
    }

    /**
     * Reads in exactly the order write emits; reading one value out of place would shift every
     * later value onto the wrong field. Strings are interned so repeated values share one
     * instance, and a null from readString stays null.
     */
    override fun read(obj: PromoCatalogFilters, parcel: Parcel) {
        obj.age = parcel.readInt()
        obj.category = parcel.readInt()
        obj.country = parcel.readInt()
        obj.description = parcel.readString()?.intern()
        obj.gender = parcel.readInt()
        obj.genre = parcel.readInt()
        obj.hd_available = parcel.readInt()
        obj.id = parcel.readInt()
        obj.meta_genre = parcel.readInt()
        // Decoded by Serializer's enum-array helper, the counterpart of writeEnumArray in write,
        // so both must name the same enum class.
        obj.paid_types = Serializer.readEnumArray(parcel, ContentPaidType::class.java)
        obj.sort = parcel.readString()?.intern()
        obj.title = parcel.readString()?.intern()
        obj.year_from = parcel.readInt()
        obj.year_to = parcel.readInt()
    }

    /**
     * Mirrors read field for field; adding, removing or reordering a field here without the same
     * change in read corrupts every object read back.
     */
    override fun write(obj: PromoCatalogFilters, parcel: Parcel) {
        parcel.writeInt(obj.age)
        parcel.writeInt(obj.category)
        parcel.writeInt(obj.country)
        parcel.writeString(obj.description)
        parcel.writeInt(obj.gender)
        parcel.writeInt(obj.genre)
        parcel.writeInt(obj.hd_available)
        parcel.writeInt(obj.id)
        parcel.writeInt(obj.meta_genre)
        Serializer.writeEnumArray(parcel, obj.paid_types, ContentPaidType::class.java)
        parcel.writeString(obj.sort)
        parcel.writeString(obj.title)
        parcel.writeInt(obj.year_from)
        parcel.writeInt(obj.year_to)
    }

    /**
     * The fully qualified class name is a fixed literal, and paid_types goes through
     * Arrays.toString so its elements are printed rather than the array's identity.
     */
    override fun toString(obj: PromoCatalogFilters): String {
        val sb = StringBuilder()
                .append("{ _class_=").append("ru.valvonex.models.content.PromoCatalogFilters")
                .append(", age=").append(obj.age)
                .append(", category=").append(obj.category)
                .append(", country=").append(obj.country)
                .append(", description=").append(obj.description)
                .append(", gender=").append(obj.gender)
                .append(", genre=").append(obj.genre)
                .append(", hd_available=").append(obj.hd_available)
                .append(", id=").append(obj.id)
                .append(", meta_genre=").append(obj.meta_genre)
                .append(", paid_types=").append(Arrays.toString(obj.paid_types))
                .append(", sort=").append(obj.sort)
                .append(", title=").append(obj.title)
                .append(", year_from=").append(obj.year_from)
                .append(", year_to=").append(obj.year_to)
        sb.append(" }")
        return sb.toString()
    }

    /**
     * Lists the JSON keys this map accepts, matching the keys in the field-name read, including
     * the singular "paid_type".
     */
    override fun getFieldsParameter(): String? = "age,category,country,description,gender,genre,hd_available,id,meta_genre,paid_type,sort,title,year_from,year_to"

    /**
     * Folds each field into a running value with the usual multiply-by-31 step, letting Int
     * overflow wrap. For example, age 1 gives 31 * 1 + 1 = 32 after the first step. Null strings
     * add 0 through Objects.hashCode.
     */
    override fun hashCode(obj: PromoCatalogFilters): Int {
        var result = 1
        result = 31 * result + obj.age
        result = 31 * result + obj.category
        result = 31 * result + obj.country
        result = 31 * result + Objects.hashCode(obj.description)
        result = 31 * result + obj.gender
        result = 31 * result + obj.genre
        result = 31 * result + obj.hd_available
        result = 31 * result + obj.id
        result = 31 * result + obj.meta_genre
        // Hashes the array by its elements, so two objects whose arrays hold equal values give the
        // same hash, matching the contentEquals check in equals.
        result = 31 * result + obj.paid_types.contentHashCode()
        result = 31 * result + Objects.hashCode(obj.sort)
        result = 31 * result + Objects.hashCode(obj.title)
        result = 31 * result + obj.year_from
        result = 31 * result + obj.year_to
        return result
    }

    /**
     * Compares the same fields that hashCode uses, with strings compared null-tolerantly and the
     * array by content, so equal objects always hash alike.
     */
    override fun equals(obj1: PromoCatalogFilters, obj2: PromoCatalogFilters): Boolean {
        return (obj1.age == obj2.age
                && obj1.category == obj2.category
                && obj1.country == obj2.country
                && Objects.equals(obj1.description, obj2.description)
                && obj1.gender == obj2.gender
                && obj1.genre == obj2.genre
                && obj1.hd_available == obj2.hd_available
                && obj1.id == obj2.id
                && obj1.meta_genre == obj2.meta_genre
                && obj1.paid_types.contentEquals(obj2.paid_types)
                && Objects.equals(obj1.sort, obj2.sort)
                && Objects.equals(obj1.title, obj2.title)
                && obj1.year_from == obj2.year_from
                && obj1.year_to == obj2.year_to)
    }

    override fun getCurrentVersion(): Int = -100121233

    /**
     * Called once per JSON key with the parser on that key's value. Integers go through
     * tryParseInteger, strings are interned with null kept, and unknown keys return false without
     * touching obj so the caller can decide what to do with them.
     */
    override fun read(fieldName: String, obj: PromoCatalogFilters, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "age" -> obj.age = JacksonJsoner.tryParseInteger(json)
            "category" -> obj.category = JacksonJsoner.tryParseInteger(json)
            "country" -> obj.country = JacksonJsoner.tryParseInteger(json)
            "description" -> obj.description = json.valueAsString?.intern()
            "gender" -> obj.gender = JacksonJsoner.tryParseInteger(json)
            "genre" -> obj.genre = JacksonJsoner.tryParseInteger(json)
            "hd_available" -> obj.hd_available = JacksonJsoner.tryParseInteger(json)
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "meta_genre" -> obj.meta_genre = JacksonJsoner.tryParseInteger(json)
            "paid_type" -> obj.paid_types = JacksonJsoner.readEnumArray(json, ContentPaidType::class.java)
            "sort" -> obj.sort = json.valueAsString?.intern()
            "title" -> obj.title = json.valueAsString?.intern()
            "year_from" -> obj.year_from = JacksonJsoner.tryParseInteger(json)
            "year_to" -> obj.year_to = JacksonJsoner.tryParseInteger(json)
            else -> return false
        }
        // Reached only when one of the branches above matched and assigned a field.
        return true
    }

    /**
     * Builds a fresh object through create(). Ints are copied by value and strings are shared,
     * which is harmless because Kotlin strings are immutable. The array is handed to
     * Copier.cloneArray instead of being assigned directly.
     */
    override fun clone(source: PromoCatalogFilters): PromoCatalogFilters {
        val filters: PromoCatalogFilters = create()
        filters.age = source.age
        filters.category = source.category
        filters.country = source.country
        filters.description = source.description
        filters.gender = source.gender
        filters.genre = source.genre
        filters.hd_available = source.hd_available
        filters.id = source.id
        filters.meta_genre = source.meta_genre
        filters.paid_types = Copier.cloneArray(source.paid_types, ContentPaidType::class.java)
        filters.sort = source.sort
        filters.title = source.title
        filters.year_from = source.year_from
        filters.year_to = source.year_to
        return filters
    }
}
