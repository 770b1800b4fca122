/*
 * Maps TvChannel objects through copying, field-wise equality and hashing, a readable dump, a
 * fixed-order binary Parcel layout and JSON parsing one field name at a time. The eight fields are
 * handled in the same alphabetical order in every method, and read(obj, parcel) depends on that
 * order matching write exactly. The title string is shared on clone and interned on read, while
 * the logo, thumbs and subscription_names arrays go through the Copier, Serializer and
 * JacksonJsoner helpers with their element class.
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
import ru.valvonex.models.billing.subscription.SubscriptionName
import ru.valvonex.models.tv.TvChannel
import ru.valvonex.models.tv.TvImage

class TvChannelObjectMap : ObjectMap<TvChannel> {
    /**
     * The ints, the boolean and the immutable title are assigned directly, while the three arrays
     * are passed to Copier.cloneArray with their element type rather than assigned.
     */
    override fun clone(source: TvChannel): TvChannel {
        val channel = create()
        channel.category_id = source.category_id
        channel.id = source.id
        channel.is_paid = source.is_paid
        channel.logo = Copier.cloneArray(source.logo, TvImage::class.java)
        channel.priority = source.priority
        channel.subscription_names = Copier.cloneArray(source.subscription_names, SubscriptionName::class.java)
        channel.thumbs = Copier.cloneArray(source.thumbs, TvImage::class.java)
        channel.title = source.title
        return channel
    }

    override fun create(): TvChannel {
        return TvChannel()
    }

    override fun createArray(count: Int): Array<TvChannel?> {
        return arrayOfNulls<TvChannel>(count)
    }

    /**
     * Arrays.equals compares the arrays element by element, and Objects.equals lets a null title
     * equal only another null title.
     */
    override fun equals(obj1: TvChannel, obj2: TvChannel): Boolean {
        return obj1.category_id == obj2.category_id && obj1.id == obj2.id && obj1.is_paid == obj2.is_paid &&
            Arrays.equals(obj1.logo, obj2.logo) && obj1.priority == obj2.priority &&
            Arrays.equals(obj1.subscription_names, obj2.subscription_names) &&
            Arrays.equals(obj1.thumbs, obj2.thumbs) && Objects.equals(obj1.title, obj2.title)
    }

    /**
     * Each field is folded in as result * 31 + fieldHash, starting from category_id + 31; is_paid
     * adds 1231 for true and 1237 for false, the same values as Boolean.hashCode, and a null array
     * or title adds 0.
     */
    override fun hashCode(obj: TvChannel): Int {
        var result = obj.category_id + 31
        result = result * 31 + obj.id
        result = result * 31 + if (obj.is_paid) 1231 else 1237
        result = result * 31 + Arrays.hashCode(obj.logo)
        result = result * 31 + obj.priority
        result = result * 31 + Arrays.hashCode(obj.subscription_names)
        result = result * 31 + Arrays.hashCode(obj.thumbs)
        return result * 31 + Objects.hashCode(obj.title)
    }

    override fun read(obj: TvChannel, parcel: Parcel) {
        obj.category_id = parcel.readInt()
        obj.id = parcel.readInt()
        // The boolean goes through Serializer helpers rather than a raw Parcel call, so it must be
        // read with Serializer.readBoolean to match what Serializer.writeBoolean wrote.
        obj.is_paid = Serializer.readBoolean(parcel)
        obj.logo = Serializer.readArray(parcel, TvImage::class.java)
        obj.priority = parcel.readInt()
        obj.subscription_names = Serializer.readArray(parcel, SubscriptionName::class.java)
        obj.thumbs = Serializer.readArray(parcel, TvImage::class.java)
        // readString can yield null, so intern runs only on a present title; interning makes
        // repeated titles share one String instance.
        obj.title = parcel.readString()?.intern()
    }

    override fun toString(obj: TvChannel): String {
        return StringBuilder("{ _class_=ru.valvonex.models.tv.TvChannel, category_id=")
            .append(obj.category_id)
            .append(", id=")
            .append(obj.id)
            .append(", is_paid=")
            .append(obj.is_paid)
            .append(", logo=")
            .append(Arrays.toString(obj.logo))
            .append(", priority=")
            .append(obj.priority)
            .append(", subscription_names=")
            .append(Arrays.toString(obj.subscription_names))
            .append(", thumbs=")
            .append(Arrays.toString(obj.thumbs))
            .append(", title=")
            .append(obj.title)
            .append(" }")
            .toString()
    }

    /**
     * Must stay in the exact order of read(obj, parcel): category_id, id, is_paid, logo, priority,
     * subscription_names, thumbs, title.
     */
    override fun write(obj: TvChannel, parcel: Parcel) {
        parcel.writeInt(obj.category_id)
        parcel.writeInt(obj.id)
        Serializer.writeBoolean(parcel, obj.is_paid)
        Serializer.writeArray(parcel, obj.logo, TvImage::class.java)
        parcel.writeInt(obj.priority)
        Serializer.writeArray(parcel, obj.subscription_names, SubscriptionName::class.java)
        Serializer.writeArray(parcel, obj.thumbs, TvImage::class.java)
        parcel.writeString(obj.title)
    }

    /**
     * Sets the single field named by fieldName from the parser's current value and returns true,
     * or returns false for an unknown name; source is passed only to the array reads.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: TvChannel, json: JsonParser, source: JsonNode?): Boolean {
        var field = false
        if ("category_id" == fieldName) {
            field = true
            obj.category_id = JacksonJsoner.tryParseInteger(json)
        } else if ("id" == fieldName) {
            field = true
            obj.id = JacksonJsoner.tryParseInteger(json)
        } else if ("is_paid" == fieldName) {
            field = true
            obj.is_paid = JacksonJsoner.tryParseBoolean(json)
        } else if ("logo" == fieldName) {
            field = true
            obj.logo = JacksonJsoner.readArray(json, source, TvImage::class.java)
        } else if ("priority" == fieldName) {
            field = true
            obj.priority = JacksonJsoner.tryParseInteger(json)
        } else if ("subscription_names" == fieldName) {
            field = true
            obj.subscription_names = JacksonJsoner.readArray(json, source, SubscriptionName::class.java)
        } else if ("thumbs" == fieldName) {
            field = true
            obj.thumbs = JacksonJsoner.readArray(json, source, TvImage::class.java)
        } else if ("title" == fieldName) {
            field = true
            // valueAsString gives null for a JSON null or a non-scalar token, and the safe call
            // then stores null.
            obj.title = json.valueAsString?.intern()
        }
        return field
    }

    override fun getCurrentVersion(): Int {
        return 1932603202
    }

    override fun getFieldsParameter(): String? {
        // Nested entries put a dot before the child field, and subscription_names lists its four
        // child fields joined by hyphens.
        return "category_id,id,is_paid,logo.path,priority,thumbs.path,title,subscription_names.brand-id-name-style"
    }
}
