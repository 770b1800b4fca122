/*
 * Lets annotation-processing code ask what a javax.lang.model Element is. It answers with the
 * element's kind, its type name with boxed Java types renamed to Kotlin names, its JSON key and
 * settings from the Value annotation, and the class names above it. Most type checks go through
 * getType, which strips array wrappers before naming the type, so an int[] field and an int field
 * give the same name. The extension properties and the plain functions near the end only delegate
 * to the extension functions.
 */
package ru.valvonex.processor

import java.util.TreeSet

import javax.lang.model.element.Element
import javax.lang.model.element.ElementKind
import javax.lang.model.type.ArrayType
import javax.lang.model.type.DeclaredType
import javax.lang.model.type.PrimitiveType
import javax.lang.model.type.TypeKind

internal object ElementExtensions {
    /**
     * True for array-typed elements of any component type; getType and isPrimitive look through
     * arrays, so code that must tell int from int[] needs this check as well.
     */
    fun Element.isArray() = asType().kind == TypeKind.ARRAY

    fun Element.isField() = kind == ElementKind.FIELD

    fun Element.isClass() = kind == ElementKind.CLASS

    /**
     * Looks at the element's type rather than its kind, so a field typed as an enum or an enum
     * array counts; an array of arrays or of primitives fails the DeclaredType cast and gives
     * false.
     */
    fun Element.isEnum(): Boolean {
        if (asType() is ArrayType) {
            val arrayType = asType() as ArrayType
            val componentType = arrayType.componentType as? DeclaredType
            if (componentType?.asElement()?.kind == ElementKind.ENUM) {
                return true
            }
        } else if (asType() is DeclaredType) {
            val declaredType = asType() as DeclaredType
            if (declaredType.asElement().kind == ElementKind.ENUM) {
                return true
            }
        }
        return false
    }

    /**
     * An array counts as primitive when its component is, so int[] is primitive while Integer and
     * Integer[] are not.
     */
    fun Element.isPrimitive(): Boolean =
        when (val type = asType()) {
            is ArrayType -> type.componentType is PrimitiveType
            else -> type is PrimitiveType
        }

    /**
     * Example: a field userId annotated with jsonKey user_id gives user_id, while with no Value
     * annotation or an empty jsonKey it gives userId.
     */
    fun Element.getValueKey(): String {
        val fieldName = simpleName.toString()
        val jsonKey = getAnnotation(Value::class.java)?.jsonKey.orEmpty()
        return jsonKey.ifEmpty { fieldName }
    }

    /**
     * Unlike getValueKey, this reads the Value annotation as present, so the element is expected
     * to carry one; it counts as a server field when it names its own JSON key or sets
     * isServerField.
     */
    fun Element.isServerField() = getAnnotation(Value::class.java).let {
        it.jsonKey.isNotEmpty() || it.isServerField
    }

    fun Element.getFieldName() = simpleName.toString()

    fun Element.getClassName(): String {
        //для поля возвращаем имя класса-владельца, для класса -- его имя
        return if (isField()) enclosingElement.asType().toString() else asType().toString()
    }

    fun Element.getType(): String {
        // Arrays collapse to their component type, so a String[] field reports kotlin.String and
        // int[] reports int; classes not listed below, such as java.lang.Short, keep their Java
        // names.
        val type = if (asType().kind == TypeKind.ARRAY) (asType() as ArrayType).componentType else asType()
        val typeName = type.toString()

        // переименовываем некоторые классы, удобнее работать в классами из kotlin
        return when (typeName) {
            "java.lang.Boolean" -> "kotlin.Boolean"
            "java.lang.Integer" -> "kotlin.Int"
            "java.lang.Long" -> "kotlin.Long"
            "java.lang.Float" -> "kotlin.Float"
            "java.lang.Double" -> "kotlin.Double"
            "java.lang.Byte" -> "kotlin.Byte"
            "java.lang.Character" -> "kotlin.Char"
            "java.lang.String" -> "kotlin.String"
            "java.lang.Object" -> "kotlin.Any"
            else -> typeName
        }
    }

    /**
     * Boolean::class.java is the primitive class, whose simple name is boolean, so this matches
     * primitive boolean fields and boolean arrays, while a boxed Boolean becomes kotlin.Boolean in
     * getType and does not match; the five checks below compare the same way.
     */
    fun Element.isBoolean() = getType() == Boolean::class.java.simpleName

    fun Element.isByte() = getType() == Byte::class.java.simpleName

    fun Element.isChar() = getType() == Char::class.java.simpleName

    fun Element.isDouble() = getType() == Double::class.java.simpleName

    fun Element.isFloat() = getType() == Float::class.java.simpleName

    fun Element.isInt() = getType() == Int::class.java.simpleName

    fun Element.isLong() = getType() == Long::class.java.simpleName

    /**
     * Compares with kotlin.String, the name getType gives java.lang.String, so both String and
     * String[] fields match.
     */
    fun Element.isString() = getType() == String::class.qualifiedName

