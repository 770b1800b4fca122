/*
 * Builds the Kotlin source text of a protobuf adapter's decode, encodedSize and encode overrides
 * for a class, one string per method. Each public method wraps a body built from the same list of
 * tagged fields. That list holds the elements whose Value annotation carries a protoTag other than
 * -1, in their given order. For each field, type checks pick a ProtoAdapter constant, an enum
 * number lookup, the struct map adapter, or a generated <TypeName>ProtoDecoder. Sizing and writing
 * skip the same default values, so encodedSize counts exactly what encode writes.
 */
package ru.valvonex.processor.generators

import ru.valvonex.processor.ElementExtensions
import ru.valvonex.processor.Value
import javax.lang.model.element.Element

internal object DecodeProtoMethodGenerator {

    fun getReadMethod(className: String, elements: Collection<Element>): String {
        // The generated decode fills a fresh instance through apply, so fields whose tag never
        // appears keep the values the no-argument constructor gives them; with no tagged fields
        // the body is empty and decode returns that bare instance.
        return "\toverride fun decode(reader: ProtoReader) = $className().apply {\n" +
                getReadBody(elements) +
                '\n' + "\t}\n"
    }

    fun getSizeMethod(className: String, elements: Collection<Element>): String {
        // Null input sizes to 0 through the elvis; non-null input evaluates to result_, the last
        // line of the size body.
        return "\toverride fun encodedSize(value: $className?) = value?.run {\n" +
                getSizeBody(elements) +
                '\n' + "\t} ?: 0\n"
    }

    fun getWriteMethod(className: String, elements: Collection<Element>): String {
        return "\toverride fun encode(writer: ProtoWriter, value: $className?) = value?.run {\n" +
                getWriteBody(elements) +
                '\n' + "\t}\n"
    }

    private fun getReadBody(elements: Collection<Element>): String {
        val protoElements = getProtoElements(elements)
        if (protoElements.isEmpty()) return ""

        return buildString {
            // Set when any field is an array, so the list declarations and copy-back lines are
            // emitted only then.
            var isArray = false
            appendLine("\t\tval token_ = reader.beginMessage()")
            appendLine("\t\tvar tag_ = reader.nextTag()")
            appendLine("\t\twhile (tag_ != -1) {")
            appendLine("\t\t\twhen (tag_) {")
            // Keyed by tag so declarations and copy-backs come out in ascending tag order whatever
            // the field order; a second array with the same tag replaces the first here.
            val arrays = sortedMapOf<Int, Element>()
            protoElements.forEach {
                append("\t\t\t\t${it.tag} -> ")
                val element = it.element
                if (ElementExtensions.isArray(element)) {
                    isArray = true
                    arrays[it.tag] = element
                    appendLine(" {")
                    // Each occurrence of the tag appends one value, which matches encode writing
                    // every array element as its own tagged entry.
                    appendLine("\t\t\t\t\tlist${it.tag}.add(${getPrimitiveReaderString(element)})")
                    appendLine("\t\t\t\t}")
                } else {
                    appendLine(ElementExtensions.getFieldName(element) + " = " + getPrimitiveReaderString(element))
                }
            }
            // Tags with no branch are consumed so the loop can move on to the next tag.
            appendLine("\t\t\t\telse -> reader.readUnknownField(tag_)")
            appendLine("\t\t\t}")
            appendLine("\t\t\ttag_ = reader.nextTag()")
            appendLine("\t\t}")
            // The generated code discards the unknown fields this returns.
            appendLine("\t\treader.endMessageAndGetUnknownFields(token_)")
            // list declarations go before the read loop, assignments after it
            val lists = StringBuilder()
            if (isArray) {
                arrays.forEach {
                    lists.appendLine("\t\tval list${it.key} = mutableListOf<${ElementExtensions.getType(it.value)}>()")
                    // Only non-empty lists overwrite the field, so an array field absent from the
                    // input keeps its constructed value.
                    appendLine("\t\tif (list${it.key}.isNotEmpty()) ${ElementExtensions.getFieldName(it.value)} = list${it.key}.toTypedArray()")
                }
            }
            // Done last because the declarations are known only after the loop over fields, yet
            // they must precede the when branches that add to them.
            insert(0, lists)
        }

    }

