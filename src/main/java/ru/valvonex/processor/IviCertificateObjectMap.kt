/*
 * Maps IviCertificate objects to and from a binary Parcel and JSON, and also builds their string
 * form, deep copy, hash and equality. The binary read and write methods go through the same
 * sixteen fields in the same fixed order, so a Parcel written by write can only be read back
 * correctly by read. The JSON read method works differently: it is called once per field name and
 * sets only that field, so JSON fields can arrive in any order. Nested Controls and Discount
 * values are handed to Serializer, JacksonJsoner and Copier rather than handled here.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.Controls
import ru.valvonex.models.billing.CertificateType
import ru.valvonex.models.billing.Discount
import ru.valvonex.models.billing.IviCertificate
import ru.valvonex.models.billing.ObjectType
import ru.valvonex.models.billing.OwnershipType

/**
 * Has no state of its own, so one instance can serve any number of certificates; every method
 * works only on the objects passed in.
 */
class IviCertificateObjectMap : ObjectMap<IviCertificate> {
    /**
     * Returns a fixed number as this mapper's version; nothing in this class reads or checks it.
     */
    override fun getCurrentVersion(): Int = 998119480

    override fun create(): IviCertificate {
        return IviCertificate()
    }

    /**
     * Returns an array of nulls of the given size; a count of 0 gives an empty array. Callers fill
     * the slots themselves.
     */
    override fun createArray(count: Int): Array<IviCertificate?> {
        return arrayOfNulls(count)
    }

    /**
     * A Parcel is read in sequence, so this order must match write exactly: moving or dropping one
     * call shifts every later field. For example, price would then be read from the bytes of
     * ownership_type. Interning makes equal strings share one instance.
     */
    override fun read(obj: IviCertificate, parcel: Parcel) {
        obj.certificate_type = Serializer.readEnum(parcel, CertificateType::class.java)
        obj.controls = Serializer.read(parcel, Controls::class.java)
        obj.credit_cash = parcel.readFloat()
        obj.currency = parcel.readString()?.intern()
        obj.currency_symbol = parcel.readString()?.intern()
        obj.discount_program = Serializer.read(parcel, Discount::class.java)
        obj.duration_days = parcel.readInt()
        obj.finish_time = parcel.readLong()
        obj.key = parcel.readString()?.intern()
        obj.object_id = parcel.readInt()
        obj.object_type = Serializer.readEnum(parcel, ObjectType::class.java)
        obj.ownership_type = Serializer.readEnum(parcel, OwnershipType::class.java)
        obj.price = parcel.readFloat()
        obj.subtitle = parcel.readString()?.intern()
        obj.techPoolType = parcel.readInt()
        obj.text = Serializer.readStringArray(parcel)
    }

    /**
     * Top-level field names are separated by commas. For nested objects, the path is dotted and
     * the sub-field names are joined with hyphens; for example,
     * discount_program.description-percent-title-usage_limit covers four Discount fields. The JSON
     * name tech_pool_type here matches the case in the JSON read method below.
     */
    override fun getFieldsParameter(): String? = "certificate_type,credit_cash,currency,currency_symbol,duration_days,finish_time,key,object_id,object_type,ownership_type,price,subtitle,tech_pool_type,text,controls.cancel.action-caption-groot_identifier,controls.cancel.action_params.auto-buy-certificate_key-code-e2e_auth-genre-id-is_trial-n_campaign-n_content-n_medium-n_source-ownership_type-page_id-paid_type-play-purchasable-purchase_options-quality-rate-resumeTime-season-season_id-sort-start_at-subscription_id-trailer-trailer_id-tvchannel_title-type-url-webview-without_limitation,controls.main.action-caption-groot_identifier,controls.main.action_params.auto-buy-certificate_key-code-e2e_auth-genre-id-is_trial-n_campaign-n_content-n_medium-n_source-ownership_type-page_id-paid_type-play-purchasable-purchase_options-quality-rate-resumeTime-season-season_id-sort-start_at-subscription_id-trailer-trailer_id-tvchannel_title-type-url-webview-without_limitation,discount_program.description-percent-title-usage_limit"

