/*
 * Maps a BankInfo's seven string fields between JSON, a Parcel and plain copies, and gives it
 * field-wise equality, hashing and a text form. JSON reading handles one named field per call.
 * Parcel reading and writing handle all seven fields in one fixed sequence that both sides must
 * share. Every string read in by either path is interned.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.util.Objects

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.BankInfo

class BankInfoObjectMap : ObjectMap<BankInfo> {
    /**
     * Sets the one field named by fieldName from the parser's current value and returns true. An
     * unrecognised name returns false and leaves obj untouched. The safe call skips intern when
     * the value is null, so the field is set to null.
     */
    override fun read(fieldName: String, obj: BankInfo, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "backside" -> obj.backside = json.valueAsString?.intern()
            "grad_end" -> obj.grad_end = json.valueAsString?.intern()
            "grad_start" -> obj.grad_start = json.valueAsString?.intern()
            "ink_color" -> obj.ink_color = json.valueAsString?.intern()
            "logo_url" -> obj.logo_url = json.valueAsString?.intern()
            "title" -> obj.title = json.valueAsString?.intern()
            "type_logo" -> obj.type_logo = json.valueAsString?.intern()
            else -> return false
        }
        return true
    }

    /**
     * Lists the same seven names that read accepts, in the same order as the parcel layout.
     */
    override fun getFieldsParameter(): String? = "backside,grad_end,grad_start,ink_color,logo_url,title,type_logo"

    /**
     * The order of these calls defines the parcel layout. read(obj, parcel) must consume values in
     * exactly this order, or each value lands in the wrong field.
     */
    override fun write(obj: BankInfo, parcel: Parcel) {
        parcel.writeString(obj.backside)
        parcel.writeString(obj.grad_end)
        parcel.writeString(obj.grad_start)
        parcel.writeString(obj.ink_color)
        parcel.writeString(obj.logo_url)
        parcel.writeString(obj.title)
        parcel.writeString(obj.type_logo)
    }

    /**
     * Mirrors write, so adding, removing or reordering a field needs the same change in both
     * methods.
     */
    override fun read(obj: BankInfo, parcel: Parcel): Unit = with(obj) {
        backside = parcel.readString()?.intern()
        grad_end = parcel.readString()?.intern()
        grad_start = parcel.readString()?.intern()
        ink_color = parcel.readString()?.intern()
        logo_url = parcel.readString()?.intern()
        title = parcel.readString()?.intern()
        type_logo = parcel.readString()?.intern()
    }

    override fun create(): BankInfo {
        return BankInfo()
    }

    override fun createArray(count: Int): Array<BankInfo?> {
        return arrayOfNulls(count)
    }

    /**
     * Makes a shallow copy: the new object shares the source's String references, and Strings are
     * immutable.
     */
    override fun clone(source: BankInfo): BankInfo = create().also{
        with(it) {
            backside = source.backside
            grad_end = source.grad_end
            grad_start = source.grad_start
            ink_color = source.ink_color
            logo_url = source.logo_url
            title = source.title
            type_logo = source.type_logo
        }
    }

    override fun equals(obj1: BankInfo, obj2: BankInfo): Boolean {
        return (obj1.backside == obj2.backside
                && obj1.grad_end == obj2.grad_end
                && obj1.grad_start == obj2.grad_start
                && obj1.ink_color == obj2.ink_color
                && obj1.logo_url == obj2.logo_url
                && obj1.title == obj2.title
                && obj1.type_logo == obj2.type_logo)
    }

    override fun toString(obj: BankInfo): String {
        return "{ _class_=ru.valvonex.models.BankInfo, backside=${obj.backside}, grad_end=${obj.grad_end}, grad_start=${obj.grad_start}, ink_color=${obj.ink_color}, logo_url=${obj.logo_url}, title=${obj.title}, type_logo=${obj.type_logo} }"
    }

    /**
     * Folds the same seven fields that equals compares, so objects that are equal get equal
     * hashes. The fold starts at 1, and Objects.hashCode gives 0 for null. For example, null
     * backside and null grad_end give 31*1+0=31, then 31*31+0=961. Int arithmetic wraps on
     * overflow.
     */
    override fun hashCode(obj: BankInfo): Int {
        var result = 1
        result = 31 * result + Objects.hashCode(obj.backside)
        result = 31 * result + Objects.hashCode(obj.grad_end)
        result = 31 * result + Objects.hashCode(obj.grad_start)
        result = 31 * result + Objects.hashCode(obj.ink_color)
        result = 31 * result + Objects.hashCode(obj.logo_url)
        result = 31 * result + Objects.hashCode(obj.title)
        return 31 * result + Objects.hashCode(obj.type_logo)
    }

    override fun getCurrentVersion(): Int = 793046142

}
