/*
 * Converts CatalogInfo between JSON, a positional Parcel stream and in-memory copies, and also
 * supplies value equality, hashing and a text form. The JSON read handles one field name per call:
 * a recognized key sets one field and returns true. The Parcel write and read go through all
 * nineteen fields in one fixed alphabetical order, so the stream carries no field names and relies
 * on position alone. clone, equals, hashCode and toString each cover every field, and they treat
 * arrays by content rather than by identity. Strings that come from either JSON or the Parcel are
 * interned before they are stored.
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
import ru.valvonex.models.content.CatalogInfo
import ru.valvonex.models.content.ContentPaidType
import ru.valvonex.models.filter.FilterLanguage

/**
 * Has no state of its own, so one instance can serve any number of CatalogInfo objects.
 */
class CatalogInfoObjectMap : ObjectMap<CatalogInfo> {
    /**
     * Returns null: this mapper supplies no field list.
     */
    override fun getFieldsParameter(): String? {
        return null
    }

    override fun getCurrentVersion(): Int {
        return 1743263968
    }

    override fun create(): CatalogInfo {
        return CatalogInfo()
    }

    /**
     * Every slot starts as null, and callers must fill each slot before they use it.
     */
    override fun createArray(count: Int): Array<CatalogInfo?> {
        return arrayOfNulls(count)
    }

