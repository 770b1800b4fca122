/*
 * Maps WatchHistoryContent objects to and from two outside forms: a Parcel stream and JSON read
 * through a Jackson parser. It also gives them value-based cloning, equality, hashing and a
 * printable string. Every per-field method walks the same fields in one fixed order, from
 * tech_3d_available to years, so write and read stay mirror images of each other. Nested model
 * objects and object arrays go to Copier, Serializer or JacksonJsoner with their class passed
 * explicitly, while ints, floats, booleans and strings are handled inline. The JSON path handles
 * one field name per call and reports through its Boolean result whether it knew the name.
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
import ru.valvonex.models.Property
import ru.valvonex.models.billing.ProductOptions
import ru.valvonex.models.billing.subscription.SubscriptionName
import ru.valvonex.models.content.AdditionalDataInfo
import ru.valvonex.models.content.Compilation
import ru.valvonex.models.content.ContentPaidType
import ru.valvonex.models.content.ContentShield
import ru.valvonex.models.content.DescriptorLocalization
import ru.valvonex.models.content.ExtraProperties
import ru.valvonex.models.content.Image
import ru.valvonex.models.content.Rating
import ru.valvonex.models.content.ReleaseInfo
import ru.valvonex.models.content.SeasonExtraInfo
import ru.valvonex.models.content.Subtitle
import ru.valvonex.models.content.WatchHistoryContent
import ru.valvonex.models.promo.PromoImage

/**
 * Holds no fields of its own, so one instance can serve any number of WatchHistoryContent objects.
 * Every method works only on its arguments and on the static helpers Copier, Serializer and
 * JacksonJsoner.
 */
class WatchHistoryContentObjectMap: ObjectMap<WatchHistoryContent> {
   /**
    * Returns a fixed literal for the ObjectMap contract and nothing in this class reads it.
    * Because it is a literal, it stays the same when fields below are added or reordered unless it
    * is edited here by hand.
    */
   override fun getCurrentVersion(): Int {
      return 791843443
   }

   /**
    * Builds an empty instance with the no-argument constructor. clone starts from this, while both
    * read methods fill an instance they are given rather than creating one.
    */
   override fun create(): WatchHistoryContent {
      return WatchHistoryContent()
   }

   /**
    * Returns an array of the requested length with every slot null, so callers must fill it before
    * use. A negative count throws NegativeArraySizeException, as with any JVM array allocation.
    */
   override fun createArray(count: Int): Array<WatchHistoryContent?> {
      return arrayOfNulls(count)
   }

   /**
    * Builds a new object and copies every field from the source, in the same order that equals and
    * hashCode use. Primitives and Strings are assigned directly, int arrays get a fresh array
    * through copyOf, and single nested objects and object arrays are handed to Copier together
    * with their class.
    */
   override fun clone(watchHistoryContent: WatchHistoryContent): WatchHistoryContent {
      // Starting from create() means that any field this method forgets to assign keeps its
      // constructor default, not the source value. A new property on WatchHistoryContent therefore
      // needs its own line here as well as in equals, hashCode, write, read and toString.
      val copy = create()
      // Booleans, ints and floats are plain values, so assigning them is a full copy. The same
      // holds for Strings such as badgeName and description, because Strings are immutable.
      copy.tech_3d_available = watchHistoryContent.tech_3d_available
      copy.tech_3d_available_all = watchHistoryContent.tech_3d_available_all
      // Object arrays are passed to Copier.cloneArray with their element class. Whether the
      // elements themselves are duplicated is decided inside Copier, not here.
      copy.additional_data = Copier.cloneArray(
         watchHistoryContent.additional_data,
         AdditionalDataInfo::class.java
      )
      copy.allow_download = watchHistoryContent.allow_download
      copy.badgeName = watchHistoryContent.badgeName
      // copyOf returns a new array of the same length, so changing copy.categories afterwards
      // leaves the source untouched. A null source array stays null through the safe call; genres,
      // replicas and years follow the same pattern.
      copy.categories = watchHistoryContent.categories?.copyOf()
      // Single nested objects go through Copier.cloneObject with the target class, which here is
      // Compilation.
      copy.compilation = Copier.cloneObject(
         watchHistoryContent.compilation,
         Compilation::class.java
      )
      copy.compilation_title = watchHistoryContent.compilation_title
      // content_paid_types holds enum values, yet it takes the same Copier.cloneArray route as the
      // model arrays, with the enum class as the element type.
      copy.content_paid_types = Copier.cloneArray(
         watchHistoryContent.content_paid_types,
         ContentPaidType::class.java
      )
      copy.country = watchHistoryContent.country
      copy.description = watchHistoryContent.description
      copy.drmOnly = watchHistoryContent.drmOnly
      copy.duration = watchHistoryContent.duration
      copy.duration_minutes = watchHistoryContent.duration_minutes
      copy.tech_dv_available = watchHistoryContent.tech_dv_available
      copy.tech_dv_available_all = watchHistoryContent.tech_dv_available_all
      copy.episode = watchHistoryContent.episode
      copy.episode_count = watchHistoryContent.episode_count
      copy.extra_properties = Copier.cloneObject(
         watchHistoryContent.extra_properties,
         ExtraProperties::class.java
      )
      copy.fake = watchHistoryContent.fake
      copy.tech_full_hd_available = watchHistoryContent.tech_full_hd_available
      copy.tech_full_hd_available_all = watchHistoryContent.tech_full_hd_available_all
      copy.genres = watchHistoryContent.genres?.copyOf()
      copy.tech_5_1_available = watchHistoryContent.tech_5_1_available
      copy.has_awards = watchHistoryContent.has_awards
      copy.has_creators = watchHistoryContent.has_creators
      copy.has_reviews = watchHistoryContent.has_reviews
      copy.tech_hd_available = watchHistoryContent.tech_hd_available
      copy.tech_hd_available_all = watchHistoryContent.tech_hd_available_all
      copy.tech_hdr_available = watchHistoryContent.tech_hdr_available
      copy.tech_hdr_available_all = watchHistoryContent.tech_hdr_available_all
      copy.tech_hdr_plus_available = watchHistoryContent.tech_hdr_plus_available
      copy.tech_hdr_plus_available_all = watchHistoryContent.tech_hdr_plus_available_all
      copy.hru = watchHistoryContent.hru
      copy.id = watchHistoryContent.id
      copy.imdb_rating = watchHistoryContent.imdb_rating
      copy.is_mobile_package_available = watchHistoryContent.is_mobile_package_available
      copy.isVirtualSeason = watchHistoryContent.isVirtualSeason
      copy.ivi_pseudo_release_date = watchHistoryContent.ivi_pseudo_release_date
      copy.ivi_rating_10 = watchHistoryContent.ivi_rating_10
      copy.ivi_release_date = watchHistoryContent.ivi_release_date
      // ivi_release_info is a single ReleaseInfo, so it uses cloneObject, while the array-typed
      // localizations just below use cloneArray. The Copier call follows each field's declared
      // shape.
      copy.ivi_release_info = Copier.cloneObject(
         watchHistoryContent.ivi_release_info,
         ReleaseInfo::class.java
      )
      copy.kind = watchHistoryContent.kind
      copy.kp_rating = watchHistoryContent.kp_rating
      copy.localizations = Copier.cloneArray(
         watchHistoryContent.localizations,
         DescriptorLocalization::class.java
      )
      // poster_originals, preview and thumb_originals are all Image arrays and share the same
      // cloneArray call with Image::class.java.
      copy.poster_originals = Copier.cloneArray(
         watchHistoryContent.poster_originals,
         Image::class.java
      )
      copy.preorderable = watchHistoryContent.preorderable
      copy.preview = Copier.cloneArray(watchHistoryContent.preview, Image::class.java)
      copy.productOptions = Copier.cloneObject(
         watchHistoryContent.productOptions,
         ProductOptions::class.java
      )
      copy.promo_images = Copier.cloneArray(
         watchHistoryContent.promo_images,
         PromoImage::class.java
      )
      copy.properties = Copier.cloneArray(
         watchHistoryContent.properties,
         Property::class.java
      )
      copy.purchased_seasons_count = watchHistoryContent.purchased_seasons_count
      copy.rating = Copier.cloneObject(watchHistoryContent.rating, Rating::class.java)
      copy.replicas = watchHistoryContent.replicas?.copyOf()
      // replicasProductOptions uses ProductOptions as its element class, so it is copied with
      // cloneArray, while the single productOptions above uses cloneObject with the same class.
      copy.replicasProductOptions = Copier.cloneArray(
         watchHistoryContent.replicasProductOptions,
         ProductOptions::class.java
      )
      // restrict is a nullable boxed Int, so it goes to Copier.cloneObject with the boxed Integer
      // class, the same route as the model objects. The primitive int fields are simply assigned.
      copy.restrict = Copier.cloneObject(
         watchHistoryContent.restrict,
         Int::class.javaObjectType
      )
      copy.season = watchHistoryContent.season
      copy.season_title = watchHistoryContent.season_title
      copy.seasons = Copier.cloneArray(
         watchHistoryContent.seasons,
         SeasonExtraInfo::class.java
      )
      copy.share_link = watchHistoryContent.share_link
      copy.shields = Copier.cloneArray(
         watchHistoryContent.shields,
         ContentShield::class.java
      )
      copy.subscription_names = Copier.cloneArray(
         watchHistoryContent.subscription_names,
         SubscriptionName::class.java
      )
      copy.subtitles = Copier.cloneArray(
         watchHistoryContent.subtitles,
         Subtitle::class.java
      )
      copy.synopsis = watchHistoryContent.synopsis
      copy.thumb_originals = Copier.cloneArray(
         watchHistoryContent.thumb_originals,
         Image::class.java
      )
      copy.title = watchHistoryContent.title
      copy.tech_uhd_available = watchHistoryContent.tech_uhd_available
      copy.tech_uhd_available_all = watchHistoryContent.tech_uhd_available_all
      copy.unavailable_on_current_subsite =
         watchHistoryContent.unavailable_on_current_subsite
      copy.used_to_be_paid = watchHistoryContent.used_to_be_paid
      copy.watch_date = watchHistoryContent.watch_date
      copy.watch_time = watchHistoryContent.watch_time
      copy.year = watchHistoryContent.year
      // years is the last field here and in every other per-field method. Keeping new fields at
      // matching positions across all six methods makes them easy to compare line by line, and for
      // write and read the matching position is required.
      copy.years = watchHistoryContent.years?.copyOf()
      return copy
   }

