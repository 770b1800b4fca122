/*
 * Supplies the mapping operations for BankCatalog without mapping any fields. Clone and create
 * return a new empty instance, parcel read and write do nothing, the JSON read accepts no name,
 * getFieldsParameter returns null, and the version is 0.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.BankCatalog

class BankCatalogObjectMap : ObjectMap<BankCatalog> {
    override fun clone(source: BankCatalog): BankCatalog = create()

    override fun create(): BankCatalog = BankCatalog()

    override fun createArray(count: Int): Array<BankCatalog?> = arrayOfNulls(count)

    override fun equals(obj1: BankCatalog, obj2: BankCatalog): Boolean = false

    override fun hashCode(obj: BankCatalog): Int = 1

    /**
     * Nothing is read, which matches write, since write puts nothing into the parcel.
     */
    override fun read(obj: BankCatalog, parcel: Parcel) {}

    override fun toString(obj: BankCatalog): String = "{ _class_=ru.valvonex.models.BankCatalog,  }"

    override fun write(obj: BankCatalog, parcel: Parcel) {}

    override fun getCurrentVersion(): Int = 0

    override fun read(fieldName: String, obj: BankCatalog, json: JsonParser, source: JsonNode?): Boolean = false

    override fun getFieldsParameter(): String? = null

}
