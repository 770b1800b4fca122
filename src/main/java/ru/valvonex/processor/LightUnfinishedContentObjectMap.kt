/*
 * Maps LightUnfinishedContent objects for the mapping framework: it creates blank instances and
 * arrays, copies, compares, hashes and prints them, moves them through a binary Parcel and fills
 * them from JSON one field at a time. The class keeps no state of its own, and every method works
 * only on the objects passed in. write and the Parcel read walk the same 24 fields in the same
 * alphabetical order, so the byte layout one produces is exactly what the other consumes. The JSON
 * reader is driven per field name by its caller, and getFieldsParameter names the same fields that
 * reader accepts.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.SimpleImageUrl
import ru.valvonex.models.billing.subscription.SubscriptionName
import ru.valvonex.models.content.ContentPaidType
import ru.valvonex.models.content.Image
import ru.valvonex.models.content.LightCompilation
import ru.valvonex.models.content.LightDescriptorLocalization
import ru.valvonex.models.content.LightUnfinishedContent
import ru.valvonex.models.content.UnfinishedType

/**
 * Holds no fields, so calls on one instance share nothing between them.
 */
public class LightUnfinishedContentObjectMap : ObjectMap<LightUnfinishedContent> {
    /**
     * Fills a fresh object from create() field by field. Ints, booleans, strings and enum values
     * are assigned directly, since strings and enum constants are immutable and can be shared.
     * Nested objects and object arrays go through Copier together with their element class.
     */
    public override fun clone(source: LightUnfinishedContent): LightUnfinishedContent {
      val content: LightUnfinishedContent = create()
      content.compilation = Copier.cloneObject(source.compilation, LightCompilation::class.java)
      content.content_paid_types = Copier.cloneArray(source.content_paid_types, ContentPaidType::class.java)
      content.country = source.country
      content.description = source.description
      content.episode = source.episode
      content.fake = source.fake
      // Cloning an IntArray copies every element, because ints are values, so copy and source do
      // not share this array; a null array stays null instead of throwing.
      content.genres = if (source.genres == null) null else source.genres.clone()
      content.id = source.id
      content.is_virtual_season = source.is_virtual_season
      content.ivi_pseudo_release_date = source.ivi_pseudo_release_date
      content.kind = source.kind
      content.localizations = Copier.cloneArray(source.localizations, LightDescriptorLocalization::class.java)
      content.posters = Copier.cloneArray(source.posters, Image::class.java)
      // restrict is handled as a boxed java.lang.Integer, which is why Int::class.javaObjectType
      // is passed rather than the primitive int class.
      content.restrict = Copier.cloneObject(source.restrict, Int::class.javaObjectType)
      content.season = source.season
      content.season_title = source.season_title
      content.subscription_names = Copier.cloneArray(source.subscription_names, SubscriptionName::class.java)
      content.thumbs = Copier.cloneArray(source.thumbs, SimpleImageUrl::class.java)
      content.title = source.title
      content.unfinished_type = source.unfinished_type
      content.watch_percent = source.watch_percent
      content.watch_time = source.watch_time
      content.year = source.year
      content.years = if (source.years == null) null else source.years.clone()
      return content
    }

    public override fun create(): LightUnfinishedContent {
      return LightUnfinishedContent()
    }

    public override fun createArray(count: Int): Array<LightUnfinishedContent?> {
      return arrayOfNulls(count)
    }

    /**
     * Compares all 24 fields and stops at the first mismatch. Scalars and nested objects use
     * Kotlin ==, which calls equals and treats two nulls as equal. Arrays use contentEquals, so
     * two distinct arrays both holding [3, 7] match where an identity check would not. Any field
     * added to the model needs a matching term here and in hashCode, or equal objects could hash
     * differently.
     */
    public override fun equals(obj1: LightUnfinishedContent, obj2: LightUnfinishedContent): Boolean {
      return obj1.compilation == obj2.compilation
             && obj1.content_paid_types.contentEquals(obj2.content_paid_types)
             && obj1.country == obj2.country
             && obj1.description == obj2.description
             && obj1.episode == obj2.episode
             && obj1.fake == obj2.fake
             && obj1.genres.contentEquals(obj2.genres)
             && obj1.id == obj2.id
             && obj1.is_virtual_season == obj2.is_virtual_season
             && obj1.ivi_pseudo_release_date == obj2.ivi_pseudo_release_date
             && obj1.kind == obj2.kind
             && obj1.localizations.contentEquals(obj2.localizations)
             && obj1.posters.contentEquals(obj2.posters)
             && obj1.restrict == obj2.restrict
             && obj1.season == obj2.season
             && obj1.season_title == obj2.season_title
             && obj1.subscription_names.contentEquals(obj2.subscription_names)
             && obj1.thumbs.contentEquals(obj2.thumbs)
             && obj1.title == obj2.title
             && obj1.unfinished_type == obj2.unfinished_type
             && obj1.watch_percent == obj2.watch_percent
             && obj1.watch_time == obj2.watch_time
             && obj1.year == obj2.year
             && obj1.years.contentEquals(obj2.years)
    }