   /**
    * Compares two instances field by field and stops at the first difference, because the chain of
    * && short-circuits. Kotlin == on Strings and nested objects calls equals and treats two nulls
    * as equal. Arrays.equals is true when both arrays are null or both hold equal elements at
    * every index, and false when only one of them is null.
    */
   override fun equals(
      watchHistoryContent: WatchHistoryContent,
      other: WatchHistoryContent
   ): Boolean {
      // Worked case: two objects that differ only in genres, [1, 2] against [1, 3], pass every
      // check up to genres and return false there without evaluating any later field. The field
      // order matches clone and hashCode, all 74 fields take part, and watch_date and watch_time
      // are included.
      return watchHistoryContent.tech_3d_available == other.tech_3d_available
              && watchHistoryContent.tech_3d_available_all == other.tech_3d_available_all
              && Arrays.equals(
                 watchHistoryContent.additional_data,
         other.additional_data
              ) && watchHistoryContent.allow_download == other.allow_download
              && watchHistoryContent.badgeName == other.badgeName
              && Arrays.equals(
                 watchHistoryContent.categories,
         other.categories
              ) && watchHistoryContent.compilation == other.compilation
              && watchHistoryContent.compilation_title == other.compilation_title
              && Arrays.equals(
                 watchHistoryContent.content_paid_types,
         other.content_paid_types
              ) && watchHistoryContent.country == other.country
              && watchHistoryContent.description == other.description
              && watchHistoryContent.drmOnly == other.drmOnly
              && watchHistoryContent.duration == other.duration
              && watchHistoryContent.duration_minutes == other.duration_minutes
              && watchHistoryContent.tech_dv_available == other.tech_dv_available
              && watchHistoryContent.tech_dv_available_all == other.tech_dv_available_all
              && watchHistoryContent.episode == other.episode
              && watchHistoryContent.episode_count == other.episode_count
              && watchHistoryContent.extra_properties == other.extra_properties
              && watchHistoryContent.fake == other.fake
              && watchHistoryContent.tech_full_hd_available == other.tech_full_hd_available
              && watchHistoryContent.tech_full_hd_available_all == other.tech_full_hd_available_all
              && Arrays.equals(
                 watchHistoryContent.genres,
         other.genres
              ) && watchHistoryContent.tech_5_1_available == other.tech_5_1_available
              && watchHistoryContent.has_awards == other.has_awards
              && watchHistoryContent.has_creators == other.has_creators
              && watchHistoryContent.has_reviews == other.has_reviews
              && watchHistoryContent.tech_hd_available == other.tech_hd_available
              && watchHistoryContent.tech_hd_available_all == other.tech_hd_available_all
              && watchHistoryContent.tech_hdr_available == other.tech_hdr_available
              && watchHistoryContent.tech_hdr_available_all == other.tech_hdr_available_all
              && watchHistoryContent.tech_hdr_plus_available == other.tech_hdr_plus_available
              && watchHistoryContent.tech_hdr_plus_available_all == other.tech_hdr_plus_available_all
              && watchHistoryContent.hru == other.hru
              && watchHistoryContent.id == other.id
              && watchHistoryContent.imdb_rating == other.imdb_rating
              && watchHistoryContent.is_mobile_package_available == other.is_mobile_package_available
              && watchHistoryContent.isVirtualSeason == other.isVirtualSeason
              && watchHistoryContent.ivi_pseudo_release_date == other.ivi_pseudo_release_date
              && watchHistoryContent.ivi_rating_10 == other.ivi_rating_10
              && watchHistoryContent.ivi_release_date == other.ivi_release_date
              && watchHistoryContent.ivi_release_info == other.ivi_release_info
              && watchHistoryContent.kind == other.kind
              && watchHistoryContent.kp_rating == other.kp_rating
              && Arrays.equals(
                 watchHistoryContent.localizations,
         other.localizations
              ) && Arrays.equals(
                 watchHistoryContent.poster_originals,
         other.poster_originals
              ) && watchHistoryContent.preorderable == other.preorderable
              && Arrays.equals(
                 watchHistoryContent.preview,
         other.preview
              ) && watchHistoryContent.productOptions == other.productOptions
              && Arrays.equals(
                 watchHistoryContent.promo_images,
         other.promo_images
              ) && Arrays.equals(
                 watchHistoryContent.properties,
         other.properties
              ) && watchHistoryContent.purchased_seasons_count == other.purchased_seasons_count
              && watchHistoryContent.rating == other.rating
              && Arrays.equals(
                 watchHistoryContent.replicas,
         other.replicas
              ) && Arrays.equals(
                 watchHistoryContent.replicasProductOptions,
         other.replicasProductOptions
              ) && watchHistoryContent.restrict == other.restrict
              && watchHistoryContent.season == other.season
              && watchHistoryContent.season_title == other.season_title
              && Arrays.equals(
                 watchHistoryContent.seasons,
         other.seasons
              ) && watchHistoryContent.share_link == other.share_link
              && Arrays.equals(
                 watchHistoryContent.shields,
         other.shields
              ) && Arrays.equals(
                 watchHistoryContent.subscription_names,
         other.subscription_names
              ) && Arrays.equals(
                 watchHistoryContent.subtitles,
         other.subtitles
              ) && watchHistoryContent.synopsis == other.synopsis
              && Arrays.equals(
                 watchHistoryContent.thumb_originals,
         other.thumb_originals
              ) && watchHistoryContent.title == other.title
              && watchHistoryContent.tech_uhd_available == other.tech_uhd_available
              && watchHistoryContent.tech_uhd_available_all == other.tech_uhd_available_all
              && watchHistoryContent.unavailable_on_current_subsite == other.unavailable_on_current_subsite
              && watchHistoryContent.used_to_be_paid == other.used_to_be_paid
              && watchHistoryContent.watch_date == other.watch_date
              && watchHistoryContent.watch_time == other.watch_time
              && watchHistoryContent.year == other.year
              && Arrays.equals(
                 watchHistoryContent.years,
         other.years
              )
   }