    /**
     * Writes the fields in exactly the order that the Parcel read method reads them. Adding a
     * field means adding it at the same position in both methods.
     */
    override fun write(obj: IviCertificate, parcel: Parcel) {
        Serializer.writeEnum(parcel, obj.certificate_type)
        Serializer.write(parcel, obj.controls, Controls::class.java)
        parcel.writeFloat(obj.credit_cash)
        parcel.writeString(obj.currency)
        parcel.writeString(obj.currency_symbol)
        Serializer.write(parcel, obj.discount_program, Discount::class.java)
        parcel.writeInt(obj.duration_days)
        parcel.writeLong(obj.finish_time)
        parcel.writeString(obj.key)
        parcel.writeInt(obj.object_id)
        Serializer.writeEnum(parcel, obj.object_type)
        Serializer.writeEnum(parcel, obj.ownership_type)
        parcel.writeFloat(obj.price)
        parcel.writeString(obj.subtitle)
        parcel.writeInt(obj.techPoolType)
        Serializer.writeStringArray(parcel, obj.text)
    }

    /**
     * The labels use the Kotlin property names, so this prints techPoolType while JSON uses
     * tech_pool_type.
     */
    override fun toString(obj: IviCertificate): String {
        val result = StringBuilder()
        result.append("{ _class_=ru.valvonex.models.billing.IviCertificate, certificate_type=")
        result.append(obj.certificate_type.toString())
        result.append(", controls=")
        result.append(obj.controls.toString())
        result.append(", credit_cash=")
        result.append(obj.credit_cash)
        result.append(", currency=")
        result.append(obj.currency)
        result.append(", currency_symbol=")
        result.append(obj.currency_symbol)
        result.append(", discount_program=")
        result.append(obj.discount_program.toString())
        result.append(", duration_days=")
        result.append(obj.duration_days)
        result.append(", finish_time=")
        result.append(obj.finish_time)
        result.append(", key=")
        result.append(obj.key)
        result.append(", object_id=")
        result.append(obj.object_id)
        result.append(", object_type=")
        result.append(obj.object_type.toString())
        result.append(", ownership_type=")
        result.append(obj.ownership_type.toString())
        result.append(", price=")
        result.append(obj.price)
        result.append(", subtitle=")
        result.append(obj.subtitle)
        result.append(", techPoolType=")
        result.append(obj.techPoolType)
        result.append(", text=")
        // contentToString prints the array's elements, such as [a, b], and not the array's
        // identity.
        result.append(obj.text.contentToString())
        result.append(" }")
        return result.toString()
    }

    /**
     * Controls and Discount are copied through Copier, and text gets a new array, so changing them
     * in the copy leaves the source unchanged. Enums and strings are shared by reference.
     */
    override fun clone(source: IviCertificate): IviCertificate {
        val mapped = this.create()
        mapped.certificate_type = source.certificate_type
        // Copier receives the class explicitly so it can pick the right copy logic for the nested
        // object.
        mapped.controls = Copier.cloneObject(source.controls, Controls::class.java)
        mapped.credit_cash = source.credit_cash
        mapped.currency = source.currency
        mapped.currency_symbol = source.currency_symbol
        mapped.discount_program = Copier.cloneObject(source.discount_program, Discount::class.java)
        mapped.duration_days = source.duration_days
        mapped.finish_time = source.finish_time
        mapped.key = source.key
        mapped.object_id = source.object_id
        mapped.object_type = source.object_type
        mapped.ownership_type = source.ownership_type
        mapped.price = source.price
        mapped.subtitle = source.subtitle
        mapped.techPoolType = source.techPoolType
        mapped.text = Copier.cloneArray(source.text, String::class.java)
        return mapped
    }

