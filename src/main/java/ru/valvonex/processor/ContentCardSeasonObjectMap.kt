/*
 * Implements ObjectMap for ContentCardSeason, covering twelve fields: booleans, ints, an enum
 * array, a nested ReleaseInfo, a boxed Int season_id and a title string. Every method walks the
 * fields in the same alphabetical order. That keeps write and the Parcel read aligned, and makes
 * equals and hashCode use the same set. The content_paid_types array needs java.util.Arrays for
 * comparing, hashing and printing, because Kotlin == on arrays checks identity. Titles read from a
 * Parcel or from JSON are interned, so equal titles share one String instance.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Arrays

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.ContentCardSeason
import ru.valvonex.models.content.ContentPaidType
import ru.valvonex.models.content.ReleaseInfo

class ContentCardSeasonObjectMap : ObjectMap<ContentCardSeason> {
    override fun clone(source: ContentCardSeason): ContentCardSeason {
        val result = create()
        result.allow_download = source.allow_download
        // The enum array and ReleaseInfo go through Copier, while title is assigned directly,
        // which is enough because Java strings are immutable.
        result.content_paid_types = Copier.cloneArray(source.content_paid_types, ContentPaidType::class.java)
        result.drm_only = source.drm_only
        result.episode_count = source.episode_count
        result.fake = source.fake
        result.ivi_release_info = Copier.cloneObject(source.ivi_release_info, ReleaseInfo::class.java)
        result.max_episode = source.max_episode
        result.min_episode = source.min_episode
        result.number = source.number
        result.purchased = source.purchased
        // Int::class.javaObjectType is java.lang.Integer, the boxed type. That lets season_id pass
        // through the generic Copier, Serializer and JacksonJsoner calls like any other object.
        result.season_id = Copier.cloneObject(source.season_id, Int::class.javaObjectType)
        result.title = source.title
        return result
    }

    override fun create(): ContentCardSeason = ContentCardSeason()
    override fun createArray(count: Int): Array<ContentCardSeason?> = arrayOfNulls(count)
    /**
     * Arrays.equals compares elements pairwise and treats two null arrays as equal, whereas == on
     * arrays would only match the same instance.
     */
    override fun equals(obj1: ContentCardSeason, obj2: ContentCardSeason): Boolean = (obj1.allow_download == obj2.allow_download)
        && Arrays.equals(obj1.content_paid_types, obj2.content_paid_types)
        && (obj1.drm_only == obj2.drm_only)
        && (obj1.episode_count == obj2.episode_count)
        && (obj1.fake == obj2.fake)
        && (obj1.ivi_release_info == obj2.ivi_release_info)
        && (obj1.max_episode == obj2.max_episode)
        && (obj1.min_episode == obj2.min_episode)
        && (obj1.number == obj2.number)
        && (obj1.purchased == obj2.purchased)
        && (obj1.season_id == obj2.season_id)
        && (obj1.title == obj2.title)

    override fun hashCode(obj: ContentCardSeason): Int {
        var hash = 1
        hash = 31 * hash + (obj.allow_download.hashCode())
        // Arrays.hashCode hashes element by element and gives 0 for a null array, which stays
        // consistent with the element-wise Arrays.equals above.
        hash = 31 * hash + (Arrays.hashCode(obj.content_paid_types))
        hash = 31 * hash + (obj.drm_only.hashCode())
        hash = 31 * hash + (obj.episode_count.hashCode())
        hash = 31 * hash + (obj.fake.hashCode())
        hash = 31 * hash + (obj.ivi_release_info.hashCode())
        hash = 31 * hash + (obj.max_episode.hashCode())
        hash = 31 * hash + (obj.min_episode.hashCode())
        hash = 31 * hash + (obj.number.hashCode())
        hash = 31 * hash + (obj.purchased.hashCode())
        hash = 31 * hash + (obj.season_id.hashCode())
        hash = 31 * hash + (obj.title.hashCode())
        // After twelve steps the starting 1 has been multiplied by 31 twelve times, and Int
        // arithmetic silently wraps on overflow instead of failing.
        return hash
    }

    override fun read(obj: ContentCardSeason, parcel: Parcel) {
        // The field order here must match write exactly: booleans via Serializer, ints straight
        // from the parcel, then the nested objects and title. Adding or reordering a field on only
        // one side misreads every later value.
        obj.allow_download = Serializer.readBoolean(parcel)
        obj.content_paid_types = Serializer.readEnumArray(parcel, ContentPaidType::class.java)
        obj.drm_only = Serializer.readBoolean(parcel)
        obj.episode_count = parcel.readInt()
        obj.fake = Serializer.readBoolean(parcel)
        obj.ivi_release_info = Serializer.read(parcel, ReleaseInfo::class.java)
        obj.max_episode = parcel.readInt()
        obj.min_episode = parcel.readInt()
        obj.number = parcel.readInt()
        obj.purchased = Serializer.readBoolean(parcel)
        obj.season_id = Serializer.read(parcel, Int::class.javaObjectType)
        // readString may return null; ?.intern() keeps a null and otherwise swaps in the pooled
        // instance.
        val tmpTitle = parcel.readString()
        obj.title = tmpTitle?.intern()
    }

    /**
     * Arrays.toString prints the enum elements in brackets, where the default array string would
     * show only a type and hash.
     */
    override fun toString(obj: ContentCardSeason): String = "{ _class_=ru.valvonex.models.content.ContentCardSeason, allow_download=${obj.allow_download}, content_paid_types=${Arrays.toString(obj.content_paid_types)}, drm_only=${obj.drm_only}, episode_count=${obj.episode_count}, fake=${obj.fake}, ivi_release_info=${obj.ivi_release_info}, max_episode=${obj.max_episode}, min_episode=${obj.min_episode}, number=${obj.number}, purchased=${obj.purchased}, season_id=${obj.season_id}, title=${obj.title} }"
    override fun write(obj: ContentCardSeason, parcel: Parcel) {
        Serializer.writeBoolean(parcel, obj.allow_download)
        Serializer.writeEnumArray(parcel, obj.content_paid_types, ContentPaidType::class.java)
        Serializer.writeBoolean(parcel, obj.drm_only)
        parcel.writeInt(obj.episode_count)
        Serializer.writeBoolean(parcel, obj.fake)
        Serializer.write(parcel, obj.ivi_release_info, ReleaseInfo::class.java)
        parcel.writeInt(obj.max_episode)
        parcel.writeInt(obj.min_episode)
        parcel.writeInt(obj.number)
        Serializer.writeBoolean(parcel, obj.purchased)
        Serializer.write(parcel, obj.season_id, Int::class.javaObjectType)
        // The title is written last, matching the final readString in read.
        parcel.writeString(obj.title)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: ContentCardSeason, json: JsonParser, source: JsonNode?): Boolean {
        // Each recognised name reads its value and returns true. Booleans and ints go through
        // JacksonJsoner's tryParse helpers, and nested or boxed values through readObject with the
        // optional source node.
        when (fieldName) {
            "allow_download" -> {
                obj.allow_download = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "content_paid_types" -> {
                obj.content_paid_types = JacksonJsoner.readEnumArray(json, ContentPaidType::class.java)
                return true
            }
            "drm_only" -> {
                obj.drm_only = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "episode_count" -> {
                obj.episode_count = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "fake" -> {
                obj.fake = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "ivi_release_info" -> {
                obj.ivi_release_info = JacksonJsoner.readObject(json, source, ReleaseInfo::class.java)
                return true
            }
            "max_episode" -> {
                obj.max_episode = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "min_episode" -> {
                obj.min_episode = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "number" -> {
                obj.number = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "purchased" -> {
                obj.purchased = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "season_id" -> {
                obj.season_id = JacksonJsoner.readObject(json, source, Int::class.javaObjectType)
                return true
            }
            "title" -> {
                // Jackson's getValueAsString gives null for a JSON null or for an object or array
                // token, and ?. keeps that null instead of interning it.
                obj.title = json.valueAsString?.intern()
                return true
            }
            else -> return false
        }
    }

    /**
     * Lists the eleven scalar and array fields, then ivi_release_info with two hyphen-joined
     * subfields; getCurrentVersion returns a fixed constant.
     */
    override fun getFieldsParameter(): String? = "allow_download,content_paid_types,drm_only,episode_count,fake,max_episode,min_episode,number,purchased,season_id,title,ivi_release_info.date_interval_max-date_interval_min"
    override fun getCurrentVersion(): Int = -259743012
}
