/*
 * Converts Category between JSON, a positional Parcel stream and in-memory copies, and also
 * provides value equality, hashing and a text form for its four fields. Those fields are two Genre
 * arrays, an int id and a title. Genre elements go through the shared JacksonJsoner, Serializer
 * and Copier helpers together with Genre's class. The Parcel write and read must keep the same
 * field order.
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
import ru.valvonex.models.content.Category
import ru.valvonex.models.content.Genre

class CategoryObjectMap : ObjectMap<Category> {
    /**
     * The entries are separated by commas. A dot steps into a nested field, and hyphens join
     * several subfield names under one path.
     */
    override fun getFieldsParameter(): String? {
        return "genres.icons.32,id,meta_genres.icons.32,title,genres.catalogue_count-category_id-genres_list-id-priority-title,meta_genres.catalogue_count-category_id-genres_list-id-priority-title"
    }

    override fun getCurrentVersion(): Int {
        return -672648661
    }

    override fun create(): Category {
        return Category()
    }

    override fun createArray(count: Int): Array<Category?> {
        return arrayOfNulls(count)
    }

    @Throws(IOException::class)
    override fun read(
        fieldName: String,
        obj: Category,
        json: JsonParser,
        source: JsonNode?
    ): Boolean {
        // Returns true for genres, id, meta_genres and title after storing the parsed value. For
        // any other name it returns false and leaves obj unchanged.
        when (fieldName) {
            "genres" -> {
                obj.genres = JacksonJsoner.readArray(
                    json, source, Genre::class.java
                )
                return true
            }

            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "meta_genres" -> {
                obj.meta_genres = JacksonJsoner.readArray(
                    json, source, Genre::class.java
                )
                return true
            }

            "title" -> {
                obj.title = json.valueAsString?.intern()
                return true
            }
        }
        return false
    }

    /**
     * The order genres, id, meta_genres, title must match read(obj, parcel) exactly, because the
     * stream holds no field names.
     */
    override fun write(obj: Category, parcel: Parcel) {
        Serializer.writeArray(parcel, obj.genres, Genre::class.java)
        parcel.writeInt(obj.id)
        Serializer.writeArray(parcel, obj.meta_genres, Genre::class.java)
        parcel.writeString(obj.title)
    }

    override fun read(obj: Category, parcel: Parcel) {
        obj.genres = Serializer.readArray(
            parcel,
            Genre::class.java
        )
        obj.id = parcel.readInt()
        obj.meta_genres = Serializer.readArray(
            parcel,
            Genre::class.java
        )
        // A null string from the Parcel stays null, and only a non-null string is interned.
        val string = parcel.readString()
        obj.title = if (string != null) string.intern() else null
    }

    /**
     * The title is shared directly because String is immutable. The Genre arrays go through
     * Copier.cloneArray, and the id is copied by value.
     */
    override fun clone(source: Category): Category {
        val clone: Category = create()
        clone.genres = Copier.cloneArray(
            source.genres,
            Genre::class.java
        )
        clone.id = source.id
        clone.meta_genres = Copier.cloneArray(
            source.meta_genres,
            Genre::class.java
        )
        clone.title = source.title
        return clone
    }

    override fun equals(obj1: Category, obj2: Category): Boolean {
        return Arrays.equals(
            obj1.genres,
            obj2.genres
        ) && obj1.id == obj2.id && Arrays.equals(
            obj1.meta_genres,
            obj2.meta_genres
        ) && Objects.equals(obj1.title, obj2.title)
    }

    /**
     * Uses the same 31-multiplier chain as equals, in the same order, and null arrays and a null
     * title count as 0. Example: with both arrays null, id 0 and title null, the result is
     * ((31*31)*31)*31 = 923521.
     */
    override fun hashCode(obj: Category): Int {
        return (((Arrays.hashCode(obj.genres) + 31) * 31 + obj.id) * 31
                + Arrays.hashCode(obj.meta_genres)) * 31 + Objects.hashCode(obj.title)
    }

    override fun toString(obj: Category): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append("{ _class_=ru.valvonex.models.content.Category, genres=")
        stringBuilder.append(Arrays.toString(obj.genres))
        stringBuilder.append(", id=")
        stringBuilder.append(obj.id)
        stringBuilder.append(", meta_genres=")
        stringBuilder.append(Arrays.toString(obj.meta_genres))
        stringBuilder.append(", title=")
        stringBuilder.append(obj.title)
        stringBuilder.append(" }")
        return stringBuilder.toString()
    }
}
