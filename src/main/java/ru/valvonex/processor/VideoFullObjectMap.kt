/*
 * Maps VideoFull objects for deep copying, value equality, hashing, text output, positional binary
 * storage in a Parcel and field-by-field JSON parsing through the ObjectMap contract. clone starts
 * from a blank instance made by create and fills every property. write and read(obj, parcel) have
 * to visit the properties in the same sequence, because the parcel holds bare values with no
 * names, so one skipped or reordered step shifts every later value. The JSON read is called once
 * per incoming field name; it returns true for names it handles and false for any other name.
 * Nested types are passed to the shared Copier, Serializer and JacksonJsoner helpers as class
 * tokens.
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
import ru.valvonex.models.content.ContentFormatsRequireSubscription
import ru.valvonex.models.content.PixelAudit
import ru.valvonex.models.content.Storyboard
import ru.valvonex.models.content.VideoFull
import ru.valvonex.models.content.Watermark
import ru.valvonex.models.files.Localization
import ru.valvonex.models.files.MediaFile
import ru.valvonex.models.files.SubtitlesFile

/**
 * Holds no state of its own, so one instance can serve any number of VideoFull objects; every
 * method works only on the objects passed to it.
 */
class VideoFullObjectMap : ObjectMap<VideoFull> {

    /**
     * Builds the requested field list from comma-separated entries. An entry such as
     * "files.content_format-drm_asset_id-..." names a nested object before the dot and its
     * sub-fields joined by hyphens, and "localizations.files...." goes two levels down. These are
     * the JSON names the parser below switches on, such as pixelaudit and
     * subtitles_require_subscription, not the Kotlin property names.
     */
    override fun getFieldsParameter(): String {
        return "allow_download,category_ids,compilation,compilation_id,copyright_overlay,credits_begin_time,duration,genry_ids,lang,lang_short_name,localization_title,max_pauserolls,midroll,percent_to_mark,sharing_disabled,title,tns_id,watchid,files.content_format-drm_asset_id-id-is_adaptive-licence_server_url-mdrm_asset_id-size_in_bytes-url,localizations.credits_begin_time-forced_subs_id-lang-lang_short_name-localization_title,localizations.files.content_format-drm_asset_id-id-is_adaptive-licence_server_url-mdrm_asset_id-size_in_bytes-url,localizations_require_subscription.lang-lang_short_name-localization_title-selfname,pixelaudit.link-method-title,pixelaudit.params.key-type-value,storyboard.content_format-height-id-url-width,subtitles.content_format-description-id-is_adaptive-lang-lang_short_name-size_in_bytes-url,subtitles_require_subscription.lang-lang_short_name-localization_title-selfname,watermark.duration-position-scale_factor,watermark.files.content_format-id-is_adaptive-size_in_bytes-url"
    }

    override fun getCurrentVersion(): Int {
        // Returns the same fixed number on every call; nothing in this class changes it.
        return -568760279
    }

    override fun create(): VideoFull {
        return VideoFull()
    }

    /**
     * Only allocates the slots; each entry is null until the caller assigns it.
     */
    override fun createArray(count: Int): Array<VideoFull?> {
        return arrayOfNulls(count)
    }

