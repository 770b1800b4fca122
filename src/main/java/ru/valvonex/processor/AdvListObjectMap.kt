/*
 * Maps AdvList to and from a Parcel and JSON, and supplies its clone, equality, hash and text
 * forms for the ObjectMap framework. Every method handles the same two fields, advs and blockType.
 * write and the Parcel read must visit them in the same order, advs first, because the stream
 * carries no field names. The caller invokes the JSON read once per field name, and it reports
 * whether it consumed that field.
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
import ru.valvonex.models.adv.Adv
import ru.valvonex.models.adv.AdvBlockType
import ru.valvonex.models.adv.AdvList

class AdvListObjectMap : ObjectMap<AdvList> {
    override fun clone(source: AdvList): AdvList {
        val result = create()
        // The array goes through Copier.cloneArray with its element class, while blockType is an
        // enum value and is assigned as it stands.
        result.advs = Copier.cloneArray<Adv?>(source.advs, Adv::class.java)
        result.blockType = source.blockType
        return result
    }

    override fun create(): AdvList {
        return AdvList()
    }

    override fun createArray(count: Int): Array<AdvList?> {
        // Every slot starts as null, and the caller fills the array.
        return arrayOfNulls<AdvList?>(count)
    }

    override fun equals(obj1: AdvList, obj2: AdvList): Boolean {
        // Arrays.equals compares element by element, so two null arrays match but a null array and
        // an empty one do not.
        return (Arrays.equals(obj1.advs, obj2.advs)) && (Objects.equals(obj1.blockType, obj2.blockType))
    }

    override fun hashCode(obj: AdvList): Int {
        var result = 1
        // With advs and blockType both null, each term adds 0, giving 31 * (31 * 1) = 961.
        result = 31 * result + Arrays.hashCode(obj.advs)
        result = 31 * result + Objects.hashCode(obj.blockType)
        return result
    }

    override fun getCurrentVersion(): Int {
        return 1799077595
    }

    override fun read(obj: AdvList, parcel: Parcel) {
        obj.advs = Serializer.readArray<Adv?>(parcel, Adv::class.java)
        obj.blockType = Serializer.readEnum<AdvBlockType?>(parcel, AdvBlockType::class.java)
    }

    override fun getFieldsParameter(): String? {
        return null
    }

    override fun toString(obj: AdvList): String {
        return ("{ _class_=ru.valvonex.models.adv.AdvList"
                + ", advs=" + Arrays.toString(obj.advs)
                + ", blockType=" + Objects.toString(obj.blockType)
                + " }")
    }

    override fun write(obj: AdvList, parcel: Parcel) {
        Serializer.writeArray<Adv?>(parcel, obj.advs, Adv::class.java)
        Serializer.writeEnum(parcel, obj.blockType)
    }

    @Throws(IOException::class)
    override fun read(
        fieldName: String,
        obj: AdvList,
        json: JsonParser,
        source: JsonNode?
    ): Boolean {
        when (fieldName) {
            "advs" -> {
                obj.advs = JacksonJsoner.readArray<Adv?>(json, source, Adv::class.java)
                return true
            }
            "blockType" -> {
                obj.blockType = JacksonJsoner.readEnum<AdvBlockType?>(
                    json.valueAsString, AdvBlockType::class.java
                )
                return true
            }
        }
        // Any other name returns false so the caller can deal with it; the match is exact and
        // case-sensitive.
        return false
    }
}