    /**
     * Folds each field into a running value with the multiply-by-31 step, in the same field order
     * as equals. Null objects and arrays add 0, arrays use contentHashCode to agree with
     * contentEquals, and ints add their own value. Example: with compilation and
     * content_paid_types null and country 5, the value goes 1 -> 31 -> 961 -> 961*31+5 = 29796.
     * Going past the Int range simply wraps around, which does no harm to a hash.
     */
    public override fun hashCode(obj: LightUnfinishedContent): Int {
      var hash = 1
      hash =  hash * 31 + (if (obj.compilation == null) 0 else obj.compilation.hashCode())
      hash =  hash * 31 + (if (obj.content_paid_types == null) 0 else obj.content_paid_types.contentHashCode())
      hash =  hash * 31 + obj.country
      hash =  hash * 31 + (if (obj.description == null) 0 else obj.description.hashCode())
      hash =  hash * 31 + obj.episode
      // Booleans add 1231 for true and 1237 for false, the same pair java.lang.Boolean.hashCode
      // uses.
      hash =  hash * 31 + if (obj.fake) 1231 else 1237
      hash =  hash * 31 + (if (obj.genres == null) 0 else obj.genres.contentHashCode())
      hash =  hash * 31 + obj.id
      hash =  hash * 31 + if (obj.is_virtual_season) 1231 else 1237
      hash =  hash * 31 + (if (obj.ivi_pseudo_release_date == null) 0 else obj.ivi_pseudo_release_date.hashCode())
      hash =  hash * 31 + obj.kind
      hash =  hash * 31 + (if (obj.localizations == null) 0 else obj.localizations.contentHashCode())
      hash =  hash * 31 + (if (obj.posters == null) 0 else obj.posters.contentHashCode())
      hash =  hash * 31 + (if (obj.restrict == null) 0 else obj.restrict.hashCode())
      hash =  hash * 31 + obj.season
      hash =  hash * 31 + (if (obj.season_title == null) 0 else obj.season_title.hashCode())
      hash =  hash * 31 + (if (obj.subscription_names == null) 0 else obj.subscription_names.contentHashCode())
      hash =  hash * 31 + (if (obj.thumbs == null) 0 else obj.thumbs.contentHashCode())
      hash =  hash * 31 + (if (obj.title == null) 0 else obj.title.hashCode())
      hash =  hash * 31 + (if (obj.unfinished_type == null) 0 else obj.unfinished_type.hashCode())
      hash =  hash * 31 + obj.watch_percent
      hash =  hash * 31 + obj.watch_time
      hash =  hash * 31 + obj.year
      hash =  hash * 31 + (if (obj.years == null) 0 else obj.years.contentHashCode())
      return hash
    }

    /**
     * Reads fields in exactly the order write emits them. The Parcel carries no field names, so
     * reading one field early or late would shift every later value into the wrong field. Values
     * are assigned onto the passed object rather than a new one.
     */
    public override fun read(obj: LightUnfinishedContent, parcel: Parcel) {
      obj.compilation = Serializer.read(parcel, LightCompilation::class.java)
      obj.content_paid_types = Serializer.readEnumArray(parcel, ContentPaidType::class.java)
      obj.country = parcel.readInt()
      val description: String? = parcel.readString()
      // Strings are interned after reading, so identical texts across many objects share one
      // String instance; null is kept as null because intern cannot be called on it.
      obj.description = if (description == null) null else description.intern()
      obj.episode = parcel.readInt()
      obj.fake = Serializer.readBoolean(parcel)
      obj.genres = Serializer.readIntArray(parcel)
      obj.id = parcel.readInt()
      obj.is_virtual_season = Serializer.readBoolean(parcel)
      val ivi_pseudo_release_date: String? = parcel.readString()
      obj.ivi_pseudo_release_date = if (ivi_pseudo_release_date == null) null else ivi_pseudo_release_date.intern()
      obj.kind = parcel.readInt()
      obj.localizations = Serializer.readArray(parcel, LightDescriptorLocalization::class.java)
      obj.posters = Serializer.readArray(parcel, Image::class.java)
      obj.restrict = Serializer.read(parcel, Int::class.javaObjectType)
      obj.season = parcel.readInt()
      val season_title: String? = parcel.readString()
      obj.season_title = if (season_title == null) null else season_title.intern()
      obj.subscription_names = Serializer.readArray(parcel, SubscriptionName::class.java)
      obj.thumbs = Serializer.readArray(parcel, SimpleImageUrl::class.java)
      val title: String? = parcel.readString()
      obj.title = if (title == null) null else title.intern()
      obj.unfinished_type = Serializer.readEnum(parcel, UnfinishedType::class.java)
      obj.watch_percent = parcel.readInt()
      obj.watch_time = parcel.readInt()
      obj.year = parcel.readInt()
      obj.years = Serializer.readIntArray(parcel)
    }