    /**
     * Each step multiplies the total so far by 31 and adds the next field's value, so the same
     * values in different fields give different results.
     */
    override fun hashCode(obj: IviCertificate): Int {
        val prime = 31
        var result = 1
        result = prime * result + obj.certificate_type.hashCode()
        result = prime * result + obj.controls.hashCode()
        // toInt drops the fraction, so credit_cash values of 2.2 and 2.7 both add 2 here.
        result = prime * result + obj.credit_cash.toInt()
        result = prime * result + obj.currency.hashCode()
        result = prime * result + obj.currency_symbol.hashCode()
        result = prime * result + obj.discount_program.hashCode()
        result = prime * result + obj.duration_days
        // toInt keeps only the low 32 bits of finish_time; 4294967297 adds 1, the same as 1 would.
        result = prime * result + obj.finish_time.toInt()
        result = prime * result + obj.key.hashCode()
        result = prime * result + obj.object_id
        result = prime * result + obj.object_type.hashCode()
        result = prime * result + obj.ownership_type.hashCode()
        result = prime * result + obj.price.toInt()
        result = prime * result + obj.subtitle.hashCode()
        result = prime * result + obj.techPoolType
        // contentHashCode hashes the strings inside text, so two arrays with equal elements give
        // the same value.
        result = prime * result + obj.text.contentHashCode()
        return result
    }

    /**
     * Compares the fields in declaration order and returns false at the first one that differs.
     * Two objects are equal only if all sixteen fields match.
     */
    override fun equals(obj1: IviCertificate, obj2: IviCertificate): Boolean {
        if (obj1.certificate_type != obj2.certificate_type) return false
        if (obj1.controls != obj2.controls) return false
        if (obj1.credit_cash != obj2.credit_cash) return false
        if (obj1.currency != obj2.currency) return false
        if (obj1.currency_symbol != obj2.currency_symbol) return false
        if (obj1.discount_program != obj2.discount_program) return false
        if (obj1.duration_days != obj2.duration_days) return false
        if (obj1.finish_time != obj2.finish_time) return false
        if (obj1.key != obj2.key) return false
        if (obj1.object_id != obj2.object_id) return false
        if (obj1.object_type != obj2.object_type) return false
        if (obj1.ownership_type != obj2.ownership_type) return false
        if (obj1.price != obj2.price) return false
        if (obj1.subtitle != obj2.subtitle) return false
        if (obj1.techPoolType != obj2.techPoolType) return false
        // contentEquals compares text element by element, not by array identity.
        return obj1.text.contentEquals(obj2.text)
    }

    /**
     * Sets the one field named by fieldName from the parser's current value. It returns true if
     * the name was handled and false otherwise, so the caller can deal with other names. The
     * source node is passed on to nested object and array reads.
     */
    override fun read(
        fieldName: String,
        obj: IviCertificate,
        json: JsonParser,
        source: JsonNode?,
    ): Boolean {
        var result = true
        when (fieldName) {
            "subtitle" -> obj.subtitle = json.valueAsString?.intern()
            "object_id" -> obj.object_id = JacksonJsoner.tryParseInteger(json)
            "discount_program" -> obj.discount_program = JacksonJsoner.readObject(json, source, Discount::class.java)
            "object_type" -> obj.object_type = JacksonJsoner.readEnum(json.valueAsString, ObjectType::class.java)
            "controls" -> obj.controls = JacksonJsoner.readObject(json, source, Controls::class.java)
            "ownership_type" -> obj.ownership_type = JacksonJsoner.readEnum(json.valueAsString, OwnershipType::class.java)
            "credit_cash" -> obj.credit_cash = JacksonJsoner.tryParseFloat(json)
            "key" -> obj.key = json.valueAsString?.intern()
            "text" -> obj.text = JacksonJsoner.readArray(json, source, String::class.java)
            "price" -> obj.price = JacksonJsoner.tryParseFloat(json)
            "duration_days" -> obj.duration_days = JacksonJsoner.tryParseInteger(json)
            "currency" -> obj.currency = json.valueAsString?.intern()
            "tech_pool_type" -> obj.techPoolType = JacksonJsoner.tryParseInteger(json)
            "currency_symbol" -> obj.currency_symbol = json.valueAsString?.intern()
            "finish_time" -> obj.finish_time = JacksonJsoner.tryParseLong(json)
            "certificate_type" -> obj.certificate_type = JacksonJsoner.readEnum(json.valueAsString, CertificateType::class.java)
            else -> result = false
        }
        return result
    }

}
