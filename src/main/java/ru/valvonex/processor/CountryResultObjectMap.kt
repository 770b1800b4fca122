/*
 * Maps CountryResult objects, with a country_name string, an int country_place_id and an ip
 * string, to and from parcels and JSON, and gives them copy, equality, hash and text forms. Field
 * names are the same in JSON, in toString and on the model. getFieldsParameter lists exactly the
 * three keys the JSON reader accepts. The parcel layout is string, int, string, and read must take
 * the values in the order write puts them down.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.CountryResult

class CountryResultObjectMap : ObjectMap<CountryResult> {
    override fun clone(source: CountryResult): CountryResult {
        val dest: CountryResult = create()
        // Plain assignment is enough here, since the fields are an int and strings.
        dest.country_name = source.country_name
        dest.country_place_id = source.country_place_id
        dest.ip = source.ip
        return dest
    }

    override fun create(): CountryResult {
        return CountryResult()
    }

    override fun createArray(count: Int): Array<CountryResult?> {
        return arrayOfNulls<CountryResult>(count) as Array<CountryResult?>
    }

    override fun equals(obj1: CountryResult, obj2: CountryResult): Boolean {
        // Strings compare with Objects.equals, so null matches null, while the place id compares
        // as an int.
        return ((Objects.equals(obj1.country_name, obj2.country_name)
                && obj1.country_place_id == obj2.country_place_id) && Objects.equals(obj1.ip, obj2.ip))
    }

    override fun hashCode(obj: CountryResult): Int {
        // For example, a null name, id 5 and a null ip give 1*31+0 = 31, then 31*31+5 = 966, then
        // 966*31+0 = 29946.
        var result: Int = 1
        result = result * 31 + Objects.hashCode(obj.country_name)
        result = result * 31 + obj.country_place_id
        result = result * 31 + Objects.hashCode(obj.ip)
        return result
    }

    override fun read(obj: CountryResult, parcel: Parcel) {
        // Interning shares one instance for each distinct string value, and null passes through
        // unchanged.
        obj.country_name = parcel.readString()?.intern()
        obj.country_place_id = parcel.readInt()
        obj.ip = parcel.readString()?.intern()
    }

    override fun write(obj: CountryResult, parcel: Parcel) {
        parcel.writeString(obj.country_name)
        parcel.writeInt(obj.country_place_id)
        parcel.writeString(obj.ip)
    }

    override fun toString(obj: CountryResult): String {
        val sb: StringBuilder = java.lang.StringBuilder("{ ")
        sb.append("_class_").append('=').append("ru.valvonex.models.CountryResult").append(", ")
        sb.append("country_name").append('=').append(obj.country_name).append(", ")
        sb.append("country_place_id").append('=').append(obj.country_place_id).append(", ")
        sb.append("ip").append('=').append(obj.ip)
        sb.append(" ")
        sb.append('}')
        return sb.toString()
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: CountryResult, json: JsonParser, source: JsonNode?): Boolean {
        var result: Boolean = true
        // Names other than these three return false and leave obj unchanged, so the caller knows
        // the field was not consumed.
        when (fieldName) {
            "country_name" -> obj.country_name = json.getValueAsString()?.intern()
            "country_place_id" -> obj.country_place_id = JacksonJsoner.tryParseInteger(json)
            "ip" -> obj.ip = json.getValueAsString()?.intern()
            else -> result = false
        }
        return result
    }

    override fun getFieldsParameter(): String? = "country_name,country_place_id,ip"

    override fun getCurrentVersion(): Int = -314592211
}