   /**
    * Combines the same fields that equals compares, in the same order, using the
    * multiply-by-31-and-add pattern, so objects that equals accepts get equal hashes. Booleans add
    * 1231 or 1237, the pair java.lang.Boolean.hashCode uses, and ints are added as they are.
    * Strings and nested objects go through Objects.hashCode and arrays through Arrays.hashCode;
    * both give 0 for null.
    */
   override fun hashCode(watchHistoryContent: WatchHistoryContent): Int {
      // The value is seeded with 31 plus the first field. With tech_3d_available true this is 31 +
      // 1231 = 1262; if tech_3d_available_all is false, the next line gives 1262 * 31 + 1237 =
      // 40359.
      var result = 31 + (if (watchHistoryContent.tech_3d_available) 1231 else 1237)
      result = result * 31 + (if (watchHistoryContent.tech_3d_available_all) 1231 else 1237)
      // Int arithmetic wraps around silently once the running value passes Int.MAX_VALUE, which
      // happens within a few fields. The wrapped value is still deterministic, so equal objects
      // keep equal hashes.
      result = result * 31 + java.util.Arrays.hashCode(watchHistoryContent.additional_data)
      result = result * 31 + (if (watchHistoryContent.allow_download) 1231 else 1237)
      result = result * 31 + Objects.hashCode(watchHistoryContent.badgeName)
      // Arrays.hashCode combines the int elements in order, so [1, 2] and [2, 1] contribute
      // differently. Two separate arrays with the same contents contribute the same value, which
      // matches the Arrays.equals check in equals.
      result = result * 31 + java.util.Arrays.hashCode(watchHistoryContent.categories)
      result = result * 31 + Objects.hashCode(watchHistoryContent.compilation)
      result = result * 31 + Objects.hashCode(watchHistoryContent.compilation_title)
      result = result * 31 + java.util.Arrays.hashCode(watchHistoryContent.content_paid_types)
      // country is an Int, so its raw value is added. A country of 0 adds nothing beyond the
      // multiplication by 31 already applied to the running result.
      result = result * 31 + watchHistoryContent.country
      result = result * 31 + Objects.hashCode(watchHistoryContent.description)
      result = result * 31 + (if (watchHistoryContent.drmOnly) 1231 else 1237)
      // duration is a String, hashed with Objects.hashCode, while duration_minutes on the next
      // line is an int added directly.
      result = result * 31 + Objects.hashCode(watchHistoryContent.duration)
      result = result * 31 + watchHistoryContent.duration_minutes
      result = result * 31 + (if (watchHistoryContent.tech_dv_available) 1231 else 1237)
      result = result * 31 + (if (watchHistoryContent.tech_dv_available_all) 1231 else 1237)
      result = result * 31 + watchHistoryContent.episode
      result = result * 31 + watchHistoryContent.episode_count
      // Nested objects such as extra_properties contribute whatever their own hashCode returns. If
      // such an object is changed after this WatchHistoryContent is stored in a hash-based
      // collection, this hash can change too.
      result = result * 31 + Objects.hashCode(watchHistoryContent.extra_properties)
      result = result * 31 + (if (watchHistoryContent.fake) 1231 else 1237)
      result = result * 31 + (if (watchHistoryContent.tech_full_hd_available) 1231 else 1237)
      result = result * 31 + (if (watchHistoryContent.tech_full_hd_available_all) 1231 else 1237)
      result = result * 31 + java.util.Arrays.hashCode(watchHistoryContent.genres)
      result = result * 31 + (if (watchHistoryContent.tech_5_1_available) 1231 else 1237)
      result = result * 31 + (if (watchHistoryContent.has_awards) 1231 else 1237)
      result = result * 31 + (if (watchHistoryContent.has_creators) 1231 else 1237)
      result = result * 31 + (if (watchHistoryContent.has_reviews) 1231 else 1237)
      result = result * 31 + (if (watchHistoryContent.tech_hd_available) 1231 else 1237)
      result = result * 31 + (if (watchHistoryContent.tech_hd_available_all) 1231 else 1237)
      result = result * 31 + (if (watchHistoryContent.tech_hdr_available) 1231 else 1237)
      result = result * 31 + (if (watchHistoryContent.tech_hdr_available_all) 1231 else 1237)
      result = result * 31 + (if (watchHistoryContent.tech_hdr_plus_available) 1231 else 1237)
      result = result * 31 + (if (watchHistoryContent.tech_hdr_plus_available_all) 1231 else 1237)
      result = result * 31 + Objects.hashCode(watchHistoryContent.hru)
      result = result * 31 + watchHistoryContent.id
      // Floats are truncated to Int before they are added, so an imdb_rating of 7.9 and one of 7.1
      // both contribute 7. Equal floats still give equal ints, so the result stays in line with
      // equals even though close ratings collide. ivi_rating_10 and kp_rating are handled the same
      // way.
      result = result * 31 + watchHistoryContent.imdb_rating.toInt()
      result = result * 31 + (if (watchHistoryContent.is_mobile_package_available) 1231 else 1237)
      result = result * 31 + (if (watchHistoryContent.isVirtualSeason) 1231 else 1237)
      result = result * 31 + Objects.hashCode(watchHistoryContent.ivi_pseudo_release_date)
      result = result * 31 + watchHistoryContent.ivi_rating_10.toInt()
      result = result * 31 + Objects.hashCode(watchHistoryContent.ivi_release_date)
      result = result * 31 + Objects.hashCode(watchHistoryContent.ivi_release_info)
      result = result * 31 + watchHistoryContent.kind
      result = result * 31 + watchHistoryContent.kp_rating.toInt()
      result = result * 31 + java.util.Arrays.hashCode(watchHistoryContent.localizations)
      result = result * 31 + java.util.Arrays.hashCode(watchHistoryContent.poster_originals)
      result = result * 31 + (if (watchHistoryContent.preorderable) 1231 else 1237)
      result = result * 31 + java.util.Arrays.hashCode(watchHistoryContent.preview)
      result = result * 31 + Objects.hashCode(watchHistoryContent.productOptions)
      result = result * 31 + java.util.Arrays.hashCode(watchHistoryContent.promo_images)
      result = result * 31 + java.util.Arrays.hashCode(watchHistoryContent.properties)
      result = result * 31 + watchHistoryContent.purchased_seasons_count
      result = result * 31 + Objects.hashCode(watchHistoryContent.rating)
      result = result * 31 + java.util.Arrays.hashCode(watchHistoryContent.replicas)
      result = result * 31 + java.util.Arrays.hashCode(watchHistoryContent.replicasProductOptions)
      // restrict is nullable, hence Objects.hashCode: it yields 0 for null and the Int value
      // itself otherwise, since Integer.hashCode returns the value.
      result = result * 31 + Objects.hashCode(watchHistoryContent.restrict)
      result = result * 31 + watchHistoryContent.season
      result = result * 31 + Objects.hashCode(watchHistoryContent.season_title)
      result = result * 31 + java.util.Arrays.hashCode(watchHistoryContent.seasons)
      result = result * 31 + Objects.hashCode(watchHistoryContent.share_link)
      result = result * 31 + java.util.Arrays.hashCode(watchHistoryContent.shields)
      result = result * 31 + java.util.Arrays.hashCode(watchHistoryContent.subscription_names)
      result = result * 31 + java.util.Arrays.hashCode(watchHistoryContent.subtitles)
      result = result * 31 + Objects.hashCode(watchHistoryContent.synopsis)
      result = result * 31 + java.util.Arrays.hashCode(watchHistoryContent.thumb_originals)
      result = result * 31 + Objects.hashCode(watchHistoryContent.title)
      result = result * 31 + (if (watchHistoryContent.tech_uhd_available) 1231 else 1237)
      result = result * 31 + (if (watchHistoryContent.tech_uhd_available_all) 1231 else 1237)
      result = result * 31 + (if (watchHistoryContent.unavailable_on_current_subsite) 1231 else 1237)
      result = result * 31 + (if (watchHistoryContent.used_to_be_paid) 1231 else 1237)
      result = result * 31 + Objects.hashCode(watchHistoryContent.watch_date)
      result = result * 31 + watchHistoryContent.watch_time
      result = result * 31 + watchHistoryContent.year
      result = result * 31 + java.util.Arrays.hashCode(watchHistoryContent.years)
      // The running value is returned as it stands, with no final mixing step, so how well hashes
      // spread depends on the field values themselves.
      return result
   }