    /**
     * Makes a deep copy. Primitives and strings are assigned directly, and sharing strings is
     * harmless because they are immutable. Int arrays get a fresh same-length copy, so writing to
     * dest.midroll never changes source.midroll. Nested objects and object arrays are copied by
     * Copier with their element class.
     */
    override fun clone(source: VideoFull): VideoFull {
        val dest: VideoFull = create()
        dest.allow_download = source.allow_download
        // A null source array stays null because let is skipped; otherwise [3, 7] becomes a new
        // array [3, 7] of the same size.
        dest.category_ids = source.category_ids?.let { Arrays.copyOf(it, it.size) }
        dest.compilation = source.compilation
        dest.compilation_id = source.compilation_id
        dest.copyright_overlay = source.copyright_overlay
        dest.credits_begin_time = source.credits_begin_time
        dest.duration = source.duration
        dest.files = Copier.cloneArray(source.files, MediaFile::class.java)
        dest.genry_ids = source.genry_ids?.let { Arrays.copyOf(it, it.size) }
        dest.lang = source.lang
        dest.lang_short_name = source.lang_short_name
        dest.localization_title = source.localization_title
        dest.localizations = Copier.cloneArray(source.localizations, Localization::class.java)
        dest.localizationsRequireSubscription = Copier.cloneArray(source.localizationsRequireSubscription, ContentFormatsRequireSubscription::class.java)
        dest.max_pauserolls = source.max_pauserolls
        dest.midroll = source.midroll?.let { Arrays.copyOf(it, it.size) }
        dest.percent_to_mark = source.percent_to_mark
        dest.pixelAudits = Copier.cloneArray(source.pixelAudits, PixelAudit::class.java)
        dest.sharing_disabled = source.sharing_disabled
        // storyboard is the only nested property held as a single object, so it uses cloneObject
        // rather than cloneArray.
        dest.storyboard = Copier.cloneObject(source.storyboard, Storyboard::class.java)
        dest.subtitles = Copier.cloneArray(source.subtitles, SubtitlesFile::class.java)
        dest.subtitlesRequireSubscription = Copier.cloneArray(source.subtitlesRequireSubscription, ContentFormatsRequireSubscription::class.java)
        dest.title = source.title
        dest.tns_id = source.tns_id
        dest.watchid = source.watchid
        // watermark is an array even though its name is singular, so it is copied element by
        // element like the other lists.
        dest.watermark = Copier.cloneArray(source.watermark, Watermark::class.java)
        return dest
    }

    /**
     * Compares every property, 26 in all, and stops at the first difference. Arrays.equals
     * compares element by element, so two null arrays are equal but a null array and an empty one
     * are not. Objects.equals handles null strings and a null storyboard without throwing.
     */
    override fun equals(obj1: VideoFull, obj2: VideoFull): Boolean {
        return (obj1.allow_download == obj2.allow_download
        && Arrays.equals(obj1.category_ids, obj2.category_ids)
        && Objects.equals(obj1.compilation, obj2.compilation)
        && obj1.compilation_id == obj2.compilation_id
        && Objects.equals(obj1.copyright_overlay, obj2.copyright_overlay)
        && obj1.credits_begin_time == obj2.credits_begin_time
        && obj1.duration == obj2.duration
        && Arrays.equals(obj1.files, obj2.files)
        && Arrays.equals(obj1.genry_ids, obj2.genry_ids)
        && Objects.equals(obj1.lang, obj2.lang)
        && Objects.equals(obj1.lang_short_name, obj2.lang_short_name)
        && Objects.equals(obj1.localization_title, obj2.localization_title)
        && Arrays.equals(obj1.localizations, obj2.localizations)
        && Arrays.equals(obj1.localizationsRequireSubscription, obj2.localizationsRequireSubscription)
        && obj1.max_pauserolls == obj2.max_pauserolls
        && Arrays.equals(obj1.midroll, obj2.midroll)
        && obj1.percent_to_mark == obj2.percent_to_mark
        && Arrays.equals(obj1.pixelAudits, obj2.pixelAudits)
        && obj1.sharing_disabled == obj2.sharing_disabled
        && Objects.equals(obj1.storyboard, obj2.storyboard)
        && Arrays.equals(obj1.subtitles, obj2.subtitles)
        && Arrays.equals(obj1.subtitlesRequireSubscription, obj2.subtitlesRequireSubscription)
        && Objects.equals(obj1.title, obj2.title)
        && Objects.equals(obj1.tns_id, obj2.tns_id)
        && Objects.equals(obj1.watchid, obj2.watchid)
        && Arrays.equals(obj1.watermark, obj2.watermark))
    }

