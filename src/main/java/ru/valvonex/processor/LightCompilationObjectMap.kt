/*
 * Converts LightCompilation objects, which carry an id and a title, to and from a Parcel and a
 * JSON stream. It also copies, compares, hashes and prints them. The Parcel methods write and read
 * the id before the title, and both methods must keep that order.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.LightCompilation

class LightCompilationObjectMap : ObjectMap<LightCompilation> {
    override fun createArray(size: Int): Array<LightCompilation> {
        return arrayOfNulls<LightCompilation>(size) as Array<LightCompilation>
    }

    override fun create(): LightCompilation {
        return LightCompilation()
    }

    /**
     * Both fields are assigned directly, so the copy shares the source's title string instance.
     */
    override fun clone(src: LightCompilation): LightCompilation {
        val dst = create()
        dst.id = src.id
        dst.title = src.title
        return dst
    }

    override fun read(`object`: LightCompilation, p: Parcel) {
        // Follows the same order as write: the int first, then the interned title, which stays
        // null if null was written.
        `object`.id = p.readInt()
        `object`.title = p.readString()?.intern()
    }

    override fun write(`object`: LightCompilation, p: Parcel) {
        p.writeInt(`object`.id)
        p.writeString(`object`.title)
    }

    @Throws(IOException::class)
    override fun read(
        name: String,
        `object`: LightCompilation,
        parser: JsonParser,
        parent: JsonNode?
    ): Boolean {
        // Returns true only for "id" and "title". Any other name returns false and leaves the
        // object unchanged.
        when (name) {
            "id" -> {
                `object`.id = JacksonJsoner.tryParseInteger(parser)
            }

            "title" -> {
                `object`.title = parser.valueAsString?.intern()
            }

            else -> return false
        }
        return true
    }

    override fun getCurrentVersion(): Int {
        // Returns the same fixed value on every call.
        return 1110313211
    }

    override fun getFieldsParameter(): String {
        return "id,title"
    }

    override fun equals(lhs: LightCompilation, rhs: LightCompilation): Boolean {
        return (lhs.id == rhs.id
                && lhs.title == rhs.title)
    }

    override fun hashCode(`object`: LightCompilation): Int {
        // For example, id 5 with a null title gives 31*1+5 = 36, then 31*36+0 = 1116.
        var result = 1
        result = 31 * result + `object`.id
        result = 31 * result + (`object`.title?.hashCode() ?: 0)
        return result
    }

    override fun toString(`object`: LightCompilation): String {
        val result = StringBuilder()

        // The id and title follow the class marker in that order, and a null title prints as null.
        result.append("{ ")
        result.append("_class_=ru.valvonex.models.content.LightCompilation");

        result.append(", ")
        result.append("id=").append(`object`.id);

        result.append(", ")
        result.append("title=").append(`object`.title);

        result.append(" }")

        return result.toString()
    }
}