   /**
    * Writes every field to the parcel in one fixed sequence, which read(watchHistoryContent,
    * parcel) consumes in exactly the same sequence. The parcel carries no field names, so
    * inserting, removing or reordering a line here without the matching change in read shifts
    * every later value into the wrong field. Booleans use Serializer.writeBoolean, Strings and
    * numbers go to the parcel directly, and int arrays, enum arrays, nested objects and object
    * arrays each have their own Serializer call with their class.
    */
   override fun write(watchHistoryContent: WatchHistoryContent, parcel: Parcel) {
      // The first two values written are these two booleans, and read expects exactly them first.
      Serializer.writeBoolean(parcel, watchHistoryContent.tech_3d_available)
      Serializer.writeBoolean(parcel, watchHistoryContent.tech_3d_available_all)
      // The element class passed here must be the one read later passes to Serializer.readArray
      // for the same position, which is AdditionalDataInfo.
      Serializer.writeArray(parcel, watchHistoryContent.additional_data, AdditionalDataInfo::class.java)
      Serializer.writeBoolean(parcel, watchHistoryContent.allow_download)
      // Strings are written with parcel.writeString. read takes them back with readString followed
      // by a null-safe intern at the same position.
      parcel.writeString(watchHistoryContent.badgeName)
      // categories is written with writeIntArray, and read pairs it with readIntArray at the same
      // position. genres, replicas and years follow the same pairing.
      Serializer.writeIntArray(parcel, watchHistoryContent.categories)
      Serializer.write(parcel, watchHistoryContent.compilation, Compilation::class.java)
      parcel.writeString(watchHistoryContent.compilation_title)
      // content_paid_types is an enum array, so it uses the enum-specific writer. readEnumArray
      // with the same ContentPaidType class has to read it back.
      Serializer.writeEnumArray(parcel, watchHistoryContent.content_paid_types, ContentPaidType::class.java)
      // country is one of the plain ints written straight to the parcel with writeInt, and read
      // takes it back with readInt at the matching position.
      parcel.writeInt(watchHistoryContent.country)
      parcel.writeString(watchHistoryContent.description)
      Serializer.writeBoolean(parcel, watchHistoryContent.drmOnly)
      // duration goes into the parcel as a String, while duration_minutes right after it is an
      // int. Each keeps its own write and read call, and swapping their types on only one side
      // would break every value that follows.
      parcel.writeString(watchHistoryContent.duration)
      parcel.writeInt(watchHistoryContent.duration_minutes)
      Serializer.writeBoolean(parcel, watchHistoryContent.tech_dv_available)
      Serializer.writeBoolean(parcel, watchHistoryContent.tech_dv_available_all)
      parcel.writeInt(watchHistoryContent.episode)
      parcel.writeInt(watchHistoryContent.episode_count)
      // Nested objects are written through Serializer.write with their class, here
      // ExtraProperties. read rebuilds them with Serializer.read and the same class.
      Serializer.write(parcel, watchHistoryContent.extra_properties, ExtraProperties::class.java)
      Serializer.writeBoolean(parcel, watchHistoryContent.fake)
      Serializer.writeBoolean(parcel, watchHistoryContent.tech_full_hd_available)
      Serializer.writeBoolean(parcel, watchHistoryContent.tech_full_hd_available_all)
      Serializer.writeIntArray(parcel, watchHistoryContent.genres)
      Serializer.writeBoolean(parcel, watchHistoryContent.tech_5_1_available)
      Serializer.writeBoolean(parcel, watchHistoryContent.has_awards)
      Serializer.writeBoolean(parcel, watchHistoryContent.has_creators)
      Serializer.writeBoolean(parcel, watchHistoryContent.has_reviews)
      Serializer.writeBoolean(parcel, watchHistoryContent.tech_hd_available)
      Serializer.writeBoolean(parcel, watchHistoryContent.tech_hd_available_all)
      Serializer.writeBoolean(parcel, watchHistoryContent.tech_hdr_available)
      Serializer.writeBoolean(parcel, watchHistoryContent.tech_hdr_available_all)
      Serializer.writeBoolean(parcel, watchHistoryContent.tech_hdr_plus_available)
      Serializer.writeBoolean(parcel, watchHistoryContent.tech_hdr_plus_available_all)
      parcel.writeString(watchHistoryContent.hru)
      parcel.writeInt(watchHistoryContent.id)
      // Ratings are floats written with writeFloat, and they must be read with readFloat at the
      // matching position in read. This holds for imdb_rating here and for ivi_rating_10 and
      // kp_rating below.
      parcel.writeFloat(watchHistoryContent.imdb_rating)
      Serializer.writeBoolean(parcel, watchHistoryContent.is_mobile_package_available)
      Serializer.writeBoolean(parcel, watchHistoryContent.isVirtualSeason)
      parcel.writeString(watchHistoryContent.ivi_pseudo_release_date)
      parcel.writeFloat(watchHistoryContent.ivi_rating_10)
      parcel.writeString(watchHistoryContent.ivi_release_date)
      Serializer.write(parcel, watchHistoryContent.ivi_release_info, ReleaseInfo::class.java)
      parcel.writeInt(watchHistoryContent.kind)
      parcel.writeFloat(watchHistoryContent.kp_rating)
      Serializer.writeArray(
         parcel,
         watchHistoryContent.localizations,
         DescriptorLocalization::class.java
      )
      Serializer.writeArray(
         parcel,
         watchHistoryContent.poster_originals,
         Image::class.java
      )
      Serializer.writeBoolean(parcel, watchHistoryContent.preorderable)
      Serializer.writeArray(parcel, watchHistoryContent.preview, Image::class.java)
      Serializer.write(parcel, watchHistoryContent.productOptions, ProductOptions::class.java)
      Serializer.writeArray(parcel, watchHistoryContent.promo_images, PromoImage::class.java)
      Serializer.writeArray(parcel, watchHistoryContent.properties, Property::class.java)
      parcel.writeInt(watchHistoryContent.purchased_seasons_count)
      Serializer.write(parcel, watchHistoryContent.rating, Rating::class.java)
      Serializer.writeIntArray(parcel, watchHistoryContent.replicas)
      Serializer.writeArray(
         parcel,
         watchHistoryContent.replicasProductOptions,
         ProductOptions::class.java
      )
      // restrict goes through Serializer.write with the boxed Integer class rather than
      // parcel.writeInt, matching its nullable type. read uses Serializer.read with the same
      // class.
      Serializer.write(parcel, watchHistoryContent.restrict, Int::class.javaObjectType)
      parcel.writeInt(watchHistoryContent.season)
      parcel.writeString(watchHistoryContent.season_title)
      Serializer.writeArray(parcel, watchHistoryContent.seasons, SeasonExtraInfo::class.java)
      parcel.writeString(watchHistoryContent.share_link)
      Serializer.writeArray(parcel, watchHistoryContent.shields, ContentShield::class.java)
      Serializer.writeArray(
         parcel,
         watchHistoryContent.subscription_names,
         SubscriptionName::class.java
      )
      Serializer.writeArray(parcel, watchHistoryContent.subtitles, Subtitle::class.java)
      parcel.writeString(watchHistoryContent.synopsis)
      Serializer.writeArray(
         parcel,
         watchHistoryContent.thumb_originals,
         Image::class.java
      )
      parcel.writeString(watchHistoryContent.title)
      Serializer.writeBoolean(parcel, watchHistoryContent.tech_uhd_available)
      Serializer.writeBoolean(parcel, watchHistoryContent.tech_uhd_available_all)
      Serializer.writeBoolean(parcel, watchHistoryContent.unavailable_on_current_subsite)
      Serializer.writeBoolean(parcel, watchHistoryContent.used_to_be_paid)
      parcel.writeString(watchHistoryContent.watch_date)
      parcel.writeInt(watchHistoryContent.watch_time)
      parcel.writeInt(watchHistoryContent.year)
      // years is the last value written. Anything appended after it must also be read after the
      // last line of read.
      Serializer.writeIntArray(parcel, watchHistoryContent.years)
   }