    /**
     * Folds the same 26 properties that equals compares, so objects that are equal always get the
     * same hash. Each step multiplies the running value by 31 and adds the property's hash, and
     * any Int overflow simply wraps. For example, with allow_download true the first step gives
     * 31*1 + 1231 = 1262.
     */
    override fun hashCode(obj: VideoFull): Int {
        var hash = 1
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false, so a boolean
        // field here hashes the same way a boxed Boolean would.
        hash = 31*hash + if (obj.allow_download) 1231 else 1237
        hash = 31*hash + Arrays.hashCode(obj.category_ids)
        hash = 31*hash + Objects.hashCode(obj.compilation)
        hash = 31*hash + obj.compilation_id
        hash = 31*hash + Objects.hashCode(obj.copyright_overlay)
        hash = 31*hash + obj.credits_begin_time
        hash = 31*hash + obj.duration
        hash = 31*hash + Arrays.hashCode(obj.files)
        hash = 31*hash + Arrays.hashCode(obj.genry_ids)
        hash = 31*hash + Objects.hashCode(obj.lang)
        hash = 31*hash + Objects.hashCode(obj.lang_short_name)
        hash = 31*hash + Objects.hashCode(obj.localization_title)
        hash = 31*hash + Arrays.hashCode(obj.localizations)
        hash = 31*hash + Arrays.hashCode(obj.localizationsRequireSubscription)
        hash = 31*hash + obj.max_pauserolls
        hash = 31*hash + Arrays.hashCode(obj.midroll)
        // The float is truncated to an Int, so 0.25 and 0.75 both add 0. The hash stays consistent
        // with equals because equal values always truncate alike.
        hash = 31*hash + obj.percent_to_mark.toInt()
        hash = 31*hash + Arrays.hashCode(obj.pixelAudits)
        hash = 31*hash + if (obj.sharing_disabled) 1231 else 1237
        hash = 31*hash + Objects.hashCode(obj.storyboard)
        hash = 31*hash + Arrays.hashCode(obj.subtitles)
        hash = 31*hash + Arrays.hashCode(obj.subtitlesRequireSubscription)
        hash = 31*hash + Objects.hashCode(obj.title)
        hash = 31*hash + Objects.hashCode(obj.tns_id)
        hash = 31*hash + Objects.hashCode(obj.watchid)
        hash = 31*hash + Arrays.hashCode(obj.watermark)
        return hash
    }

    /**
     * Produces text such as "{ _class_=ru.valvonex.models.content.VideoFull, allow_download=true,
     * category_ids=[1, 2], ... }". A null string, array or storyboard is printed as "null" and
     * never throws.
     */
    override fun toString(obj: VideoFull): String {
        val sb: StringBuilder = StringBuilder()
        sb.append("{ _class_=ru.valvonex.models.content.VideoFull")
        sb.append(", allow_download=").append(obj.allow_download)
        sb.append(", category_ids=")
        sb.append(Arrays.toString(obj.category_ids))
        sb.append(", compilation=")
        sb.append(obj.compilation)
        sb.append(", compilation_id=").append(obj.compilation_id)
        sb.append(", copyright_overlay=")
        sb.append(obj.copyright_overlay)
        sb.append(", credits_begin_time=").append(obj.credits_begin_time)
        sb.append(", duration=").append(obj.duration)
        sb.append(", files=").append(Arrays.toString(obj.files))
        sb.append(", genry_ids=")
        sb.append(Arrays.toString(obj.genry_ids))
        sb.append(", lang=")
        sb.append(obj.lang)
        sb.append(", lang_short_name=")
        sb.append(obj.lang_short_name)
        sb.append(", localization_title=")
        sb.append(obj.localization_title)
        sb.append(", localizations=").append(Arrays.toString(obj.localizations))
        sb.append(", localizationsRequireSubscription=").append(Arrays.toString(obj.localizationsRequireSubscription))
        sb.append(", max_pauserolls=").append(obj.max_pauserolls)
        sb.append(", midroll=")
        sb.append(Arrays.toString(obj.midroll))
        sb.append(", percent_to_mark=").append(obj.percent_to_mark)
        sb.append(", pixelAudits=").append(Arrays.toString(obj.pixelAudits))
        sb.append(", sharing_disabled=").append(obj.sharing_disabled)
        sb.append(", storyboard=").append(Objects.toString(obj.storyboard))
        sb.append(", subtitles=").append(Arrays.toString(obj.subtitles))
        sb.append(", subtitlesRequireSubscription=").append(Arrays.toString(obj.subtitlesRequireSubscription))
        sb.append(", title=")
        sb.append(obj.title)
        sb.append(", tns_id=")
        sb.append(obj.tns_id)
        sb.append(", watchid=")
        sb.append(obj.watchid)
        sb.append(", watermark=").append(Arrays.toString(obj.watermark))
        sb.append(" }")
        return sb.toString()
    }

