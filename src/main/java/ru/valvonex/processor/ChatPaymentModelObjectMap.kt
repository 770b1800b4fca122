/*
 * Maps ChatPaymentModel through the ObjectMap contract across nine fields. create and createArray
 * supply instances; clone, equals, hashCode and toString walk the fields; write and read move them
 * through a Parcel; and the field-name read fills them from Jackson JSON. The nested objects
 * (broadcast, collection, content, purchase, season) pass through Copier, Serializer and
 * JacksonJsoner with their declared classes, while the four flags are handled as plain booleans.
 * Every method visits the fields in the same alphabetical order, and that order is the Parcel
 * layout, so write and read must change together.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.billing.IviPurchase
import ru.valvonex.models.broadcast.BroadcastInfo
import ru.valvonex.models.content.CollectionInfo
import ru.valvonex.models.content.IContent
import ru.valvonex.models.content.PurchasedSeason
import ru.valvonex.models.payment.ChatPaymentModel

class ChatPaymentModelObjectMap : ObjectMap<ChatPaymentModel> {
    override fun getCurrentVersion(): Int = -421507084
    override fun getFieldsParameter(): String? = null

    override fun clone(source: ChatPaymentModel): ChatPaymentModel {
        val obj = create()
        // Nested objects are copied via Copier.cloneObject with their declared class. The booleans
        // below are value types, so they are assigned directly.
        obj.broadcastInfo = Copier.cloneObject(source.broadcastInfo, BroadcastInfo::class.java)
        obj.collectionInfo = Copier.cloneObject(source.collectionInfo, CollectionInfo::class.java)
        obj.content = Copier.cloneObject(source.content, IContent::class.java)
        obj.isError = source.isError
        obj.isExtraInfoRequestFailed = source.isExtraInfoRequestFailed
        obj.isPaid = source.isPaid
        obj.purchase = Copier.cloneObject(source.purchase, IviPurchase::class.java)
        obj.purchaseExpired = source.purchaseExpired
        obj.season = Copier.cloneObject(source.season, PurchasedSeason::class.java)
        return obj
    }

    override fun create(): ChatPaymentModel {
        return ChatPaymentModel()
    }

    @Suppress("UNCHECKED_CAST")
    override fun createArray(count: Int): Array<ChatPaymentModel> {
        // arrayOfNulls fills every slot with null even though the returned type claims non-null
        // elements, so callers must fill each slot before reading it.
        return arrayOfNulls<ChatPaymentModel>(count) as Array<ChatPaymentModel>
    }

    override fun equals(obj1: ChatPaymentModel, obj2: ChatPaymentModel): Boolean {
        // Two models are equal only when all nine fields match. Objects.equals treats two nulls as
        // equal and otherwise delegates to each nested type's own equals.
        return Objects.equals(obj1.broadcastInfo, obj2.broadcastInfo) && Objects.equals(
            obj1.collectionInfo,
            obj2.collectionInfo
        ) && Objects.equals(obj1.content, obj2.content) && obj1.isError == obj2.isError && obj1.isExtraInfoRequestFailed == obj2.isExtraInfoRequestFailed && obj1.isPaid == obj2.isPaid && Objects.equals(
            obj1.purchase,
            obj2.purchase
        ) && obj1.purchaseExpired == obj2.purchaseExpired && Objects.equals(
            obj1.season,
            obj2.season
        )
    }

    override fun hashCode(obj: ChatPaymentModel): Int {
        var result = 31 + Objects.hashCode(obj.broadcastInfo)
        result = result * 31 + Objects.hashCode(obj.collectionInfo)
        result = result * 31 + Objects.hashCode(obj.content)
        // Booleans contribute 1231 for true and 1237 for false, the same constants as
        // java.lang.Boolean.hashCode. Because the hash covers the same nine fields that equals
        // compares, equal models hash alike.
        result = result * 31 + if (obj.isError) 1231 else 1237
        result = result * 31 + if (obj.isExtraInfoRequestFailed) 1231 else 1237
        result = result * 31 + if (obj.isPaid) 1231 else 1237
        result = result * 31 + Objects.hashCode(obj.purchase)
        result = result * 31 + if (obj.purchaseExpired) 1231 else 1237
        return result * 31 + Objects.hashCode(obj.season)
    }

    /**
     * Reads must follow the exact order of write below: broadcastInfo, collectionInfo, content,
     * isError, isExtraInfoRequestFailed, isPaid, purchase, purchaseExpired, season. Reordering
     * either side shifts every later value onto the wrong field.
     */
    override fun read(obj: ChatPaymentModel, parcel: Parcel) {
        obj.broadcastInfo = Serializer.read(parcel, BroadcastInfo::class.java)
        obj.collectionInfo = Serializer.read(parcel, CollectionInfo::class.java)
        obj.content = Serializer.read(parcel, IContent::class.java)
        obj.isError = Serializer.readBoolean(parcel)
        obj.isExtraInfoRequestFailed = Serializer.readBoolean(parcel)
        obj.isPaid = Serializer.readBoolean(parcel)
        obj.purchase = Serializer.read(parcel, IviPurchase::class.java)
        obj.purchaseExpired = Serializer.readBoolean(parcel)
        obj.season = Serializer.read(parcel, PurchasedSeason::class.java)
    }

    override fun toString(obj: ChatPaymentModel): String {
        val builder = StringBuilder()
        // Output has the form { _class_=..., broadcastInfo=..., ... }, and Objects.toString
        // renders a null nested object as the text null.
        builder.append("{ _class_=ru.valvonex.models.payment.ChatPaymentModel")
        builder.append(", broadcastInfo=")
        builder.append(Objects.toString(obj.broadcastInfo))
        builder.append(", collectionInfo=")
        builder.append(Objects.toString(obj.collectionInfo))
        builder.append(", content=")
        builder.append(Objects.toString(obj.content))
        builder.append(", isError=")
        builder.append(obj.isError)
        builder.append(", isExtraInfoRequestFailed=")
        builder.append(obj.isExtraInfoRequestFailed)
        builder.append(", isPaid=")
        builder.append(obj.isPaid)
        builder.append(", purchase=")
        builder.append(Objects.toString(obj.purchase))
        builder.append(", purchaseExpired=")
        builder.append(obj.purchaseExpired)
        builder.append(", season=")
        builder.append(Objects.toString(obj.season))
        builder.append(" }")
        return builder.toString()
    }

    /**
     * Each Serializer.write receives the field's declared class, matching the class the
     * corresponding Serializer.read asks for.
     */
    override fun write(obj: ChatPaymentModel, parcel: Parcel) {
        Serializer.write(parcel, obj.broadcastInfo, BroadcastInfo::class.java)
        Serializer.write(parcel, obj.collectionInfo, CollectionInfo::class.java)
        Serializer.write(parcel, obj.content, IContent::class.java)
        Serializer.writeBoolean(parcel, obj.isError)
        Serializer.writeBoolean(parcel, obj.isExtraInfoRequestFailed)
        Serializer.writeBoolean(parcel, obj.isPaid)
        Serializer.write(parcel, obj.purchase, IviPurchase::class.java)
        Serializer.writeBoolean(parcel, obj.purchaseExpired)
        Serializer.write(parcel, obj.season, PurchasedSeason::class.java)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: ChatPaymentModel, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "broadcastInfo" -> {
                obj.broadcastInfo = JacksonJsoner.readObject(json, source, BroadcastInfo::class.java)
                return true
            }

            "collectionInfo" -> {
                obj.collectionInfo = JacksonJsoner.readObject(json, source, CollectionInfo::class.java)
                return true
            }

            "content" -> {
                obj.content = JacksonJsoner.readObject(json, source, IContent::class.java)
                return true
            }

            "isError" -> {
                obj.isError = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "isExtraInfoRequestFailed" -> {
                obj.isExtraInfoRequestFailed = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "isPaid" -> {
                obj.isPaid = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "purchase" -> {
                obj.purchase = JacksonJsoner.readObject(json, source, IviPurchase::class.java)
                return true
            }

            "purchaseExpired" -> {
                obj.purchaseExpired = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "season" -> {
                obj.season = JacksonJsoner.readObject(json, source, PurchasedSeason::class.java)
                return true
            }

            else -> false
        }
        return false
    }
}