   /**
    * Fills the given instance from the parcel, reading fields in the order write produced them.
    * Every field is overwritten, so any values the instance held before are lost. Nothing here
    * checks a field name or marker, so a parcel produced by a different field order is read into
    * the wrong fields without an error at this level.
    */
   override fun read(watchHistoryContent: WatchHistoryContent, parcel: Parcel) {
      // The first read must line up with the first value write emits, which is tech_3d_available.
      watchHistoryContent.tech_3d_available = Serializer.readBoolean(parcel)
      watchHistoryContent.tech_3d_available_all = Serializer.readBoolean(parcel)
      // The additional_data array is replaced by whatever readArray returns for the
      // AdditionalDataInfo class. The array the instance held before is dropped, not merged.
      watchHistoryContent.additional_data =
         Serializer.readArray(parcel, AdditionalDataInfo::class.java)
      watchHistoryContent.allow_download = Serializer.readBoolean(parcel)
      // Strings are interned after reading, so equal strings across many objects share one
      // instance from the JVM string pool. The safe call keeps a null string null instead of
      // throwing.
      watchHistoryContent.badgeName = parcel.readString()?.intern()
      watchHistoryContent.categories = Serializer.readIntArray(parcel)
      watchHistoryContent.compilation = Serializer.read(parcel, Compilation::class.java)
      watchHistoryContent.compilation_title = parcel.readString()?.intern()
      // readEnumArray must get ContentPaidType, the same class that write gave to writeEnumArray
      // for this position.
      watchHistoryContent.content_paid_types = Serializer.readEnumArray(
         parcel,
         ContentPaidType::class.java
      )
      watchHistoryContent.country = parcel.readInt()
      watchHistoryContent.description = parcel.readString()?.intern()
      watchHistoryContent.drmOnly = Serializer.readBoolean(parcel)
      watchHistoryContent.duration = parcel.readString()?.intern()
      watchHistoryContent.duration_minutes = parcel.readInt()
      watchHistoryContent.tech_dv_available = Serializer.readBoolean(parcel)
      watchHistoryContent.tech_dv_available_all = Serializer.readBoolean(parcel)
      watchHistoryContent.episode = parcel.readInt()
      watchHistoryContent.episode_count = parcel.readInt()
      // Nested objects are rebuilt by Serializer.read from the class alone. The extra_properties
      // instance already on the object is replaced, not reused.
      watchHistoryContent.extra_properties = Serializer.read(parcel, ExtraProperties::class.java)
      watchHistoryContent.fake = Serializer.readBoolean(parcel)
      watchHistoryContent.tech_full_hd_available = Serializer.readBoolean(parcel)
      watchHistoryContent.tech_full_hd_available_all = Serializer.readBoolean(parcel)
      watchHistoryContent.genres = Serializer.readIntArray(parcel)
      watchHistoryContent.tech_5_1_available = Serializer.readBoolean(parcel)
      watchHistoryContent.has_awards = Serializer.readBoolean(parcel)
      watchHistoryContent.has_creators = Serializer.readBoolean(parcel)
      watchHistoryContent.has_reviews = Serializer.readBoolean(parcel)
      watchHistoryContent.tech_hd_available = Serializer.readBoolean(parcel)
      watchHistoryContent.tech_hd_available_all = Serializer.readBoolean(parcel)
      watchHistoryContent.tech_hdr_available = Serializer.readBoolean(parcel)
      watchHistoryContent.tech_hdr_available_all = Serializer.readBoolean(parcel)
      watchHistoryContent.tech_hdr_plus_available = Serializer.readBoolean(parcel)
      watchHistoryContent.tech_hdr_plus_available_all = Serializer.readBoolean(parcel)
      watchHistoryContent.hru = parcel.readString()?.intern()
      watchHistoryContent.id = parcel.readInt()
      // Floats are read back with readFloat in the same three positions where write used
      // writeFloat: imdb_rating here, then ivi_rating_10 and kp_rating.
      watchHistoryContent.imdb_rating = parcel.readFloat()
      watchHistoryContent.is_mobile_package_available = Serializer.readBoolean(parcel)
      watchHistoryContent.isVirtualSeason = Serializer.readBoolean(parcel)
      watchHistoryContent.ivi_pseudo_release_date = parcel.readString()?.intern()
      watchHistoryContent.ivi_rating_10 = parcel.readFloat()
      watchHistoryContent.ivi_release_date = parcel.readString()?.intern()
      watchHistoryContent.ivi_release_info = Serializer.read(parcel, ReleaseInfo::class.java)
      watchHistoryContent.kind = parcel.readInt()
      watchHistoryContent.kp_rating = parcel.readFloat()
      watchHistoryContent.localizations =
         Serializer.readArray(parcel, DescriptorLocalization::class.java)
      // poster_originals, preview and thumb_originals all read Image arrays. Because the three
      // share one type, swapping two of these lines in only one of write or read would exchange
      // the images between fields without any error.
      watchHistoryContent.poster_originals = Serializer.readArray(parcel, Image::class.java)
      watchHistoryContent.preorderable = Serializer.readBoolean(parcel)
      watchHistoryContent.preview = Serializer.readArray(parcel, Image::class.java)
      watchHistoryContent.productOptions = Serializer.read(parcel, ProductOptions::class.java)
      watchHistoryContent.promo_images = Serializer.readArray(parcel, PromoImage::class.java)
      watchHistoryContent.properties = Serializer.readArray(parcel, Property::class.java)
      watchHistoryContent.purchased_seasons_count = parcel.readInt()
      watchHistoryContent.rating = Serializer.read(parcel, Rating::class.java)
      // replicas is read right after rating and just before replicasProductOptions, as in write.
      watchHistoryContent.replicas = Serializer.readIntArray(parcel)
      watchHistoryContent.replicasProductOptions = Serializer.readArray(parcel, ProductOptions::class.java)
      // restrict is read through the generic Serializer.read with the boxed Integer class,
      // mirroring the write side, and is not read with readInt.
      watchHistoryContent.restrict = Serializer.read(parcel, Int::class.javaObjectType)
      watchHistoryContent.season = parcel.readInt()
      watchHistoryContent.season_title = parcel.readString()?.intern()
      watchHistoryContent.seasons = Serializer.readArray(parcel, SeasonExtraInfo::class.java)
      watchHistoryContent.share_link = parcel.readString()?.intern()
      watchHistoryContent.shields = Serializer.readArray(parcel, ContentShield::class.java)
      watchHistoryContent.subscription_names = Serializer.readArray(parcel, SubscriptionName::class.java)
      watchHistoryContent.subtitles = Serializer.readArray(parcel, Subtitle::class.java)
      watchHistoryContent.synopsis = parcel.readString()?.intern()
      watchHistoryContent.thumb_originals = Serializer.readArray(parcel, Image::class.java)
      watchHistoryContent.title = parcel.readString()?.intern()
      watchHistoryContent.tech_uhd_available = Serializer.readBoolean(parcel)
      watchHistoryContent.tech_uhd_available_all = Serializer.readBoolean(parcel)
      watchHistoryContent.unavailable_on_current_subsite = Serializer.readBoolean(parcel)
      watchHistoryContent.used_to_be_paid = Serializer.readBoolean(parcel)
      watchHistoryContent.watch_date = parcel.readString()?.intern()
      watchHistoryContent.watch_time = parcel.readInt()
      watchHistoryContent.year = parcel.readInt()
      // years is the last value read, matching the last value write emits.
      watchHistoryContent.years = Serializer.readIntArray(parcel)
   }