    /**
     * Writes values positionally with no field names or tags. Any property added, removed or moved
     * here has to get the identical change in read(obj, parcel) in the same place, or every later
     * value is read from the wrong position.
     */
    override fun write(obj: VideoFull, parcel: Parcel) {
        Serializer.writeBoolean(parcel, obj.allow_download)
        // Int arrays and booleans go through Serializer, while plain strings, ints and the float
        // use the parcel directly; read mirrors each choice with the matching call.
        Serializer.writeIntArray(parcel, obj.category_ids)
        parcel.writeString(obj.compilation)
        parcel.writeInt(obj.compilation_id)
        parcel.writeString(obj.copyright_overlay)
        parcel.writeInt(obj.credits_begin_time)
        parcel.writeInt(obj.duration)
        Serializer.writeArray(parcel, obj.files, MediaFile::class.java)
        Serializer.writeIntArray(parcel, obj.genry_ids)
        parcel.writeString(obj.lang)
        parcel.writeString(obj.lang_short_name)
        parcel.writeString(obj.localization_title)
        Serializer.writeArray(parcel, obj.localizations, Localization::class.java)
        Serializer.writeArray(parcel, obj.localizationsRequireSubscription, ContentFormatsRequireSubscription::class.java)
        parcel.writeInt(obj.max_pauserolls)
        Serializer.writeIntArray(parcel, obj.midroll)
        parcel.writeFloat(obj.percent_to_mark)
        Serializer.writeArray(parcel, obj.pixelAudits, PixelAudit::class.java)
        Serializer.writeBoolean(parcel, obj.sharing_disabled)
        // Passes the Storyboard class so Serializer can write this single nested object. The
        // arrays around it pass their element class in the same way.
        Serializer.write(parcel, obj.storyboard, Storyboard::class.java)
        Serializer.writeArray(parcel, obj.subtitles, SubtitlesFile::class.java)
        Serializer.writeArray(parcel, obj.subtitlesRequireSubscription, ContentFormatsRequireSubscription::class.java)
        parcel.writeString(obj.title)
        parcel.writeString(obj.tns_id)
        parcel.writeString(obj.watchid)
        Serializer.writeArray(parcel, obj.watermark, Watermark::class.java)
    }

    /**
     * Fills the given object in place instead of creating one, so the caller supplies the
     * instance, usually from create. The call order is the exact mirror of write.
     */
    override fun read(obj: VideoFull, parcel: Parcel) {
        obj.allow_download = Serializer.readBoolean(parcel)
        obj.category_ids = Serializer.readIntArray(parcel)
        // A null string from the parcel stays null through the safe call. Non-null strings are
        // interned, so repeated values read across many objects share one instance.
        obj.compilation = parcel.readString()?.intern()
        obj.compilation_id = parcel.readInt()
        obj.copyright_overlay = parcel.readString()?.intern()
        obj.credits_begin_time = parcel.readInt()
        obj.duration = parcel.readInt()
        obj.files = Serializer.readArray(parcel, MediaFile::class.java)
        obj.genry_ids = Serializer.readIntArray(parcel)
        obj.lang = parcel.readString()?.intern()
        obj.lang_short_name = parcel.readString()?.intern()
        obj.localization_title = parcel.readString()?.intern()
        obj.localizations = Serializer.readArray(parcel, Localization::class.java)
        obj.localizationsRequireSubscription = Serializer.readArray(parcel, ContentFormatsRequireSubscription::class.java)
        obj.max_pauserolls = parcel.readInt()
        obj.midroll = Serializer.readIntArray(parcel)
        obj.percent_to_mark = parcel.readFloat()
        obj.pixelAudits = Serializer.readArray(parcel, PixelAudit::class.java)
        obj.sharing_disabled = Serializer.readBoolean(parcel)
        obj.storyboard = Serializer.read(parcel, Storyboard::class.java)
        obj.subtitles = Serializer.readArray(parcel, SubtitlesFile::class.java)
        obj.subtitlesRequireSubscription = Serializer.readArray(parcel, ContentFormatsRequireSubscription::class.java)
        obj.title = parcel.readString()?.intern()
        obj.tns_id = parcel.readString()?.intern()
        obj.watchid = parcel.readString()?.intern()
        obj.watermark = Serializer.readArray(parcel, Watermark::class.java)
    }

