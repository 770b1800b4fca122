/*
 * Maps SeasonExtraInfo between JSON, a Parcel and copies, handling sixteen fields that mix
 * booleans, ints, one string, an enum array and two nested objects. JSON input arrives one key at
 * a time through read, which passes the array and nested values to JacksonJsoner helpers. Write
 * and the Parcel read walk the fields in one fixed order and must stay in step. Clone goes through
 * Copier, and equals, hashCode and toString go through Arrays and Objects, for the array and
 * nested fields rather than using them as plain values.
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
import ru.valvonex.models.billing.ProductOptions
import ru.valvonex.models.content.ContentPaidType
import ru.valvonex.models.content.ReleaseInfo
import ru.valvonex.models.content.SeasonExtraInfo

class SeasonExtraInfoObjectMap : ObjectMap<SeasonExtraInfo> {
    @Throws(IOException::class)
    override fun read(
        fieldName: String,
        obj: SeasonExtraInfo,
        jp: JsonParser,
        source: JsonNode?
    ): Boolean {
        // Dispatches on the raw JSON key, which is not always the property name:
        // content_paid_types fills contentPaidTypes, while isDrmOnly and productOptions keep
        // camelCase keys. Unknown keys return false.
        when (fieldName) {
            "allow_download" -> {
                obj.allow_download = JacksonJsoner.tryParseBoolean(jp)
            }
            "content_paid_types" -> {
                obj.contentPaidTypes = JacksonJsoner.readEnumArray(jp, ContentPaidType::class.java)
            }
            "downloadable" -> {
                obj.downloadable = JacksonJsoner.tryParseBoolean(jp)
            }
            "episode_count" -> {
                obj.episode_count = JacksonJsoner.tryParseInteger(jp)
            }
            "fake" -> {
                obj.fake = JacksonJsoner.tryParseBoolean(jp)
            }
            "isDrmOnly" -> {
                obj.isDrmOnly = JacksonJsoner.tryParseBoolean(jp)
            }
            "ivi_release_info" -> {
                // Only the two nested-object branches, here and productOptions, pass the source
                // node on; the scalar branches ignore it.
                obj.ivi_release_info = JacksonJsoner.readObject(jp, source, ReleaseInfo::class.java)
            }
            "max_episode" -> {
                obj.max_episode = JacksonJsoner.tryParseInteger(jp)
            }
            "min_episode" -> {
                obj.min_episode = JacksonJsoner.tryParseInteger(jp)
            }
            "number" -> {
                obj.number = JacksonJsoner.tryParseInteger(jp)
            }
            "productOptions" -> {
                obj.productOptions = JacksonJsoner.readObject(jp, source, ProductOptions::class.java)
            }
            "purchasable" -> {
                obj.purchasable = JacksonJsoner.tryParseBoolean(jp)
            }
            "purchased" -> {
                obj.purchased = JacksonJsoner.tryParseBoolean(jp)
            }
            "season_id" -> {
                obj.season_id = JacksonJsoner.tryParseInteger(jp)
            }
            "title" -> {
                obj.title =
                    jp.valueAsString?.intern()
            }
            "used_to_be_paid" -> {
                obj.used_to_be_paid = JacksonJsoner.tryParseBoolean(jp)
            }
            else -> return false
        }
        return true
    }

    /**
     * Writes sixteen values in a fixed sequence with no field names or count, so the Parcel read
     * must consume them in exactly this order; adding a field here without the matching line in
     * read shifts every later value.
     */
    override fun write(obj: SeasonExtraInfo, parcel: Parcel) {
        Serializer.writeBoolean(parcel, obj.allow_download)
        Serializer.writeEnumArray(parcel, obj.contentPaidTypes, ContentPaidType::class.java)
        Serializer.writeBoolean(parcel, obj.downloadable)
        parcel.writeInt(obj.episode_count)
        Serializer.writeBoolean(parcel, obj.fake)
        Serializer.writeBoolean(parcel, obj.isDrmOnly)
        Serializer.write(parcel, obj.ivi_release_info, ReleaseInfo::class.java)
        parcel.writeInt(obj.max_episode)
        parcel.writeInt(obj.min_episode)
        parcel.writeInt(obj.number)
        Serializer.write(parcel, obj.productOptions, ProductOptions::class.java)
        Serializer.writeBoolean(parcel, obj.purchasable)
        Serializer.writeBoolean(parcel, obj.purchased)
        parcel.writeInt(obj.season_id)
        parcel.writeString(obj.title)
        Serializer.writeBoolean(parcel, obj.used_to_be_paid)
    }

    /**
     * Mirrors write line for line, using Serializer.readBoolean for each writeBoolean, readInt for
     * each writeInt, and the typed Serializer.read for each nested object.
     */
    override fun read(obj: SeasonExtraInfo, parcel: Parcel) {
        obj.allow_download = Serializer.readBoolean(parcel)
        obj.contentPaidTypes = Serializer.readEnumArray(parcel, ContentPaidType::class.java)
        obj.downloadable = Serializer.readBoolean(parcel)
        obj.episode_count = parcel.readInt()
        obj.fake = Serializer.readBoolean(parcel)
        obj.isDrmOnly = Serializer.readBoolean(parcel)
        obj.ivi_release_info = Serializer.read(parcel, ReleaseInfo::class.java)
        obj.max_episode = parcel.readInt()
        obj.min_episode = parcel.readInt()
        obj.number = parcel.readInt()
        obj.productOptions = Serializer.read(parcel, ProductOptions::class.java)
        obj.purchasable = Serializer.readBoolean(parcel)
        obj.purchased = Serializer.readBoolean(parcel)
        obj.season_id = parcel.readInt()
        // The title is interned as in the JSON path, and a null title stays null.
        obj.title = parcel.readString()?.intern()
        obj.used_to_be_paid = Serializer.readBoolean(parcel)
    }

    /**
     * Primitives and the immutable title are assigned directly, while the enum array and both
     * nested objects are passed through Copier instead of being assigned.
     */
    override fun clone(source: SeasonExtraInfo): SeasonExtraInfo {
        val clonedObj = create()
        clonedObj.allow_download = source.allow_download
        clonedObj.contentPaidTypes = Copier.cloneArray(source.contentPaidTypes, ContentPaidType::class.java)
        clonedObj.downloadable = source.downloadable
        clonedObj.episode_count = source.episode_count
        clonedObj.fake = source.fake
        clonedObj.isDrmOnly = source.isDrmOnly
        clonedObj.ivi_release_info = Copier.cloneObject(source.ivi_release_info, ReleaseInfo::class.java)
        clonedObj.max_episode = source.max_episode
        clonedObj.min_episode = source.min_episode
        clonedObj.number = source.number
        clonedObj.productOptions = Copier.cloneObject(source.productOptions, ProductOptions::class.java)
        clonedObj.purchasable = source.purchasable
        clonedObj.purchased = source.purchased
        clonedObj.season_id = source.season_id
        clonedObj.title = source.title
        clonedObj.used_to_be_paid = source.used_to_be_paid
        return clonedObj
    }

    override fun create(): SeasonExtraInfo {
        return SeasonExtraInfo()
    }

    /**
     * Every slot starts null; no SeasonExtraInfo instance is created here.
     */
    override fun createArray(count: Int): Array<SeasonExtraInfo?> {
        return arrayOfNulls(count)
    }

    /**
     * Arrays.toString prints the enum values rather than the array identity, and Objects.toString
     * prints null for a missing nested object.
     */
    override fun toString(obj: SeasonExtraInfo): String {
        return "{ _class_=ru.valvonex.models.content.SeasonExtraInfo, " +
                "allow_download=" + obj.allow_download + ", " +
                "contentPaidTypes=" + Arrays.toString(obj.contentPaidTypes) + ", " +
                "downloadable=" + obj.downloadable + ", " +
                "episode_count=" + obj.episode_count + ", " +
                "fake=" + obj.fake + ", " +
                "isDrmOnly=" + obj.isDrmOnly + ", " +
                "ivi_release_info=" + Objects.toString(obj.ivi_release_info) + ", " +
                "max_episode=" + obj.max_episode + ", " +
                "min_episode=" + obj.min_episode + ", " +
                "number=" + obj.number + ", " +
                "productOptions=" + Objects.toString(obj.productOptions) + ", " +
                "purchasable=" + obj.purchasable + ", " +
                "purchased=" + obj.purchased + ", " +
                "season_id=" + obj.season_id + ", " +
                "title=" + obj.title + ", " +
                "used_to_be_paid=" + obj.used_to_be_paid + " }"
    }

    override fun equals(obj1: SeasonExtraInfo, obj2: SeasonExtraInfo): Boolean {
        // Arrays.equals compares the enum arrays element by element and treats two null arrays as
        // equal; Objects.equals does the same null-safe check for the nested objects and the
        // title, relying on their own equals.
        return obj1.allow_download == obj2.allow_download &&
                Arrays.equals(obj1.contentPaidTypes, obj2.contentPaidTypes) &&
                obj1.downloadable == obj2.downloadable &&
                obj1.episode_count == obj2.episode_count &&
                obj1.fake == obj2.fake &&
                obj1.isDrmOnly == obj2.isDrmOnly &&
                Objects.equals(obj1.ivi_release_info, obj2.ivi_release_info) &&
                obj1.max_episode == obj2.max_episode &&
                obj1.min_episode == obj2.min_episode &&
                obj1.number == obj2.number &&
                Objects.equals(obj1.productOptions, obj2.productOptions) &&
                obj1.purchasable == obj2.purchasable &&
                obj1.purchased == obj2.purchased &&
                obj1.season_id == obj2.season_id &&
                Objects.equals(obj1.title, obj2.title) &&
                obj1.used_to_be_paid == obj2.used_to_be_paid
    }

    override fun hashCode(obj: SeasonExtraInfo): Int {
        var hasher: Int = 1;
        // Each boolean adds 1231 for true or 1237 for false, the values Boolean.hashCode uses.
        // Example: allow_download false gives 1*31+1237 = 1268, then a null contentPaidTypes adds
        // Arrays.hashCode 0 for 1268*31 = 39308; Int overflow in later steps wraps silently.
        hasher = hasher * 31 + if (obj.allow_download) 1231 else 1237
        hasher = hasher * 31 + Arrays.hashCode(obj.contentPaidTypes)
        hasher = hasher * 31 + if (obj.downloadable) 1231 else 1237
        hasher = hasher * 31 + obj.episode_count
        hasher = hasher * 31 + if (obj.fake) 1231 else 1237
        hasher = hasher * 31 + if (obj.isDrmOnly) 1231 else 1237
        hasher = hasher * 31 + Objects.hashCode(obj.ivi_release_info)
        hasher = hasher * 31 + obj.max_episode
        hasher = hasher * 31 + obj.min_episode
        hasher = hasher * 31 + obj.number
        hasher = hasher * 31 + Objects.hashCode(obj.productOptions)
        hasher = hasher * 31 + if (obj.purchasable) 1231 else 1237
        hasher = hasher * 31 + if (obj.purchased) 1231 else 1237
        hasher = hasher * 31 + obj.season_id
        hasher = hasher * 31 + Objects.hashCode(obj.title)
        hasher = hasher * 31 + if (obj.used_to_be_paid) 1231 else 1237

        return hasher;
    }

    override fun getFieldsParameter(): String {
        // A comma-separated list of JSON keys. ivi_release_info appears only at the end, as a
        // dotted path naming its date_interval_max and date_interval_min subfields joined by a
        // dash.
        return "allow_download,content_paid_types,downloadable,episode_count,fake,isDrmOnly,max_episode,min_episode,number,purchasable,purchased,season_id,title,used_to_be_paid,ivi_release_info.date_interval_max-date_interval_min"
    }

    /**
     * A fixed constant; nothing in this class computes it from the field list.
     */
    override fun getCurrentVersion(): Int {
        return 1744736548
    }
}
