/*
 * Maps ContentStatisticsBlock between JSON, a Parcel and copies, and gives it field-wise equals,
 * hashCode and toString. Of its five fields, only RpcContext is a nested object. It is read and
 * written through JacksonJsoner.readObject and Serializer.read/write with RpcContext's class,
 * cloned through Copier.cloneObject, and compared with its own equals. Booleans go through
 * Serializer helpers on the Parcel path and JacksonJsoner.tryParseBoolean on the JSON path. The
 * Parcel layout is the field order used by write and read, and the two must stay identical.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.util.Objects
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.ContentStatisticsBlock
import ru.valvonex.models.rpc.RpcContext

class ContentStatisticsBlockObjectMap : ObjectMap<ContentStatisticsBlock> {
    override fun clone(input: ContentStatisticsBlock): ContentStatisticsBlock {
        val output = create()
        output.ContentId = input.ContentId
        output.IsRemote = input.IsRemote
        output.JsonContext = input.JsonContext
        output.NeedSend = input.NeedSend
        // RpcContext is the one field not assigned directly; it goes through Copier.cloneObject,
        // unlike the other fields, which are assigned as they are.
        output.RpcContext = Copier.cloneObject(input.RpcContext, RpcContext::class.java)
        return output
    }

    override fun create(): ContentStatisticsBlock {
        return ContentStatisticsBlock()
    }

    override fun createArray(size: Int): Array<ContentStatisticsBlock?> {
        return arrayOfNulls(size)
    }

    override fun equals(obj1: ContentStatisticsBlock, obj2: ContentStatisticsBlock): Boolean {
        return obj1.ContentId == obj2.ContentId && obj1.IsRemote == obj2.IsRemote && obj1.JsonContext == obj2.JsonContext && obj1.NeedSend == obj2.NeedSend && obj1.RpcContext == obj2.RpcContext
    }

    override fun getCurrentVersion(): Int {
        return -1601733584
    }

    /**
     * Returns null, where the other maps return a comma-separated field list.
     */
    override fun getFieldsParameter(): String? {
        return null
    }

    override fun hashCode(value: ContentStatisticsBlock): Int {
        var result = 1
        // toInt keeps only the low 32 bits of the Long id, so ContentId 4294967297 hashes like
        // ContentId 1. Equal objects still get equal hashes; only collisions rise.
        result = result * 31 + value.ContentId.toInt()
        // 1231 and 1237 are the values Java's Boolean.hashCode gives for true and false.
        result = result * 31 + (if (value.IsRemote) 1231 else 1237)
        result = result * 31 + (value.JsonContext?.hashCode() ?: 0)
        result = result * 31 + (if (value.NeedSend) 1231 else 1237)
        // Objects.hashCode yields 0 for a null RpcContext.
        result = result * 31 + Objects.hashCode(value.RpcContext)
        return result
    }

    /**
     * Unknown names return false without changing the container; the id goes through tryParseLong
     * and strings are interned.
     */
    override fun read(fieldName: String, container: ContentStatisticsBlock, jp: JsonParser, jn: JsonNode?): Boolean {
        when (fieldName) {
            "ContentId" -> container.ContentId = JacksonJsoner.tryParseLong(jp)
            "IsRemote" -> container.IsRemote = JacksonJsoner.tryParseBoolean(jp)
            "JsonContext" -> container.JsonContext = jp.valueAsString?.intern()
            "NeedSend" -> container.NeedSend = JacksonJsoner.tryParseBoolean(jp)
            "RpcContext" -> container.RpcContext = JacksonJsoner.readObject(jp, jn, RpcContext::class.java)
            else -> return false
        }
        return true
    }

    /**
     * Reads a long, a boolean, a string, a boolean and a nested RpcContext, matching write. Any
     * change of order or type on one side must be made on the other.
     */
    override fun read(output: ContentStatisticsBlock, parcel: Parcel) {
        output.ContentId = parcel.readLong()
        output.IsRemote = Serializer.readBoolean(parcel)
        output.JsonContext = parcel.readString()?.intern()
        output.NeedSend = Serializer.readBoolean(parcel)
        output.RpcContext = Serializer.read(parcel, RpcContext::class.java)
    }

    override fun toString(value: ContentStatisticsBlock): String {
        val builder = StringBuilder()
        builder.append("{ _class_=").append("ru.valvonex.models.ContentStatisticsBlock").append(", ")
        builder.append("ContentId=").append(value.ContentId).append(", ")
        builder.append("IsRemote=").append(value.IsRemote).append(", ")
        builder.append("JsonContext=").append(value.JsonContext).append(", ")
        builder.append("NeedSend=").append(value.NeedSend).append(", ")
        // Objects.toString prints "null" for a missing RpcContext.
        builder.append("RpcContext=").append(Objects.toString(value.RpcContext))
        builder.append(" }")
        return builder.toString()
    }

    override fun write(value: ContentStatisticsBlock, parcel: Parcel) {
        parcel.writeLong(value.ContentId)
        Serializer.writeBoolean(parcel, value.IsRemote)
        parcel.writeString(value.JsonContext)
        Serializer.writeBoolean(parcel, value.NeedSend)
        Serializer.write(parcel, value.RpcContext, RpcContext::class.java)
    }
}
