/*
 * Maps Genre objects through creation, copying, field-by-field equality and hashing, text
 * rendering, and transfer through a Parcel or a Jackson JSON stream. Every one of these covers all
 * seven fields. Write and read walk the fields in the same order: int fields go through the Parcel
 * directly, and genres_list and icons go through Serializer helpers. Each JSON read call handles a
 * single key, so a whole object takes one call per key.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.Genre
import ru.valvonex.models.content.GenreIcons
import java.util.Arrays
import java.util.Objects

class GenreObjectMap : ObjectMap<Genre> {

    override fun clone(source : Genre) : Genre {
        val target = create()
        target.catalogue_count = source.catalogue_count
        target.category_id = source.category_id
        // copyOf gives the clone its own int array, so changing one genres_list never changes the
        // other; a null list stays null.
        target.genres_list = source.genres_list?.copyOf()
        // icons goes through Copier with its class instead of being shared by reference.
        target.icons = Copier.cloneObject(source.icons, GenreIcons::class.java)
        target.id = source.id
        target.priority = source.priority
        target.title = source.title
        return target
    }

    override fun create() : Genre = Genre()

    override fun createArray(count : Int) : Array<Genre?> = arrayOfNulls(count)

    override fun equals(obj1 : Genre, obj2 : Genre) : Boolean {
        // genres_list is compared by contents through Arrays.equals, and icons and title through
        // Objects.equals, which treats two nulls as equal.
        return obj1.catalogue_count == obj2.catalogue_count && obj1.category_id == obj2.category_id && Arrays.equals(obj1.genres_list, obj2.genres_list) && Objects.equals(obj1.icons, obj2.icons) && obj1.id == obj2.id && obj1.priority == obj2.priority && Objects.equals(obj1.title, obj2.title)
    }

    override fun hashCode(obj : Genre) : Int {
        // Uses the same scheme as the other maps: the first field plus 31, then hash*31 + next
        // field. With catalogue_count 1 and category_id 4, this gives 32, then 32*31+4 = 996.
        // Overflow across seven fields wraps silently.
        var hash = obj.catalogue_count + 31
        hash = hash * 31 + (obj.category_id)
        hash = hash * 31 + (Arrays.hashCode(obj.genres_list))
        hash = hash * 31 + (Objects.hashCode(obj.icons))
        hash = hash * 31 + (obj.id)
        hash = hash * 31 + (obj.priority)
        hash = hash * 31 + (Objects.hashCode(obj.title))
        return hash
    }

    override fun read(obj : Genre, parcel : Parcel) {
        obj.catalogue_count = parcel.readInt()
        obj.category_id = parcel.readInt()
        // The int array is encoded by Serializer, so writeIntArray in write must stay at the same
        // position among the fields.
        obj.genres_list = Serializer.readIntArray(parcel)
        obj.icons = Serializer.read(parcel, GenreIcons::class.java)
        obj.id = parcel.readInt()
        obj.priority = parcel.readInt()
        // Interned so that equal titles across many genres share one String; null passes through
        // unchanged.
        obj.title = parcel.readString()?.intern()
    }

    override fun toString(obj : Genre) : String {
        // Arrays.toString prints the list contents, such as [1, 2], rather than an array
        // reference.
        return StringBuilder("{ _class_=ru.valvonex.models.content.Genre, catalogue_count=")
            .append(obj.catalogue_count)
            .append(", category_id=").append(obj.category_id)
            .append(", genres_list=").append(Arrays.toString(obj.genres_list))
            .append(", icons=").append(Objects.toString(obj.icons))
            .append(", id=").append(obj.id)
            .append(", priority=").append(obj.priority)
            .append(", title=").append(obj.title)
            .append(" }")
            .toString()
    }

    override fun write(obj : Genre, parcel : Parcel) {
        parcel.writeInt(obj.catalogue_count)
        parcel.writeInt(obj.category_id)
        Serializer.writeIntArray(parcel, obj.genres_list)
        Serializer.write(parcel, obj.icons, GenreIcons::class.java)
        parcel.writeInt(obj.id)
        parcel.writeInt(obj.priority)
        parcel.writeString(obj.title)
    }

    /**
     * Each recognised key overwrites its field and returns true; unknown keys return false and
     * leave obj as it was.
     */
    override fun read(fieldName : String, obj : Genre, json : JsonParser, source : JsonNode?) : Boolean {
        when (fieldName){
            "catalogue_count" -> {
                obj.catalogue_count = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "category_id" -> {
                obj.category_id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "genres_list" -> {
                obj.genres_list = JacksonJsoner.readIntArray(json)
                return true
            }
            "icons" -> {
                obj.icons = JacksonJsoner.readObject(json, source, GenreIcons::class.java)
                return true
            }
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "priority" -> {
                obj.priority = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "title" -> {
                obj.title = json.valueAsString?.intern()
                return true
            }
            else -> return false
        }
    }

    override fun getCurrentVersion() = 987766740

    /**
     * icons.32 is the only nested path; the other six names are top-level fields.
     */
    override fun getFieldsParameter() : String = "catalogue_count,category_id,genres_list,icons.32,id,priority,title"
}
