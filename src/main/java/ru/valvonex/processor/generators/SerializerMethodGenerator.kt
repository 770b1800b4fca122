/*
 * Builds the Kotlin source text of the read and write overrides for a generated serializer, with
 * one statement per element. Both public methods wrap the per-element lines in a method header and
 * a closing brace. They join the lines with a newline plus two tabs, so each line sits at body
 * indentation. The private overloads choose a Serializer or parcel call from the ElementExtensions
 * predicates, checking arrays first. The generated read consumes the parcel in sequence, so
 * callers must pass elements to both methods in the same order; otherwise fields are read from the
 * wrong positions.
 */
package ru.valvonex.processor.generators

import ru.valvonex.processor.ElementExtensions
import javax.lang.model.element.Element

internal object SerializerMethodGenerator {
    /**
     * With an empty elements iterable, the body is a single line holding only two tabs.
     */
    fun getReadMethod(className: String, elements: Iterable<Element>): String = buildString {
        appendLine("\toverride fun read(obj: $className, parcel: Parcel) {")
        appendLine("\t\t${elements.joinToString("\n\t\t") { getReadMethod(it) }}")
        appendLine("\t}")
    }

    fun getWriteMethod(className: String, elements: Iterable<Element>): String = buildString {
        append("\toverride fun write(obj: $className, parcel: Parcel) {")
        appendLine()
        append("\t\t${elements.joinToString("\n\t\t") { getWriteMethod(it) }}")
        appendLine()
        append("\t}")
        appendLine()
    }

    /**
     * Returns one assignment, for example obj.age = parcel.readInt() for an Int field named age.
     * The first matching branch wins, so branch order decides which call is emitted when several
     * predicates hold.
     */
    private fun getReadMethod(element: Element): String = with(ElementExtensions) {
        val type = element.type
        val fieldName = element.fieldName
        val value: String = when {
            element.isArray -> when {
                element.isEnum -> "Serializer.readEnumArray(parcel, $type::class.java)"
                // Reads the class that the matching write branch stored, then reads the array with
                // that class, cast to Class of the declared type.
                element.isBaseField -> "Serializer.readArray(parcel, Serializer.readClass(parcel,$type::class.java) as Class<$type>)"
                element.isString -> "Serializer.readStringArray(parcel)"
                element.isBoolean -> "Serializer.readBooleanArray(parcel)"
                element.isFloat -> "Serializer.readFloatArray(parcel)"
                element.isDouble -> "Serializer.readDoubleArray(parcel)"
                element.isLong -> "Serializer.readLongArray(parcel)"
                element.isInt -> "Serializer.readIntArray(parcel)"
                element.isByte -> "Serializer.readByteArray(parcel)"
                element.isChar -> "Serializer.readCharArray(parcel)"
                else -> "Serializer.readArray(parcel, $type::class.javaObjectType)"
            }

            element.isString -> "parcel.readString()?.intern()"
            element.isStringMap -> "Serializer.readStringMap(parcel)"
            element.isObjectMap -> "Serializer.readObjectMap(parcel)"
            element.isEnum -> "Serializer.readEnum(parcel, $type::class.java)"
            // Mirrors the write side: the element's class comes first in the parcel, and its value
            // follows.
            element.isBaseField -> "Serializer.read(parcel, Serializer.readClass(parcel,$type::class.java) as Class<$type>)"
            element.isBoolean -> "Serializer.readBoolean(parcel)"
            element.isInt -> "parcel.readInt()"
            element.isDouble -> "parcel.readDouble()"
            element.isFloat -> "parcel.readFloat()"
            element.isLong -> "parcel.readLong()"
            element.isByte -> "parcel.readByte()"
            // Default from user-defined class
            else -> "Serializer.read(parcel, $type::class.javaObjectType)"
        }
        "obj.$fieldName = $value"
    }

    /**
     * Builds one write statement. Most branches yield an unclosed call prefix that the last line
     * closes with a parenthesis; for example, parcel.writeInt(obj.age becomes
     * parcel.writeInt(obj.age). Branches that need a trailing class argument return the complete
     * statement early instead.
     */
    private fun getWriteMethod(element: Element): String = with(ElementExtensions) {
        val type = element.type
        val fieldName = element.fieldName
        val firstPart: String = when {
            element.isArray -> when {
                element.isEnum -> return "Serializer.writeEnumArray(parcel, obj.$fieldName, $type::class.java)"
                // writeClass runs as an argument before writeArray itself runs, so the class goes
                // into the parcel ahead of the array, matching readClass then readArray on the
                // read side.
                element.isBaseField -> return "Serializer.writeArray(parcel, obj.$fieldName, Serializer.writeClass(parcel, obj.$fieldName, $type::class.java) as Class<$type>)"
                element.isString -> "Serializer.writeStringArray(parcel, obj.$fieldName"
                element.isBoolean -> "Serializer.writeBooleanArray(parcel,obj.$fieldName"
                element.isFloat -> "Serializer.writeFloatArray(parcel,obj.$fieldName"
                element.isDouble -> "Serializer.writeDoubleArray(parcel,obj.$fieldName"
                element.isLong -> "Serializer.writeLongArray(parcel,obj.$fieldName"
                element.isInt -> "Serializer.writeIntArray(parcel,obj.$fieldName"
                element.isByte -> "Serializer.writeByteArray(parcel,obj.$fieldName"
                element.isChar -> "Serializer.writeCharArray(parcel,obj.$fieldName"
                else -> return "Serializer.writeArray(parcel, obj.$fieldName, $type::class.javaObjectType)"
            }

            element.isEnum -> "Serializer.writeEnum(parcel, obj.$fieldName"
            element.isBaseField -> return "Serializer.write(parcel, obj.$fieldName, Serializer.writeClass(parcel, obj.$fieldName, $type::class.java) as Class<$type>)"
            element.isStringMap -> "Serializer.writeStringMap(parcel, obj.$fieldName"
            element.isObjectMap -> "Serializer.writeObjectMap(parcel, obj.$fieldName"
            element.isString -> "parcel.writeString(obj.$fieldName"
            element.isBoolean -> "Serializer.writeBoolean(parcel,obj.$fieldName"
            element.isInt -> "parcel.writeInt(obj.$fieldName"
            element.isDouble -> "parcel.writeDouble(obj.$fieldName"
            element.isFloat -> "parcel.writeFloat(obj.$fieldName"
            element.isLong -> "parcel.writeLong(obj.$fieldName"
            element.isByte -> "parcel.writeByte(obj.$fieldName"
            // Default from user-defined class
            else -> return "Serializer.write(parcel, obj.$fieldName, $type::class.javaObjectType)"
        }
        "$firstPart)"
    }
}