   /**
    * Returns a fixed, comma-separated list of JSON field names. Plain names come first, covering
    * scalar and int-array fields. Dotted entries follow for nested data: the segments before the
    * last dot give the path, and the last segment joins several child names with dashes. For
    * example, rating.ready.actors-director-main-pretty-story names five children under
    * rating.ready. The names are the JSON keys, such as posters and thumbs, not the Kotlin
    * property names.
    */
   override fun getFieldsParameter(): String {
      // The list is a literal, so a JSON key added to read(fieldName, ...) has to be added here by
      // hand if it should appear.
      return "3d_available,3d_available_all,allow_download,badge_name,categories,compilation_title,content_paid_types,country,description,drm_only,dv_available,dv_available_all,episode,episode_count,fake,fullhd_available,fullhd_available_all,genres,has_5_1,has_awards,has_creators,has_reviews,hd_available,hd_available_all,hdr10_available,hdr10_available_all,hdr10plus_available,hdr10plus_available_all,hru,id,imdb_rating,is_mobile_package_available,is_virtual_season,ivi_pseudo_release_date,ivi_rating_10,ivi_release_date,kind,kp_rating,preorderable,replicas,restrict,season,season_title,share_link,synopsis,title,uhd_available,uhd_available_all,unavailable_on_current_subsite,used_to_be_paid,watch_date,watch_time,year,years,additional_data.additional_data_id-data_type-date_insert-is_paid-priority-title-use_for_background,additional_data.localizations.audio_type-available-comment-credits_begin_time-default_big_screen_quality_key-default_small_screen_quality_key-duration-restricted,additional_data.localizations.localization_type.description-id-short_title-title,additional_data.localizations.localization_type.lang.id-name-selfname-title,additional_data.localizations.markers.finish-start-type,additional_data.localizations.qualities.available-dynamic_range_type-is_3d-modification_title-quality-quality_key-resolution_group-resolution_title-restricted-size_in_bytes-title,additional_data.localizations.qualities.files.content_format-drm_asset_id-id-is_adaptive-licence_server_url-mdrm_asset_id-size_in_bytes-url,additional_data.localizations.storyboard.content_format-height-id-url-width,additional_data.localizations.subtitles.available-comment-force-id-restricted-url,additional_data.localizations.subtitles.localization_type.description-id-short_title-title,additional_data.localizations.subtitles.localization_type.lang.id-name-selfname-title,additional_data.localizations.subtitles.subtitle_type.description-id-short_title-title,additional_data.localizations.subtitles.subtitle_type.lang.id-name-selfname-title,additional_data.preview.content_format-url,compilation.episode_count-hru-id-title,compilation.seasons.allow_download-content_paid_types-downloadable-episode_count-fake-isDrmOnly-max_episode-min_episode-number-purchasable-purchased-season_id-title-used_to_be_paid,compilation.seasons.ivi_release_info.date_interval_max-date_interval_min,extra_properties.creative_background_left-creative_background_right-creative_logo-fading_series-fading_series_creative_description-fading_series_creative_title-fading_thumbnail_overlay-future_avod-future_est-future_svod-soon_ivi,ivi_release_info.date_interval_max-date_interval_min,localizations.audio_type-available-comment-credits_begin_time-default_big_screen_quality_key-default_small_screen_quality_key-duration-restricted,localizations.localization_type.description-id-short_title-title,localizations.localization_type.lang.id-name-selfname-title,localizations.markers.finish-start-type,localizations.qualities.available-dynamic_range_type-is_3d-modification_title-quality-quality_key-resolution_group-resolution_title-restricted-size_in_bytes-title,localizations.qualities.files.content_format-drm_asset_id-id-is_adaptive-licence_server_url-mdrm_asset_id-size_in_bytes-url,localizations.storyboard.content_format-height-id-url-width,localizations.subtitles.available-comment-force-id-restricted-url,localizations.subtitles.localization_type.description-id-short_title-title,localizations.subtitles.localization_type.lang.id-name-selfname-title,localizations.subtitles.subtitle_type.description-id-short_title-title,localizations.subtitles.subtitle_type.lang.id-name-selfname-title,posters.content_format-id-path-type-url,preview.content_format-id-path-type-url,promo_images.content_format-url,properties.property-property_id-value-value_id,rating.ready.actors-director-main-pretty-story,seasons.allow_download-content_paid_types-downloadable-episode_count-fake-isDrmOnly-max_episode-min_episode-number-purchasable-purchased-season_id-title-used_to_be_paid,seasons.ivi_release_info.date_interval_max-date_interval_min,shields.ds_style-id-short_name-type,subscription_names.brand-id-name-style,subtitles.available-comment-force-id-restricted-url,subtitles.localization_type.description-id-short_title-title,subtitles.localization_type.lang.id-name-selfname-title,subtitles.subtitle_type.description-id-short_title-title,subtitles.subtitle_type.lang.id-name-selfname-title,thumbs.content_format-id-path-type-url"
   }