    /**
     * Builds a one-line brace form listing every field as name=value. Arrays go through
     * contentToString so their elements are printed instead of an identity string. The class name
     * is a fixed literal, so it will not follow a rename of the model.
     */
    public override fun toString(obj: LightUnfinishedContent): String {
      val builder: StringBuilder = StringBuilder()
      builder.append("{ _class_=ru.valvonex.models.content.LightUnfinishedContent")
      builder.append(", ").append("compilation=").append(obj.compilation)
      builder.append(", ").append("content_paid_types=").append(obj.content_paid_types.contentToString())
      builder.append(", ").append("country=").append(obj.country)
      builder.append(", ").append("description=").append(obj.description)
      builder.append(", ").append("episode=").append(obj.episode)
      builder.append(", ").append("fake=").append(obj.fake)
      builder.append(", ").append("genres=").append(obj.genres.contentToString())
      builder.append(", ").append("id=").append(obj.id)
      builder.append(", ").append("is_virtual_season=").append(obj.is_virtual_season)
      builder.append(", ").append("ivi_pseudo_release_date=").append(obj.ivi_pseudo_release_date)
      builder.append(", ").append("kind=").append(obj.kind)
      builder.append(", ").append("localizations=").append(obj.localizations.contentToString())
      builder.append(", ").append("posters=").append(obj.posters.contentToString())
      builder.append(", ").append("restrict=").append(obj.restrict)
      builder.append(", ").append("season=").append(obj.season)
      builder.append(", ").append("season_title=").append(obj.season_title)
      builder.append(", ").append("subscription_names=").append(obj.subscription_names.contentToString())
      builder.append(", ").append("thumbs=").append(obj.thumbs.contentToString())
      builder.append(", ").append("title=").append(obj.title)
      builder.append(", ").append("unfinished_type=").append(obj.unfinished_type)
      builder.append(", ").append("watch_percent=").append(obj.watch_percent)
      builder.append(", ").append("watch_time=").append(obj.watch_time)
      builder.append(", ").append("year=").append(obj.year)
      builder.append(", ").append("years=").append(obj.years.contentToString())
      builder.append(" }")
      return builder.toString()
    }

    /**
     * Writes the 24 fields in alphabetical order, and this order is the binary format: inserting,
     * removing or reordering a field here needs the identical change in read(obj, parcel).
     * Booleans, int arrays, enums and object arrays go through Serializer helpers, while plain
     * ints and strings use the Parcel directly.
     */
    public override fun write(obj: LightUnfinishedContent, parcel: Parcel) {
      Serializer.write(parcel, obj.compilation, LightCompilation::class.java)
      Serializer.writeEnumArray(parcel, obj.content_paid_types, ContentPaidType::class.java)
      parcel.writeInt(obj.country)
      parcel.writeString(obj.description)
      parcel.writeInt(obj.episode)
      Serializer.writeBoolean(parcel, obj.fake)
      Serializer.writeIntArray(parcel, obj.genres)
      parcel.writeInt(obj.id)
      Serializer.writeBoolean(parcel, obj.is_virtual_season)
      parcel.writeString(obj.ivi_pseudo_release_date)
      parcel.writeInt(obj.kind)
      Serializer.writeArray(parcel, obj.localizations, LightDescriptorLocalization::class.java)
      Serializer.writeArray(parcel, obj.posters, Image::class.java)
      Serializer.write(parcel, obj.restrict, Int::class.javaObjectType)
      parcel.writeInt(obj.season)
      parcel.writeString(obj.season_title)
      Serializer.writeArray(parcel, obj.subscription_names, SubscriptionName::class.java)
      Serializer.writeArray(parcel, obj.thumbs, SimpleImageUrl::class.java)
      parcel.writeString(obj.title)
      // Only the enum value is passed here, while the matching read supplies
      // UnfinishedType::class.java to rebuild it.
      Serializer.writeEnum(parcel, obj.unfinished_type)
      parcel.writeInt(obj.watch_percent)
      parcel.writeInt(obj.watch_time)
      parcel.writeInt(obj.year)
      Serializer.writeIntArray(parcel, obj.years)
    }

