/*
 * Maps GenreInfo objects for the mapping layer: it creates and copies them, compares and hashes
 * them by all four fields, renders them as text, and moves them to and from a Parcel and a Jackson
 * JSON stream. The Parcel read and write methods handle branding, category, id and title in the
 * same fixed order, so a change to one must be mirrored in the other. Nested Branding and Category
 * values are passed, with their class, to Copier, Serializer and JacksonJsoner instead of being
 * handled here.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.Branding
import ru.valvonex.models.content.Category
import ru.valvonex.models.content.GenreInfo
import java.util.Arrays
import java.util.Objects

class GenreInfoObjectMap : ObjectMap<GenreInfo> {

    override fun clone(source : GenreInfo) : GenreInfo {
        val target = create()
        // The array and the nested object go through Copier with their class, while id and title
        // are assigned directly; title is an immutable String shared with the source.
        target.branding = Copier.cloneArray(source.branding, Branding::class.java)
        target.category = Copier.cloneObject(source.category, Category::class.java)
        target.id = source.id
        target.title = source.title
        return target
    }

    override fun create() : GenreInfo = GenreInfo()

    override fun createArray(count : Int) : Array<GenreInfo?> = arrayOfNulls(count)

    override fun equals(obj1 : GenreInfo, obj2 : GenreInfo) : Boolean {
        // Arrays.equals compares branding element by element, so two distinct arrays with equal
        // contents, or two null arrays, count as equal.
        return Arrays.equals(obj1.branding, obj2.branding) && Objects.equals(obj1.category, obj2.category) && obj1.id == obj2.id && Objects.equals(obj1.title, obj2.title)
    }

    override fun hashCode(obj : GenreInfo) : Int {
        // Starts with the branding hash plus 31, then folds in each later field as hash*31 +
        // fieldHash. With null branding, null category and id 2, the steps are 31, then 961, then
        // 29793 before title is added. Int overflow wraps silently.
        var hash = Arrays.hashCode(obj.branding) + 31
        hash = hash * 31 + (Objects.hashCode(obj.category))
        hash = hash * 31 + (obj.id)
        hash = hash * 31 + (Objects.hashCode(obj.title))
        return hash
    }

    override fun read(obj : GenreInfo, parcel : Parcel) {
        obj.branding = Serializer.readArray(parcel, Branding::class.java)
        obj.category = Serializer.read(parcel, Category::class.java)
        // Reads must follow the order used in write exactly; reading id before category would
        // misalign every value after it.
        obj.id = parcel.readInt()
        // Interning makes repeated equal titles share one instance; a null string stays null
        // through ?.
        obj.title = parcel.readString()?.intern()
    }

    override fun toString(obj : GenreInfo) : String {
        return StringBuilder("{ _class_=ru.valvonex.models.content.GenreInfo, branding=")
            .append(Arrays.toString(obj.branding))
            .append(", category=").append(Objects.toString(obj.category))
            .append(", id=").append(obj.id)
            .append(", title=").append(obj.title)
            .append(" }")
            .toString()
    }

    override fun write(obj : GenreInfo, parcel : Parcel) {
        Serializer.writeArray(parcel, obj.branding, Branding::class.java)
        Serializer.write(parcel, obj.category, Category::class.java)
        parcel.writeInt(obj.id)
        parcel.writeString(obj.title)
    }

    /**
     * After storing the parsed value, returns true when fieldName is one of the four known keys,
     * and false for any other name, with obj left untouched.
     */
    override fun read(fieldName : String, obj : GenreInfo, json : JsonParser, source : JsonNode?) : Boolean {
        when (fieldName){
            "branding" -> {
                obj.branding = JacksonJsoner.readArray(json, source, Branding::class.java)
                return true
            }
            "category" -> {
                obj.category = JacksonJsoner.readObject(json, source, Category::class.java)
                return true
            }
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "title" -> {
                obj.title = json.valueAsString?.intern()
                return true
            }
            else -> return false
        }
    }

    override fun getCurrentVersion() = -1043837740

    /**
     * A fixed comma-separated list of field paths, where nested paths use dots and hyphen-joined
     * leaf names, as in category.id-title.
     */
    override fun getFieldsParameter() : String = "category.genres.icons.32,category.meta_genres.icons.32,id,title,branding.click_audit-id-link-px_audit,branding.files.content_format-url,category.genres.catalogue_count-category_id-genres_list-id-priority-title,category.id-title,category.meta_genres.catalogue_count-category_id-genres_list-id-priority-title"
}