   /**
    * Handles a single JSON field. It expects jsonParser to sit on the value for fieldName; it
    * stores the parsed value in the matching property and returns true, or returns false for any
    * name it does not know. Scalars come from the parser through the JacksonJsoner tryParse
    * helpers or valueAsString. Nested objects and object arrays also receive jsonNode, which may
    * be null, plus their class. Several keys differ from the property they fill, for example
    * posters, thumbs, has_5_1 and hdr10_available.
    */
   @Throws(IOException::class)
   override fun read(
      fieldName: String,
      watchHistoryContent: WatchHistoryContent,
      jsonParser: JsonParser,
      jsonNode: JsonNode?
   ): Boolean {
      // Matching uses String equality, so it is exact and case-sensitive; a key spelled Title
      // falls through to return false.
      when (fieldName) {
         "3d_available" -> {
            // Every boolean key uses tryParseBoolean. How non-boolean tokens are treated is left
            // to JacksonJsoner.
            watchHistoryContent.tech_3d_available = JacksonJsoner.tryParseBoolean(jsonParser)
            return true
         }

         "3d_available_all" -> {
            watchHistoryContent.tech_3d_available_all = JacksonJsoner.tryParseBoolean(jsonParser)
            return true
         }

         "additional_data" -> {
            // Object arrays pass the streaming parser, the optional tree node and the element
            // class to readArray.
            watchHistoryContent.additional_data =
               JacksonJsoner.readArray(jsonParser, jsonNode, AdditionalDataInfo::class.java)
            return true
         }

         "allow_download" -> {
            watchHistoryContent.allow_download = JacksonJsoner.tryParseBoolean(jsonParser)
            return true
         }

         "badge_name" -> {
            // badge_name fills badgeName. Jackson's valueAsString returns null for a JSON null,
            // object or array, and the safe call then leaves the property null instead of
            // interning.
            watchHistoryContent.badgeName = jsonParser.valueAsString?.intern()
            return true
         }

         "categories" -> {
            // readIntArray takes only the parser. Unlike the object arrays, no tree node or
            // element class is involved.
            watchHistoryContent.categories = JacksonJsoner.readIntArray(jsonParser)
            return true
         }

         "compilation" -> {
            // compilation is a single object read with readObject and the Compilation class.
            // getFieldsParameter lists its children under compilation.episode_count-hru-id-title
            // and the deeper compilation.seasons entries, not under a bare compilation name.
            watchHistoryContent.compilation =
               JacksonJsoner.readObject(jsonParser, jsonNode, Compilation::class.java)
            return true
         }

         "compilation_title" -> {
            watchHistoryContent.compilation_title = jsonParser.valueAsString?.intern()
            return true
         }

         "content_paid_types" -> {
            // content_paid_types uses readEnumArray with the parser and the enum class only; no
            // tree node is passed.
            watchHistoryContent.content_paid_types = JacksonJsoner.readEnumArray(
               jsonParser,
               ContentPaidType::class.java
            )
            return true
         }

         "country" -> {
            // Integer keys use tryParseInteger and store its result straight into the Int
            // property. Whatever the helper returns for a non-numeric value becomes the stored
            // value.
            watchHistoryContent.country = JacksonJsoner.tryParseInteger(jsonParser)
            return true
         }

         "description" -> {
            watchHistoryContent.description = jsonParser.valueAsString?.intern()
            return true
         }

         "drm_only" -> {
            // The JSON key drm_only fills drmOnly, while the parcel code and toString refer to the
            // property name.
            watchHistoryContent.drmOnly = JacksonJsoner.tryParseBoolean(jsonParser)
            return true
         }

         "duration" -> {
            // duration is kept as the String text from the JSON, while duration_minutes below is
            // parsed as an integer.
            watchHistoryContent.duration = jsonParser.valueAsString?.intern()
            return true
         }

         "duration_minutes" -> {
            watchHistoryContent.duration_minutes = JacksonJsoner.tryParseInteger(jsonParser)
            return true
         }

         "dv_available" -> {
            watchHistoryContent.tech_dv_available = JacksonJsoner.tryParseBoolean(jsonParser)
            return true
         }

         "dv_available_all" -> {
            watchHistoryContent.tech_dv_available_all = JacksonJsoner.tryParseBoolean(jsonParser)
            return true
         }

         "episode" -> {
            watchHistoryContent.episode = JacksonJsoner.tryParseInteger(jsonParser)
            return true
         }

         "episode_count" -> {
            watchHistoryContent.episode_count = JacksonJsoner.tryParseInteger(jsonParser)
            return true
         }

         "extra_properties" -> {
            watchHistoryContent.extra_properties = JacksonJsoner.readObject(
               jsonParser,
               jsonNode,
               ExtraProperties::class.java
            )
            return true
         }

         "fake" -> {
            watchHistoryContent.fake = JacksonJsoner.tryParseBoolean(jsonParser)
            return true
         }

         "fullhd_available" -> {
            // fullhd_available fills tech_full_hd_available, so the key and the property differ in
            // both prefix and spelling.
            watchHistoryContent.tech_full_hd_available = JacksonJsoner.tryParseBoolean(jsonParser)
            return true
         }

         "fullhd_available_all" -> {
            watchHistoryContent.tech_full_hd_available_all = JacksonJsoner.tryParseBoolean(jsonParser)
            return true
         }

         "genres" -> {
            watchHistoryContent.genres = JacksonJsoner.readIntArray(jsonParser)
            return true
         }

         "has_5_1" -> {
            // has_5_1 fills tech_5_1_available.
            watchHistoryContent.tech_5_1_available = JacksonJsoner.tryParseBoolean(jsonParser)
            return true
         }

         "has_awards" -> {
            watchHistoryContent.has_awards = JacksonJsoner.tryParseBoolean(jsonParser)
            return true
         }

         "has_creators" -> {
            watchHistoryContent.has_creators = JacksonJsoner.tryParseBoolean(jsonParser)
            return true
         }

         "has_reviews" -> {
            watchHistoryContent.has_reviews = JacksonJsoner.tryParseBoolean(jsonParser)
            return true
         }

         "hd_available" -> {
            watchHistoryContent.tech_hd_available = JacksonJsoner.tryParseBoolean(jsonParser)
            return true
         }

         "hd_available_all" -> {
            watchHistoryContent.tech_hd_available_all = JacksonJsoner.tryParseBoolean(jsonParser)
            return true
         }

         "hdr10_available" -> {
            // The hdr10 keys fill the tech_hdr properties, and the hdr10plus keys below fill
            // tech_hdr_plus.
            watchHistoryContent.tech_hdr_available = JacksonJsoner.tryParseBoolean(jsonParser)
            return true
         }

         "hdr10_available_all" -> {
            watchHistoryContent.tech_hdr_available_all = JacksonJsoner.tryParseBoolean(jsonParser)
            return true
         }

         "hdr10plus_available" -> {
            watchHistoryContent.tech_hdr_plus_available = JacksonJsoner.tryParseBoolean(jsonParser)
            return true
         }

         "hdr10plus_available_all" -> {
            watchHistoryContent.tech_hdr_plus_available_all = JacksonJsoner.tryParseBoolean(jsonParser)
            return true
         }

         "hru" -> {
            watchHistoryContent.hru = jsonParser.valueAsString?.intern()
            return true
         }

         "id" -> {
            watchHistoryContent.id = JacksonJsoner.tryParseInteger(jsonParser)
            return true
         }

         "imdb_rating" -> {
            // Float keys use tryParseFloat. imdb_rating, ivi_rating_10 and kp_rating are the only
            // float fields handled in this method.
            watchHistoryContent.imdb_rating = JacksonJsoner.tryParseFloat(jsonParser)
            return true
         }

         "is_mobile_package_available" -> {
            watchHistoryContent.is_mobile_package_available = JacksonJsoner.tryParseBoolean(jsonParser)
            return true
         }

         "is_virtual_season" -> {
            // is_virtual_season fills isVirtualSeason.
            watchHistoryContent.isVirtualSeason = JacksonJsoner.tryParseBoolean(jsonParser)
            return true
         }

         "ivi_pseudo_release_date" -> {
            watchHistoryContent.ivi_pseudo_release_date = jsonParser.valueAsString?.intern()
            return true
         }

         "ivi_rating_10" -> {
            watchHistoryContent.ivi_rating_10 = JacksonJsoner.tryParseFloat(jsonParser)
            return true
         }

         "ivi_release_date" -> {
            watchHistoryContent.ivi_release_date = jsonParser.valueAsString?.intern()
            return true
         }

         "ivi_release_info" -> {
            // ivi_release_info reads one ReleaseInfo object. The fields list names its children as
            // ivi_release_info.date_interval_max-date_interval_min.
            watchHistoryContent.ivi_release_info =
               JacksonJsoner.readObject(jsonParser, jsonNode, ReleaseInfo::class.java)
            return true
         }

         "kind" -> {
            watchHistoryContent.kind = JacksonJsoner.tryParseInteger(jsonParser)
            return true
         }

         "kp_rating" -> {
            watchHistoryContent.kp_rating = JacksonJsoner.tryParseFloat(jsonParser)
            return true
         }

         "localizations" -> {
            watchHistoryContent.localizations =
               JacksonJsoner.readArray(
            jsonParser,
            jsonNode,
            DescriptorLocalization::class.java
               )
            return true
         }

         "posters" -> {
            // The JSON key is posters, but the property is poster_originals, and the parcel, clone
            // and toString code all use the property name. In getFieldsParameter the key appears
            // as posters.content_format-id-path-type-url.
            watchHistoryContent.poster_originals =
               JacksonJsoner.readArray(jsonParser, jsonNode, Image::class.java)
            return true
         }

         "preorderable" -> {
            watchHistoryContent.preorderable = JacksonJsoner.tryParseBoolean(jsonParser)
            return true
         }

         "preview" -> {
            watchHistoryContent.preview = JacksonJsoner.readArray(jsonParser, jsonNode, Image::class.java)
            return true
         }

         "productOptions" -> {
            // productOptions is matched with its camelCase key, unlike the snake_case keys around
            // it, and fills the single ProductOptions object.
            watchHistoryContent.productOptions =
               JacksonJsoner.readObject(jsonParser, jsonNode, ProductOptions::class.java)
            return true
         }

         "promo_images" -> {
            watchHistoryContent.promo_images =
               JacksonJsoner.readArray(jsonParser, jsonNode, PromoImage::class.java)
            return true
         }

         "properties" -> {
            watchHistoryContent.properties = JacksonJsoner.readArray(jsonParser, jsonNode, Property::class.java)
            return true
         }

         "purchased_seasons_count" -> {
            watchHistoryContent.purchased_seasons_count = JacksonJsoner.tryParseInteger(jsonParser)
            return true
         }

         "rating" -> {
            watchHistoryContent.rating = JacksonJsoner.readObject(jsonParser, jsonNode, Rating::class.java)
            return true
         }

         "replicas" -> {
            watchHistoryContent.replicas = JacksonJsoner.readIntArray(jsonParser)
            return true
         }

         "replicasProductOptions" -> {
            // replicasProductOptions reads an array whose elements use the same ProductOptions
            // class as productOptions above.
            watchHistoryContent.replicasProductOptions =
               JacksonJsoner.readArray(jsonParser, jsonNode, ProductOptions::class.java)
            return true
         }

         "restrict" -> {
            // restrict is read with readObject and the boxed Integer class, not tryParseInteger,
            // which matches its nullable type elsewhere in this class.
            watchHistoryContent.restrict =
               JacksonJsoner.readObject(jsonParser, jsonNode, Int::class.javaObjectType)
            return true
         }

         "season" -> {
            watchHistoryContent.season = JacksonJsoner.tryParseInteger(jsonParser)
            return true
         }

         "season_title" -> {
            watchHistoryContent.season_title = jsonParser.valueAsString?.intern()
            return true
         }

         "seasons" -> {
            // seasons reads SeasonExtraInfo elements. getFieldsParameter lists their children
            // under seasons. and seasons.ivi_release_info.
            watchHistoryContent.seasons = JacksonJsoner.readArray(jsonParser, jsonNode, SeasonExtraInfo::class.java)
            return true
         }

         "share_link" -> {
            watchHistoryContent.share_link = jsonParser.valueAsString?.intern()
            return true
         }

         "shields" -> {
            watchHistoryContent.shields = JacksonJsoner.readArray(jsonParser, jsonNode, ContentShield::class.java)
            return true
         }

         "subscription_names" -> {
            watchHistoryContent.subscription_names =
               JacksonJsoner.readArray(jsonParser, jsonNode, SubscriptionName::class.java)
            return true
         }

         "subtitles" -> {
            watchHistoryContent.subtitles = JacksonJsoner.readArray(jsonParser, jsonNode, Subtitle::class.java)
            return true
         }

         "synopsis" -> {
            watchHistoryContent.synopsis = jsonParser.valueAsString?.intern()
            return true
         }

         "thumbs" -> {
            // The JSON key thumbs fills thumb_originals, as posters fills poster_originals.
            watchHistoryContent.thumb_originals =
               JacksonJsoner.readArray(jsonParser, jsonNode, Image::class.java)
            return true
         }

         "title" -> {
            watchHistoryContent.title = jsonParser.valueAsString?.intern()
            return true
         }

         "uhd_available" -> {
            watchHistoryContent.tech_uhd_available = JacksonJsoner.tryParseBoolean(jsonParser)
            return true
         }

         "uhd_available_all" -> {
            watchHistoryContent.tech_uhd_available_all = JacksonJsoner.tryParseBoolean(jsonParser)
            return true
         }

         "unavailable_on_current_subsite" -> {
            watchHistoryContent.unavailable_on_current_subsite = JacksonJsoner.tryParseBoolean(jsonParser)
            return true
         }

         "used_to_be_paid" -> {
            watchHistoryContent.used_to_be_paid = JacksonJsoner.tryParseBoolean(jsonParser)
            return true
         }

         "watch_date" -> {
            watchHistoryContent.watch_date = jsonParser.valueAsString?.intern()
            return true
         }

         "watch_time" -> {
            watchHistoryContent.watch_time = JacksonJsoner.tryParseInteger(jsonParser)
            return true
         }

         "year" -> {
            watchHistoryContent.year = JacksonJsoner.tryParseInteger(jsonParser)
            return true
         }

         "years" -> {
            // years is the last recognised key. Each branch above returns true by itself, so
            // control never falls from one branch into the next.
            watchHistoryContent.years = JacksonJsoner.readIntArray(jsonParser)
            return true
         }
      }
      // Reached only when no branch matched. The instance is left untouched, and this method does
      // not advance the parser for the unknown value.
      return false
   }