    /**
     * Called with the name of one JSON field while the parser is on that field's value. It stores
     * the value on obj and returns true, or returns false for names it does not know so the caller
     * can handle them. The cases are in no particular order, which does not matter because
     * matching is by exact string. The optional source node is passed on only to the readers of
     * nested objects and arrays.
     */
    @Throws(IOException::class)
    public override fun read(fieldName: String, obj: LightUnfinishedContent, json: JsonParser,
        source: JsonNode?): Boolean {
      when (fieldName) {
        "compilation" -> {
          obj.compilation = JacksonJsoner.readObject(json, source, LightCompilation::class.java)
          return true
        }
        "description" -> {
          // Jackson's getValueAsString gives null for a JSON null or a non-scalar token, and that
          // null is stored as is; any other text is interned as in the Parcel read.
          val description: String? = json.getValueAsString()
          obj.description = if (description == null) null else description.intern()
          return true
        }
        "episode" -> {
          obj.episode = JacksonJsoner.tryParseInteger(json)
          return true
        }
        "is_virtual_season" -> {
          obj.is_virtual_season = JacksonJsoner.tryParseBoolean(json)
          return true
        }
        "subscription_names" -> {
          obj.subscription_names = JacksonJsoner.readArray(json, source, SubscriptionName::class.java)
          return true
        }
        "genres" -> {
          obj.genres = JacksonJsoner.readIntArray(json)
          return true
        }
        "season" -> {
          obj.season = JacksonJsoner.tryParseInteger(json)
          return true
        }
        "season_title" -> {
          val season_title: String? = json.getValueAsString()
          obj.season_title = if (season_title == null) null else season_title.intern()
          return true
        }
        "thumbs" -> {
          obj.thumbs = JacksonJsoner.readArray(json, source, SimpleImageUrl::class.java)
          return true
        }
        "unfinished_type" -> {
          // The raw text, possibly null, is handed to readEnum together with the enum class, and
          // the UnfinishedType it returns is stored.
          obj.unfinished_type = JacksonJsoner.readEnum(json.getValueAsString(), UnfinishedType::class.java)
          return true
        }
        "ivi_pseudo_release_date" -> {
          val ivi_pseudo_release_date: String? = json.getValueAsString()
          obj.ivi_pseudo_release_date = if (ivi_pseudo_release_date == null) null else ivi_pseudo_release_date.intern()
          return true
        }
        "posters" -> {
          obj.posters = JacksonJsoner.readArray(json, source, Image::class.java)
          return true
        }
        "restrict" -> {
          // As in the Parcel path, restrict is read as a boxed Integer object rather than through
          // tryParseInteger like the other int fields.
          obj.restrict = JacksonJsoner.readObject(json, source, Int::class.javaObjectType)
          return true
        }
        "content_paid_types" -> {
          obj.content_paid_types = JacksonJsoner.readEnumArray(json, ContentPaidType::class.java)
          return true
        }
        "watch_time" -> {
          obj.watch_time = JacksonJsoner.tryParseInteger(json)
          return true
        }
        "id" -> {
          obj.id = JacksonJsoner.tryParseInteger(json)
          return true
        }
        "fake" -> {
          obj.fake = JacksonJsoner.tryParseBoolean(json)
          return true
        }
        "kind" -> {
          obj.kind = JacksonJsoner.tryParseInteger(json)
          return true
        }
        "year" -> {
          obj.year = JacksonJsoner.tryParseInteger(json)
          return true
        }
        "title" -> {
          val title: String? = json.getValueAsString()
          obj.title = if (title == null) null else title.intern()
          return true
        }
        "years" -> {
          obj.years = JacksonJsoner.readIntArray(json)
          return true
        }
        "localizations" -> {
          obj.localizations = JacksonJsoner.readArray(json, source, LightDescriptorLocalization::class.java)
          return true
        }
        "country" -> {
          obj.country = JacksonJsoner.tryParseInteger(json)
          return true
        }
        "watch_percent" -> {
          obj.watch_percent = JacksonJsoner.tryParseInteger(json)
          return true
        }
      }
      // Reached for any field name without a case above; obj is left unchanged.
      return false
    }

    /**
     * Returns a comma-separated selector of the same 24 fields the JSON reader handles. A plain
     * name selects a whole field, while a dotted entry picks subfields joined by hyphens:
     * "compilation.id-title" asks only for id and title of compilation, and "thumbs.url" only for
     * url of each thumb.
     */
    public override fun getFieldsParameter(): String {
      return "content_paid_types,country,description,episode,fake,genres,id,is_virtual_season,ivi_pseudo_release_date,kind,localizations.duration,restrict,season,season_title,thumbs.url,title,unfinished_type,watch_percent,watch_time,year,years,compilation.id-title,posters.content_format-id-path-type-url,subscription_names.brand-id-name-style"
    }

    /**
     * Returns a fixed constant; nothing in this class computes or compares it.
     */
    public override fun getCurrentVersion(): Int {
      return -401488852
    }
}