    /**
     * Matches the field name exactly and case-sensitively against the keys below. A match parses
     * the current value into obj and returns true. Any other name, "Title" for example, reaches
     * the final return false and leaves obj unchanged.
     */
    @Throws(IOException::class)
    override fun read(
        fieldName: String,
        obj: CatalogInfo,
        json: JsonParser,
        source: JsonNode?
    ): Boolean {
        when (fieldName) {
            "category" -> {
                obj.category = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "endYear" -> {
                obj.endYear = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "filterLanguage" -> {
                // The source node is passed through together with the parser, so the nested
                // FilterLanguage is built by the shared helper.
                obj.filterLanguage =
                    JacksonJsoner.readObject(json, source, FilterLanguage::class.java)
                return true
            }

            "genres" -> {
                obj.genres = JacksonJsoner.readIntArray(json)
                return true
            }

            "ivi_rating_10_gte" -> {
                obj.ivi_rating_10_gte = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "has_5_1" -> {
                obj.has_5_1 = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "meta_genres" -> {
                obj.meta_genres = JacksonJsoner.readIntArray(json)
                return true
            }

            "paidTypes" -> {
                // The element class is passed explicitly so the helper can map JSON values onto
                // ContentPaidType constants.
                obj.paidTypes =
                    JacksonJsoner.readEnumArray(json, ContentPaidType::class.java)
                return true
            }

            "title" -> {
                // valueAsString gives null for a JSON null or a non-scalar token, and the ?. keeps
                // that null instead of calling intern. Interning lets repeated equal titles share
                // one String instance.
                obj.title = json.valueAsString?.intern()
                return true
            }

            "countries" -> {
                obj.countries = JacksonJsoner.readIntArray(json)
                return true
            }

            "languages" -> {
                obj.languages = JacksonJsoner.readIntArray(json)
                return true
            }

            "startYear" -> {
                obj.startYear = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "allowSubtitles" -> {
                obj.allowSubtitles = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "sortIviRatingModel" -> {
                obj.sortIviRatingModel = json.valueAsString?.intern()
                return true
            }

            "allowDownload" -> {
                obj.allowDownload = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "allowLocalization" -> {
                obj.allowLocalization = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "sort" -> {
                obj.sort = json.valueAsString?.intern()
                return true
            }

            "sortIviRatingPart" -> {
                obj.sortIviRatingPart = json.valueAsString?.intern()
                return true
            }

            "uhd_available" -> {
                obj.uhd_available = JacksonJsoner.tryParseBoolean(json)
                return true
            }
        }
        // Unrecognized key: returning false tells the caller that this mapper did not consume the
        // value.
        return false
    }

    /**
     * Writes the fields by position, with no names or markers, in exactly the order that read(obj,
     * parcel) consumes them. Adding, removing or moving any line here without the same change in
     * read shifts every field that follows.
     */
    override fun write(obj: CatalogInfo, parcel: Parcel) {
        Serializer.writeBoolean(parcel, obj.allowDownload)
        Serializer.writeBoolean(parcel, obj.allowLocalization)
        Serializer.writeBoolean(parcel, obj.allowSubtitles)
        parcel.writeInt(obj.category)
        Serializer.writeIntArray(parcel, obj.countries)
        parcel.writeInt(obj.endYear)
        // The nested FilterLanguage is written through Serializer with its class, so its own
        // layout sits inline at this position in the stream.
        Serializer.write(
            parcel,
            obj.filterLanguage,
            FilterLanguage::class.java
        )
        Serializer.writeIntArray(parcel, obj.genres)
        Serializer.writeBoolean(parcel, obj.has_5_1)
        parcel.writeInt(obj.ivi_rating_10_gte)
        Serializer.writeIntArray(parcel, obj.languages)
        Serializer.writeIntArray(parcel, obj.meta_genres)
        Serializer.writeEnumArray(
            parcel,
            obj.paidTypes,
            ContentPaidType::class.java
        )
        parcel.writeString(obj.sort)
        parcel.writeString(obj.sortIviRatingModel)
        parcel.writeString(obj.sortIviRatingPart)
        parcel.writeInt(obj.startYear)
        parcel.writeString(obj.title)
        Serializer.writeBoolean(parcel, obj.uhd_available)
    }

    /**
     * Mirrors write step by step and overwrites every field of the existing obj, so any value
     * already set in obj is lost.
     */
    override fun read(obj: CatalogInfo, parcel: Parcel) {
        obj.allowDownload = Serializer.readBoolean(parcel)
        obj.allowLocalization = Serializer.readBoolean(parcel)
        obj.allowSubtitles = Serializer.readBoolean(parcel)
        obj.category = parcel.readInt()
        obj.countries = Serializer.readIntArray(parcel)
        obj.endYear = parcel.readInt()
        obj.filterLanguage = Serializer.read(
            parcel,
            FilterLanguage::class.java
        )
        obj.genres = Serializer.readIntArray(parcel)
        obj.has_5_1 = Serializer.readBoolean(parcel)
        obj.ivi_rating_10_gte = parcel.readInt()
        obj.languages = Serializer.readIntArray(parcel)
        obj.meta_genres = Serializer.readIntArray(parcel)
        obj.paidTypes = Serializer.readEnumArray(
            parcel,
            ContentPaidType::class.java
        )
        // One variable is reused for all four strings. Each result is checked for null before
        // intern is called, and a null result is stored as null.
        var string = parcel.readString()
        obj.sort = if (string != null) string.intern() else null
        string = parcel.readString()
        obj.sortIviRatingModel = if (string != null) string.intern() else null
        string = parcel.readString()
        obj.sortIviRatingPart = if (string != null) string.intern() else null
        // startYear is an int that sits between two strings in the stream, so it must be read here
        // and not grouped with the other strings.
        obj.startYear = parcel.readInt()
        string = parcel.readString()
        obj.title = if (string != null) string.intern() else null
        obj.uhd_available = Serializer.readBoolean(parcel)
    }

    /**
     * Builds a new instance with create() and copies each field into it. The int arrays get fresh
     * copies through copyOf, and a null array stays null, so writing clone.genres[0] leaves the
     * source unchanged. Strings and booleans are assigned directly, because strings are immutable
     * and primitives are copied by value. The nested object and the enum array go through Copier.
     */
    override fun clone(source: CatalogInfo): CatalogInfo {
        val clone: CatalogInfo = create()
        clone.allowDownload = source.allowDownload
        clone.allowLocalization = source.allowLocalization
        clone.allowSubtitles = source.allowSubtitles
        clone.category = source.category
        clone.countries = source.countries?.copyOf()
        clone.endYear = source.endYear
        clone.filterLanguage = Copier.cloneObject(
            source.filterLanguage, FilterLanguage::class.java
        )
        clone.genres = source.genres?.copyOf()
        clone.has_5_1 = source.has_5_1
        clone.ivi_rating_10_gte = source.ivi_rating_10_gte
        clone.languages = source.languages?.copyOf()
        clone.meta_genres = source.meta_genres?.copyOf()
        clone.paidTypes = Copier.cloneArray(
            source.paidTypes,
            ContentPaidType::class.java
        )
        clone.sort = source.sort
        clone.sortIviRatingModel = source.sortIviRatingModel
        clone.sortIviRatingPart = source.sortIviRatingPart
        clone.startYear = source.startYear
        clone.title = source.title
        clone.uhd_available = source.uhd_available
        return clone
    }

    /**
     * Compares arrays by content with Arrays.equals, where two nulls are equal but a null array
     * does not equal an empty one. Other fields are compared with == or Objects.equals. The &&
     * chain stops at the first mismatch.
     */
    override fun equals(obj1: CatalogInfo, obj2: CatalogInfo): Boolean {
        return obj1.allowDownload == obj2.allowDownload && obj1.allowLocalization == obj2.allowLocalization && obj1.allowSubtitles == obj2.allowSubtitles && obj1.category == obj2.category && Arrays.equals(
            obj1.countries,
            obj2.countries
        ) && obj1.endYear == obj2.endYear && Objects.equals(obj1.filterLanguage, obj2.filterLanguage) && Arrays.equals(
            obj1.genres,
            obj2.genres
        ) && obj1.has_5_1 == obj2.has_5_1 && obj1.ivi_rating_10_gte == obj2.ivi_rating_10_gte && Arrays.equals(
            obj1.languages,
            obj2.languages
        ) && Arrays.equals(obj1.meta_genres, obj2.meta_genres) && Arrays.equals(
            obj1.paidTypes,
            obj2.paidTypes
        ) && Objects.equals(obj1.sort, obj2.sort) && Objects.equals(obj1.sortIviRatingModel, obj2.sortIviRatingModel) && Objects.equals(obj1.sortIviRatingPart, obj2.sortIviRatingPart) && obj1.startYear == obj2.startYear && Objects.equals(obj1.title, obj2.title) && obj1.uhd_available == obj2.uhd_available
    }

    /**
     * Combines the fields in the same order as equals, multiplying by 31 at each step, and Int
     * overflow simply wraps. Booleans contribute 1231 or 1237, as Boolean.hashCode does. Example:
     * allowDownload true gives 1231+31=1262, and allowLocalization false then gives
     * 1262*31+1237=40359. Arrays are hashed by content, so objects that are equal under equals
     * hash the same.
     */
    override fun hashCode(obj: CatalogInfo): Int {
        var result = (if (obj.allowDownload) 1231 else 1237) + 31
        result = result * 31 + (if (obj.allowLocalization) 1231 else 1237)
        result = result * 31 + (if (obj.allowSubtitles) 1231 else 1237)
        result = result * 31 + obj.category
        result = result * 31 + Arrays.hashCode(obj.countries)
        result = result * 31 + obj.endYear
        result = result * 31 + Objects.hashCode(obj.filterLanguage)
        result = result * 31 + Arrays.hashCode(obj.genres)
        result = result * 31 + (if (obj.has_5_1) 1231 else 1237)
        result = result * 31 + obj.ivi_rating_10_gte
        result = result * 31 + Arrays.hashCode(obj.languages)
        result = result * 31 + Arrays.hashCode(obj.meta_genres)
        result = result * 31 + Arrays.hashCode(obj.paidTypes)
        // A null string contributes 0, the same value Objects.hashCode gives, which keeps the
        // result consistent with Objects.equals above.
        result = result * 31 + (obj.sort?.hashCode() ?: 0)
        result = result * 31 + (obj.sortIviRatingModel?.hashCode() ?: 0)
        result = result * 31 + (obj.sortIviRatingPart?.hashCode() ?: 0)
        result = result * 31 + obj.startYear
        result = result * 31 + (obj.title?.hashCode() ?: 0)
        return result * 31 + (if (obj.uhd_available) 1231 else 1237)
    }

    /**
     * Starts with a fixed class tag, then appends name=value pairs in the same order as the Parcel
     * layout. Null arrays, the nested object and null strings all print as "null".
     */
    override fun toString(obj: CatalogInfo): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append("{ _class_=ru.valvonex.models.content.CatalogInfo, allowDownload=")
        stringBuilder.append(obj.allowDownload)
        stringBuilder.append(", allowLocalization=")
        stringBuilder.append(obj.allowLocalization)
        stringBuilder.append(", allowSubtitles=")
        stringBuilder.append(obj.allowSubtitles)
        stringBuilder.append(", category=")
        stringBuilder.append(obj.category)
        stringBuilder.append(", countries=")
        stringBuilder.append(Arrays.toString(obj.countries))
        stringBuilder.append(", endYear=")
        stringBuilder.append(obj.endYear)
        stringBuilder.append(", filterLanguage=")
        stringBuilder.append(Objects.toString(obj.filterLanguage))
        stringBuilder.append(", genres=")
        stringBuilder.append(Arrays.toString(obj.genres))
        stringBuilder.append(", has_5_1=")
        stringBuilder.append(obj.has_5_1)
        stringBuilder.append(", ivi_rating_10_gte=")
        stringBuilder.append(obj.ivi_rating_10_gte)
        stringBuilder.append(", languages=")
        stringBuilder.append(Arrays.toString(obj.languages))
        stringBuilder.append(", meta_genres=")
        stringBuilder.append(Arrays.toString(obj.meta_genres))
        stringBuilder.append(", paidTypes=")
        stringBuilder.append(Arrays.toString(obj.paidTypes))
        stringBuilder.append(", sort=")
        stringBuilder.append(obj.sort)
        stringBuilder.append(", sortIviRatingModel=")
        stringBuilder.append(obj.sortIviRatingModel)
        stringBuilder.append(", sortIviRatingPart=")
        stringBuilder.append(obj.sortIviRatingPart)
        stringBuilder.append(", startYear=")
        stringBuilder.append(obj.startYear)
        stringBuilder.append(", title=")
        stringBuilder.append(obj.title)
        stringBuilder.append(", uhd_available=")
        stringBuilder.append(obj.uhd_available)
        stringBuilder.append(" }")
        return stringBuilder.toString()
    }
}