    /**
     * Like isServerField, this expects the element to carry a Value annotation.
     */
    fun Element.isBaseField() = getAnnotation(Value::class.java).isBaseField

    /**
     * Compares the exact text of the type, so only Map<String, String> itself matches, not HashMap
     * or other key or value types.
     */
    fun Element.isStringMap() = !isArray() && asType().toString() == "java.util.Map<java.lang.String,java.lang.String>"

    fun Element.isObjectMap() = !isArray() && asType().toString() == "java.util.Map<java.lang.String,java.lang.Object>"

    /**
     * An element without a Value annotation counts as not skipped.
     */
    fun Element.isSkipReadWrite() = getAnnotation(Value::class.java)?.skipReadWrite ?: false

    // Walks the compiler's internal "supertype_field" chain up to java.lang.Object
    val Element.superClassSet: Set<String>
        get() {
            // For a field the walk starts at the class that declares it.
            val elementForSuperClass: Element = if (isClass()) this else enclosingElement
            val type = elementForSuperClass.asType()
            val superClasses = TreeSet<String>()

            // getField throws if the type's class has no public supertype_field; a null value ends
            // the walk at once with an empty set.
            var tm: Any? = type.javaClass.getField("supertype_field")[type]
            var name: String? = tm?.toString()
            // A null link or java.lang.Object ends the walk, so Object is never added; the TreeSet
            // keeps the names sorted and unique.
            while (name != null && name != "java.lang.Object") {
                superClasses.add(name)
                // tm is non-null here because name was taken from it and is non-null.
                tm = tm!!.javaClass.getField("supertype_field")[tm]
                name = tm?.toString()
            }
            return superClasses
        }

    // The generators read these as properties and, where decompiled, call them with the element as
    // an argument; both forms give the same answers as the functions above.
    @get:JvmName("className") val Element.className: String get() = getClassName()
    @get:JvmName("fieldName") val Element.fieldName: String get() = getFieldName()
    @get:JvmName("type") val Element.type: String get() = getType()
    @get:JvmName("valueKey") val Element.valueKey: String get() = getValueKey()
    @get:JvmName("isClassProperty") val Element.isClass: Boolean get() = isClass()
    @get:JvmName("isServerFieldProperty") val Element.isServerField: Boolean get() = isServerField()
    @get:JvmName("isBaseFieldProperty") val Element.isBaseField: Boolean get() = isBaseField()
    @get:JvmName("isArrayProperty") val Element.isArray: Boolean get() = isArray()
    @get:JvmName("isEnumProperty") val Element.isEnum: Boolean get() = isEnum()
    @get:JvmName("isPrimitiveProperty") val Element.isPrimitive: Boolean get() = isPrimitive()
    @get:JvmName("isBooleanProperty") val Element.isBoolean: Boolean get() = isBoolean()
    @get:JvmName("isByteProperty") val Element.isByte: Boolean get() = isByte()
    @get:JvmName("isCharProperty") val Element.isChar: Boolean get() = isChar()
    @get:JvmName("isDoubleProperty") val Element.isDouble: Boolean get() = isDouble()
    @get:JvmName("isFloatProperty") val Element.isFloat: Boolean get() = isFloat()
    @get:JvmName("isIntProperty") val Element.isInt: Boolean get() = isInt()
    @get:JvmName("isLongProperty") val Element.isLong: Boolean get() = isLong()
    @get:JvmName("isStringProperty") val Element.isString: Boolean get() = isString()
    @get:JvmName("isStringMapProperty") val Element.isStringMap: Boolean get() = isStringMap()
    @get:JvmName("isObjectMapProperty") val Element.isObjectMap: Boolean get() = isObjectMap()

    /**
     * Taking the element as a parameter gives these the same JVM signature as the matching
     * extension functions, so they need their own names too.
     */
    @JvmName("fieldNameOf") fun getFieldName(element: Element) = element.getFieldName()
    @JvmName("typeOf") fun getType(element: Element) = element.getType()
    @JvmName("isArrayOf") fun isArray(element: Element) = element.isArray()
    @JvmName("isEnumOf") fun isEnum(element: Element) = element.isEnum()
    @JvmName("isPrimitiveOf") fun isPrimitive(element: Element) = element.isPrimitive()
    @JvmName("isBooleanOf") fun isBoolean(element: Element) = element.isBoolean()
    @JvmName("isDoubleOf") fun isDouble(element: Element) = element.isDouble()
    @JvmName("isFloatOf") fun isFloat(element: Element) = element.isFloat()
    @JvmName("isIntOf") fun isInt(element: Element) = element.isInt()
    @JvmName("isLongOf") fun isLong(element: Element) = element.isLong()
    @JvmName("isStringOf") fun isString(element: Element) = element.isString()
    @JvmName("isStringMapOf") fun isStringMap(element: Element) = element.isStringMap()
    @JvmName("isObjectMapOf") fun isObjectMap(element: Element) = element.isObjectMap()
}
