/*
 * Maps Page objects, which hold arrays of Block and PageTab, a nested GrootParams object, an int
 * id and a title. Nested values are handled by passing the element class to Copier, Serializer and
 * JacksonJsoner. Equality, hashing and printing treat the arrays element by element. Parcel read
 * and write share the order blocks, groot_params, id, tabs, title, and getFieldsParameter lists
 * the field paths of the page and of its nested types.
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
import ru.valvonex.models.GrootParams
import ru.valvonex.models.Page
import ru.valvonex.models.PageTab
import ru.valvonex.models.pages.Block

class PageObjectMap : ObjectMap<Page> {
    /**
     * The arrays and the nested object are copied through Copier, while id and title are assigned
     * directly; title is an immutable string.
     */
    override fun clone(source: Page): Page {
        val commonEntity = create()
        commonEntity.blocks = Copier.cloneArray(source.blocks, Block::class.java)
        commonEntity.groot_params = Copier.cloneObject(source.groot_params, GrootParams::class.java)
        commonEntity.id = source.id
        commonEntity.tabs = Copier.cloneArray(source.tabs, PageTab::class.java)
        commonEntity.title = source.title
        return commonEntity
    }

    override fun create(): Page {
        return Page()
    }

    override fun createArray(count: Int): Array<Page?> {
        return arrayOfNulls(count)
    }

    /**
     * Arrays.equals compares length and then elements pairwise. It treats two null arrays as
     * equal, but a null array and an empty one as different.
     */
    override fun equals(obj1: Page, obj2: Page): Boolean {
        return Arrays.equals(obj1.blocks, obj2.blocks) &&
                Objects.equals(obj1.groot_params, obj2.groot_params) &&
                obj1.id == obj2.id &&
                Arrays.equals(obj1.tabs, obj2.tabs) &&
                Objects.equals(obj1.title, obj2.title)
    }

    /**
     * Arrays.hashCode and Objects.hashCode return 0 for null. A page with only id 7 set therefore
     * goes 1, 31, 961, 29798, 923738, 28635878.
     */
    override fun hashCode(obj: Page): Int {
        var result = 1
        result = 31 * result + Arrays.hashCode(obj.blocks)
        result = 31 * result + Objects.hashCode(obj.groot_params)
        result = 31 * result + obj.id
        result = 31 * result + Arrays.hashCode(obj.tabs)
        result = 31 * result + Objects.hashCode(obj.title)
        return result
    }

    /**
     * Reads strictly in the order write uses, so a new field has to be added to both methods at
     * the same position.
     */
    override fun read(obj: Page, parcel: Parcel) {
        obj.blocks = Serializer.readArray(parcel, Block::class.java)
        obj.groot_params = Serializer.read(parcel, GrootParams::class.java)
        obj.id = parcel.readInt()
        obj.tabs = Serializer.readArray(parcel, PageTab::class.java)
        obj.title = parcel.readString()?.intern()
    }

    override fun toString(obj: Page): String {
        // Arrays.toString prints the elements in brackets, and a null array or title prints as
        // null.
        val sb = StringBuilder()
                .append("{ _class_=ru.valvonex.models.Page")
                .append(", blocks=").append(Arrays.toString(obj.blocks))
                .append(", groot_params=").append(Objects.toString(obj.groot_params))
                .append(", id=").append(obj.id)
                .append(", tabs=").append(Arrays.toString(obj.tabs))
                .append(", title=")
        sb.append(obj.title)
        sb.append(" }")
        return sb.toString()
    }

    override fun write(obj: Page, parcel: Parcel) {
        Serializer.writeArray(parcel, obj.blocks, Block::class.java)
        Serializer.write(parcel, obj.groot_params, GrootParams::class.java)
        parcel.writeInt(obj.id)
        Serializer.writeArray(parcel, obj.tabs, PageTab::class.java)
        parcel.writeString(obj.title)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: Page, json: JsonParser, source: JsonNode?): Boolean {
        var result = true
        when (fieldName) {
            "title" -> obj.title = json.valueAsString?.intern()
            "blocks" -> obj.blocks = JacksonJsoner.readArray(json, source, Block::class.java)
            "tabs" -> obj.tabs = JacksonJsoner.readArray(json, source, PageTab::class.java)
            "groot_params" -> obj.groot_params = JacksonJsoner.readObject(json, source, GrootParams::class.java)
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            else -> result = false
        }
        return result
    }

    override fun getCurrentVersion(): Int {
        return -2038694142
    }

    override fun getFieldsParameter(): String {
        // Entries are separated by commas. A dot steps into a nested field, and hyphens join
        // sibling names at the same depth, so "tabs.groot_params.ui_id-ui_type" names ui_id and
        // ui_type under tabs.groot_params.
        return "blocks.explanation_image.path,id,title,blocks.branding.click_audit-id-link-px_audit,blocks.branding.files.content_format-url,blocks.groot_details-id-limit-request_params-subtitle-subtitle_place_up-title-type-version,blocks.groot_params.ui_id-ui_type,blocks.items.action-id-subtitle-title-type-version,blocks.items.groot_params.ui_id-ui_type,blocks.items.image.content_format-id-path-type-url,groot_params.ui_id-ui_type,tabs.groot_identifier-is_active-page_id-request_params-title,tabs.groot_params.ui_id-ui_type"
    }
}
