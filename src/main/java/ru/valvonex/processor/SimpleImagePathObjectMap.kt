/*
 * Maps SimpleImagePath, a holder of one nullable path string, for cloning, equality, hashing,
 * text, Parcel storage and JSON parsing. Strings read from a Parcel or from JSON are interned, so
 * equal paths share one String instance.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.SimpleImagePath
import java.io.IOException
import java.util.Objects

/**
 * Mapper for creating class [ru.valvonex.models.SimpleImagePath] with parameter fields = [path]
 *
 */
class SimpleImagePathObjectMap : ObjectMap<SimpleImagePath> {
    /**
     * The clone shares the same String instance, which needs no copy because String is immutable.
     */
    override fun clone(source: SimpleImagePath): SimpleImagePath {
        val result = create()
        result.path = source.path
        return result
    }

    override fun create(): SimpleImagePath {
        return SimpleImagePath()
    }

    override fun createArray(count: Int): Array<SimpleImagePath?> {
        return arrayOfNulls(count)
    }

    override fun equals(obj1: SimpleImagePath, obj2: SimpleImagePath): Boolean {
        return Objects.equals(obj1.path, obj2.path)
    }

    /**
     * A null path hashes to 0 + 31 = 31.
     */
    override fun hashCode(obj: SimpleImagePath): Int {
        return Objects.hashCode(obj.path) + 31
    }

    /**
     * The ?. call keeps a null string null instead of calling intern on it.
     */
    override fun read(obj: SimpleImagePath, parcel: Parcel) {
        obj.path = parcel.readString()?.intern()
    }

    /**
     * Yields, for example, { _class_=ru.valvonex.models.SimpleImagePath, path=null } when path is
     * null.
     */
    override fun toString(obj: SimpleImagePath): String {
        val sb = StringBuilder()
        sb.append("{ _class_=").append("ru.valvonex.models.SimpleImagePath").append(", path=")
        sb.append(obj.path)
        sb.append(" }")
        return sb.toString()
    }

    override fun write(obj: SimpleImagePath, parcel: Parcel) {
        parcel.writeString(obj.path)
    }

    /**
     * Takes the parser's current value as text for the path field only; any other name returns
     * false.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: SimpleImagePath, json: JsonParser, source: JsonNode?): Boolean {
        if (fieldName == "path") {
            obj.path = json.valueAsString?.intern()
        } else {
            return false
        }
        return true
    }

    override fun getFieldsParameter(): String {
        return "path"
    }

    override fun getCurrentVersion(): Int {
        return 366142910
    }
}