    private fun getSizeBody(elements: Collection<Element>): String {
        val protoElements = getProtoElements(elements)
        if (protoElements.isEmpty()) return ""

        return buildString {
            appendLine("\t\tvar result_ = 0")
            protoElements.forEach {
                val element = it.element
                if (ElementExtensions.isArray(element)) {
                    // Every array element is sized under the field's tag; primitive elements are
                    // all counted, e.g. an int array [0, 5] counts both the 0 and the 5.
                    appendLine("\t\t${ElementExtensions.getFieldName(element)}?.forEach {")
                    appendLine("\t\t\t${withoutDefaultCheck(element, getPrimitiveSizeString(element, "it", it.tag))}")
                    appendLine("\t\t}")
                } else {
                    // A scalar field at its default (false, zero, blank string or null) adds
                    // nothing, the same rule getPrimitiveWriterString applies when writing.
                    appendLine("\t\t" + getPrimitiveSizeString(element, ElementExtensions.getFieldName(element), it.tag))
                }
            }
            // This is the last expression of run, so it is the value the generated encodedSize
            // returns.
            appendLine("\t\tresult_")
        }
    }

    private fun getWriteBody(elements: Collection<Element>): String {
        val protoElements = getProtoElements(elements)
        if (protoElements.isEmpty()) return ""

        return buildString {
            protoElements.forEach {
                val element = it.element
                if (ElementExtensions.isArray(element)) {
                    appendLine("\t\t${ElementExtensions.getFieldName(element)}?.forEach {")
                    // Primitive elements are written even when zero or false; string elements
                    // still skip blank ones, and enum or object elements skip nulls.
                    appendLine("\t\t\t${withoutDefaultCheck(element, getPrimitiveWriterString(element, "it", it.tag))}")
                    appendLine("\t\t}")
                } else {
                    appendLine("\t\t" + getPrimitiveWriterString(element, ElementExtensions.getFieldName(element), it.tag))
                }
            }
        }
    }

    private fun getPrimitiveReaderString(element: Element): String {
        return when {
            ElementExtensions.isBoolean(element) -> {
                "ProtoAdapter.BOOL.decode(reader)"
            }
            ElementExtensions.isDouble(element) -> {
                "ProtoAdapter.DOUBLE.decode(reader)"
            }
            ElementExtensions.isFloat(element) -> {
                "ProtoAdapter.FLOAT.decode(reader)"
            }
            ElementExtensions.isInt(element) -> {
                "ProtoAdapter.INT32.decode(reader)"
            }
            ElementExtensions.isLong(element) -> {
                "ProtoAdapter.INT64.decode(reader)"
            }
            ElementExtensions.isString(element) -> {
                "ProtoAdapter.STRING.decode(reader)"
            }
            ElementExtensions.isEnum(element) -> {
                "reader.readVarint32().let { num -> ${ElementExtensions.getType(element)}.values().find { v -> v.numValue == num } }"
            }
            ElementExtensions.isObjectMap(element) || ElementExtensions.isStringMap(element) -> {
                "ProtoAdapter.STRUCT_MAP.decode(reader)"
            }
            else -> {
                "${ElementExtensions.getType(element).substringAfterLast('.')}ProtoDecoder.decode(reader)"
            }
        }
    }