    /**
     * Handles one JSON field. By the time it is called, the caller has already read the field
     * name, and the parser is on that field's value token. The source node is passed on unchanged
     * to the readers of nested arrays and objects.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: VideoFull, json: JsonParser, source: JsonNode?): Boolean {
        // Matches the raw JSON names. Several differ from the property they fill: pixelaudit fills
        // pixelAudits, and localizations_require_subscription and subtitles_require_subscription
        // fill the camel-case properties. Unknown names fall through to false so the caller can
        // handle them.
        when (fieldName) {
            "allow_download" -> {
                // Boolean values are parsed by JacksonJsoner rather than read directly from the
                // token.
                obj.allow_download = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "category_ids" -> {
                // The int array is read from the token by JacksonJsoner, and the result replaces
                // any earlier array on the object.
                obj.category_ids = JacksonJsoner.readIntArray(json)
                return true
            }
            "compilation" -> {
                // getValueAsString gives text for scalar tokens, so a number 42 becomes "42". It
                // gives null for JSON null or an object or array token, and the safe call keeps
                // that null instead of interning it.
                obj.compilation = json.getValueAsString()?.intern()
                return true
            }
            "compilation_id" -> {
                // Whole-number fields are parsed through JacksonJsoner.tryParseInteger, as are
                // credits_begin_time, duration and max_pauserolls below.
                obj.compilation_id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "copyright_overlay" -> {
                obj.copyright_overlay = json.getValueAsString()?.intern()
                return true
            }
            "credits_begin_time" -> {
                obj.credits_begin_time = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "duration" -> {
                obj.duration = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "files" -> {
                // Nested lists are built by JacksonJsoner.readArray with the element class and the
                // source node. The same pattern is used for localizations, subtitles, pixelaudit
                // and watermark.
                obj.files = JacksonJsoner.readArray(json, source, MediaFile::class.java)
                return true
            }
            "genry_ids" -> {
                obj.genry_ids = JacksonJsoner.readIntArray(json)
                return true
            }
            "lang" -> {
                obj.lang = json.getValueAsString()?.intern()
                return true
            }
            "lang_short_name" -> {
                obj.lang_short_name = json.getValueAsString()?.intern()
                return true
            }
            "localization_title" -> {
                obj.localization_title = json.getValueAsString()?.intern()
                return true
            }
            "localizations" -> {
                obj.localizations = JacksonJsoner.readArray(json, source, Localization::class.java)
                return true
            }
            "localizations_require_subscription" -> {
                obj.localizationsRequireSubscription = JacksonJsoner.readArray(json, source, ContentFormatsRequireSubscription::class.java)
                return true
            }
            "max_pauserolls" -> {
                obj.max_pauserolls = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "midroll" -> {
                obj.midroll = JacksonJsoner.readIntArray(json)
                return true
            }
            "percent_to_mark" -> {
                // percent_to_mark is the only float property. The parcel methods store it with
                // writeFloat and readFloat.
                obj.percent_to_mark = JacksonJsoner.tryParseFloat(json)
                return true
            }
            "pixelaudit" -> {
                obj.pixelAudits = JacksonJsoner.readArray(json, source, PixelAudit::class.java)
                return true
            }
            "sharing_disabled" -> {
                obj.sharing_disabled = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "storyboard" -> {
                // storyboard is read as one object with readObject, unlike the array fields around
                // it, which matches cloneObject and Serializer.write used for it elsewhere.
                obj.storyboard = JacksonJsoner.readObject(json, source, Storyboard::class.java)
                return true
            }
            "subtitles" -> {
                obj.subtitles = JacksonJsoner.readArray(json, source, SubtitlesFile::class.java)
                return true
            }
            "subtitles_require_subscription" -> {
                obj.subtitlesRequireSubscription = JacksonJsoner.readArray(json, source, ContentFormatsRequireSubscription::class.java)
                return true
            }
            "title" -> {
                obj.title = json.getValueAsString()?.intern()
                return true
            }
            "tns_id" -> {
                obj.tns_id = json.getValueAsString()?.intern()
                return true
            }
            "watchid" -> {
                obj.watchid = json.getValueAsString()?.intern()
                return true
            }
            "watermark" -> {
                // Read as an array of Watermark, matching clone, write and read(obj, parcel). Its
                // nested files sub-fields are listed in getFieldsParameter as watermark.files.
                obj.watermark = JacksonJsoner.readArray(json, source, Watermark::class.java)
                return true
            }
            else -> return false
        }
    }
}
