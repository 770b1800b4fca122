/*
 * Moves Storyboard objects between a Parcel, JSON and in-memory copies, and gives them value
 * equality, hashing and text. It handles content_format and url as strings and height, id and
 * width as ints. All methods use the same alphabetical field order. In the Parcel, ints and
 * strings alternate, so read must mirror write call for call.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.util.Objects
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.Storyboard

public class StoryboardObjectMap : ObjectMap<Storyboard> {
    public override fun createArray(size: Int): Array<Storyboard?> {
        return arrayOfNulls(size)
    }

    public override fun getCurrentVersion(): Int {
        return 1469077903
    }

    /**
     * Lists all five fields in the order that read and write use.
     */
    public override fun getFieldsParameter(): String? {
        return "content_format,height,id,url,width"
    }

    public override fun create(): Storyboard {
        return Storyboard()
    }

    /**
     * Copies all five fields into a new instance from create. The two strings are shared by
     * reference.
     */
    public override fun clone(src: Storyboard): Storyboard {
        val storyboard: Storyboard = create()
        storyboard.content_format = src.content_format
        storyboard.height = src.height
        storyboard.id = src.id
        storyboard.url = src.url
        storyboard.width = src.width
        return storyboard
    }

    /**
     * Compares the ints with == and the strings with Objects.equals, which treats two nulls as
     * equal.
     */
    public override fun equals(lhs: Storyboard, rhs: Storyboard): Boolean {
        return (Objects.equals(lhs.content_format, rhs.content_format)
                && lhs.height == rhs.height
                && lhs.id == rhs.id
                && Objects.equals(lhs.url, rhs.url)
                && lhs.width == rhs.width)
    }

    /**
     * Ints go in directly and strings through Objects.hashCode, with null counting as 0. With
     * height 1 and every other field zero or null, the result is 31, then 962, 29822, 924482 and
     * 28658942. Large values wrap around in Int arithmetic.
     */
    public override fun hashCode(`object`: Storyboard): Int {
        var result = (31 + Objects.hashCode(`object`.content_format))
        result = (31 * result + `object`.height)
        result = (31 * result + `object`.id)
        result = (31 * result + Objects.hashCode(`object`.url))
        result = (31 * result + `object`.width)
        return result
    }

    public override fun toString(`object`: Storyboard): String {
        return ((((((("{ _class_=ru.valvonex.models.content.Storyboard" + ", content_format=") + `object`.content_format)
                + ", height=") + `object`.height)
                + ", id=") + `object`.id)
                + ", url=") + `object`.url + ", width=" + `object`.width + " }"
    }

    /**
     * The sequence is string, int, int, string, int, the same as write. Reading an int where a
     * string was written would misalign every field after it.
     */
    public override fun read(`object`: Storyboard, parcel: Parcel) {
        `object`.content_format = parcel.readString()?.intern()
        `object`.height = parcel.readInt()
        `object`.id = parcel.readInt()
        `object`.url = parcel.readString()?.intern()
        `object`.width = parcel.readInt()
    }

    public override fun write(`object`: Storyboard, parcel: Parcel) {
        parcel.writeString(`object`.content_format)
        parcel.writeInt(`object`.height)
        parcel.writeInt(`object`.id)
        parcel.writeString(`object`.url)
        parcel.writeInt(`object`.width)
    }

    /**
     * Parses height, id and width through JacksonJsoner.tryParseInteger, and interns
     * content_format and url as strings when they are not null. Any other field name returns false
     * and leaves the object as it was.
     */
    public override fun read(fieldName: String, `object`: Storyboard, jp: JsonParser, from: JsonNode?): Boolean {
        when (fieldName) {
            "content_format" -> {
                `object`.content_format = jp.getValueAsString()?.intern()
                return true
            }
            "height" -> {
                `object`.height = JacksonJsoner.tryParseInteger(jp)
                return true
            }
            "id" -> {
                `object`.id = JacksonJsoner.tryParseInteger(jp)
                return true
            }
            "url" -> {
                `object`.url = jp.getValueAsString()?.intern()
                return true
            }
            "width" -> {
                `object`.width = JacksonJsoner.tryParseInteger(jp)
                return true
            }
            else -> {
                return false
            }
        }
    }
}