    private fun getPrimitiveSizeString(element: Element, name: String, tag: Int): String {
        return when {
            ElementExtensions.isBoolean(element) -> {
                "if ($name != false) result_ += ProtoAdapter.BOOL.encodedSizeWithTag($tag, $name)"
            }
            ElementExtensions.isDouble(element) -> {
                "if ($name != 0.0) result_ += ProtoAdapter.DOUBLE.encodedSizeWithTag($tag, $name)"
            }
            ElementExtensions.isFloat(element) -> {
                "if ($name != 0.0f) result_ += ProtoAdapter.FLOAT.encodedSizeWithTag($tag, $name)"
            }
            ElementExtensions.isInt(element) -> {
                "if ($name != 0) result_ += ProtoAdapter.INT32.encodedSizeWithTag($tag, $name)"
            }
            ElementExtensions.isLong(element) -> {
                "if ($name != 0L) result_ += ProtoAdapter.INT64.encodedSizeWithTag($tag, $name)"
            }
            ElementExtensions.isString(element) -> {
                "if (!$name.isNullOrBlank()) result_ += ProtoAdapter.STRING.encodedSizeWithTag($tag, $name)"
            }
            ElementExtensions.isEnum(element) -> {
                "if ($name != null) result_ += ProtoAdapter.INT32.encodedSizeWithTag($tag, $name.numValue)"
            }
            ElementExtensions.isObjectMap(element) || ElementExtensions.isStringMap(element) -> {
                "if ($name != null) result_ += ProtoAdapter.STRUCT_MAP.encodedSizeWithTag($tag, $name)"
            }
            else -> {
                "if ($name != null) result_ += ${ElementExtensions.getType(element).substringAfterLast('.')}ProtoDecoder.encodedSizeWithTag($tag, $name)"
            }
        }
    }

    private fun getPrimitiveWriterString(element: Element, name: String, tag: Int): String {
        return when {
            ElementExtensions.isBoolean(element) -> {
                "if ($name != false) ProtoAdapter.BOOL.encodeWithTag(writer, $tag, $name)"
            }
            ElementExtensions.isDouble(element) -> {
                "if ($name != 0.0) ProtoAdapter.DOUBLE.encodeWithTag(writer, $tag, $name)"
            }
            ElementExtensions.isFloat(element) -> {
                "if ($name != 0.0f) ProtoAdapter.FLOAT.encodeWithTag(writer, $tag, $name)"
            }
            ElementExtensions.isInt(element) -> {
                "if ($name != 0) ProtoAdapter.INT32.encodeWithTag(writer, $tag, $name)"
            }
            ElementExtensions.isLong(element) -> {
                "if ($name != 0L) ProtoAdapter.INT64.encodeWithTag(writer, $tag, $name)"
            }
            ElementExtensions.isString(element) -> {
                "if (!$name.isNullOrBlank()) ProtoAdapter.STRING.encodeWithTag(writer, $tag, $name)"
            }
            ElementExtensions.isEnum(element) -> {
                "if ($name != null) ProtoAdapter.INT32.encodeWithTag(writer, $tag, $name.numValue)"
            }
            ElementExtensions.isObjectMap(element) || ElementExtensions.isStringMap(element) -> {
                "if ($name != null) ProtoAdapter.STRUCT_MAP.encodeWithTag(writer, $tag, $name)"
            }
            else -> {
                "if ($name != null) ${ElementExtensions.getType(element).substringAfterLast('.')}ProtoDecoder.encodeWithTag(writer, $tag, $name)"
            }
        }
    }

    private fun getProtoElements(elements: Collection<Element>): List<ProtoElement> {
        return elements
                .mapNotNull {
                    // Elements without the annotation, or with the -1 tag, are dropped and never
                    // appear in any generated method.
                    val tag = it.getAnnotation(Value::class.java)
                            ?.protoTag
                            ?.takeIf { it != -1 }
                            ?: return@mapNotNull null
                    ProtoElement(tag, it)
                }
    }

    private fun withoutDefaultCheck(element: Element, code: String): String {
        val isPrimitive = ElementExtensions.isBoolean(element) || ElementExtensions.isDouble(element) ||
                ElementExtensions.isFloat(element) || ElementExtensions.isInt(element) ||
                ElementExtensions.isLong(element)
        // Strips the leading guard up to its first ") ", e.g. "if (it != 0) result_ += X" becomes
        // "result_ += X", so every primitive element counts; non-primitive code keeps its null or
        // blank check.
        return if (isPrimitive) code.substringAfter(") ") else code
    }

    /**
     * Pairs a field element with its protobuf tag.
     */
    class ProtoElement(val tag: Int, val element: Element)

}