   /**
    * Builds a debugging string that starts with the fully qualified class tag and lists every
    * field by its property name, in the same order as the other methods. Arrays go through
    * Arrays.toString and nested objects through Objects.toString; both print null as the word
    * null, and string concatenation does the same for null Strings. The result is one long line
    * and can grow large when arrays such as localizations or seasons hold many elements.
    */
   override fun toString(watchHistoryContent: WatchHistoryContent): String {
      // restrict is concatenated directly rather than through Objects.toString, which gives the
      // same text, including null, for a nullable Int.
      return "{ _class_=ru.valvonex.models.content.WatchHistoryContent, tech_3d_available=" + watchHistoryContent.tech_3d_available + ", tech_3d_available_all=" + watchHistoryContent.tech_3d_available_all + ", additional_data=" + java.util.Arrays.toString(
         watchHistoryContent.additional_data
      ) + ", allow_download=" + watchHistoryContent.allow_download + ", badgeName=" + watchHistoryContent.badgeName + ", categories=" + java.util.Arrays.toString(
         watchHistoryContent.categories
      ) + ", compilation=" + Objects.toString(watchHistoryContent.compilation) + ", compilation_title=" + watchHistoryContent.compilation_title + ", content_paid_types=" + java.util.Arrays.toString(
         watchHistoryContent.content_paid_types
      ) + ", country=" + watchHistoryContent.country + ", description=" + watchHistoryContent.description + ", drmOnly=" + watchHistoryContent.drmOnly + ", duration=" + watchHistoryContent.duration + ", duration_minutes=" + watchHistoryContent.duration_minutes + ", tech_dv_available=" + watchHistoryContent.tech_dv_available + ", tech_dv_available_all=" + watchHistoryContent.tech_dv_available_all + ", episode=" + watchHistoryContent.episode + ", episode_count=" + watchHistoryContent.episode_count + ", extra_properties=" + Objects.toString(watchHistoryContent.extra_properties) + ", fake=" + watchHistoryContent.fake + ", tech_full_hd_available=" + watchHistoryContent.tech_full_hd_available + ", tech_full_hd_available_all=" + watchHistoryContent.tech_full_hd_available_all + ", genres=" + java.util.Arrays.toString(
         watchHistoryContent.genres
      ) + ", tech_5_1_available=" + watchHistoryContent.tech_5_1_available + ", has_awards=" + watchHistoryContent.has_awards + ", has_creators=" + watchHistoryContent.has_creators + ", has_reviews=" + watchHistoryContent.has_reviews + ", tech_hd_available=" + watchHistoryContent.tech_hd_available + ", tech_hd_available_all=" + watchHistoryContent.tech_hd_available_all + ", tech_hdr_available=" + watchHistoryContent.tech_hdr_available + ", tech_hdr_available_all=" + watchHistoryContent.tech_hdr_available_all + ", tech_hdr_plus_available=" + watchHistoryContent.tech_hdr_plus_available + ", tech_hdr_plus_available_all=" + watchHistoryContent.tech_hdr_plus_available_all + ", hru=" + watchHistoryContent.hru + ", id=" + watchHistoryContent.id + ", imdb_rating=" + watchHistoryContent.imdb_rating + ", is_mobile_package_available=" + watchHistoryContent.is_mobile_package_available + ", isVirtualSeason=" + watchHistoryContent.isVirtualSeason + ", ivi_pseudo_release_date=" + watchHistoryContent.ivi_pseudo_release_date + ", ivi_rating_10=" + watchHistoryContent.ivi_rating_10 + ", ivi_release_date=" + watchHistoryContent.ivi_release_date + ", ivi_release_info=" + Objects.toString(watchHistoryContent.ivi_release_info) + ", kind=" + watchHistoryContent.kind + ", kp_rating=" + watchHistoryContent.kp_rating + ", localizations=" + java.util.Arrays.toString(
         watchHistoryContent.localizations
      ) + ", poster_originals=" + java.util.Arrays.toString(
         watchHistoryContent.poster_originals
      ) + ", preorderable=" + watchHistoryContent.preorderable + ", preview=" + java.util.Arrays.toString(
         watchHistoryContent.preview
      ) + ", productOptions=" + Objects.toString(watchHistoryContent.productOptions) + ", promo_images=" + java.util.Arrays.toString(
         watchHistoryContent.promo_images
      ) + ", properties=" + java.util.Arrays.toString(
         watchHistoryContent.properties
      ) + ", purchased_seasons_count=" + watchHistoryContent.purchased_seasons_count + ", rating=" + Objects.toString(watchHistoryContent.rating) + ", replicas=" + java.util.Arrays.toString(
         watchHistoryContent.replicas
      ) + ", replicasProductOptions=" + java.util.Arrays.toString(
         watchHistoryContent.replicasProductOptions
      ) + ", restrict=" + watchHistoryContent.restrict + ", season=" + watchHistoryContent.season + ", season_title=" + watchHistoryContent.season_title + ", seasons=" + java.util.Arrays.toString(
         watchHistoryContent.seasons
      ) + ", share_link=" + watchHistoryContent.share_link + ", shields=" + java.util.Arrays.toString(
         watchHistoryContent.shields
      ) + ", subscription_names=" + java.util.Arrays.toString(
         watchHistoryContent.subscription_names
      ) + ", subtitles=" + java.util.Arrays.toString(
         watchHistoryContent.subtitles
      ) + ", synopsis=" + watchHistoryContent.synopsis + ", thumb_originals=" + java.util.Arrays.toString(
         watchHistoryContent.thumb_originals
      ) + ", title=" + watchHistoryContent.title + ", tech_uhd_available=" + watchHistoryContent.tech_uhd_available + ", tech_uhd_available_all=" + watchHistoryContent.tech_uhd_available_all + ", unavailable_on_current_subsite=" + watchHistoryContent.unavailable_on_current_subsite + ", used_to_be_paid=" + watchHistoryContent.used_to_be_paid + ", watch_date=" + watchHistoryContent.watch_date + ", watch_time=" + watchHistoryContent.watch_time + ", year=" + watchHistoryContent.year + ", years=" + java.util.Arrays.toString(
         watchHistoryContent.years
      ) + " }"
   }
}
