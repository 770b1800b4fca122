/*
 * Implements the ObjectMap contract for CardlistContent, so the mapping layer can create, copy,
 * compare, hash, print, write to a Parcel, read from a Parcel, and fill from JSON one key at a
 * time. The Parcel pair is positional: write emits every field in a fixed order with no names or
 * tags, and read takes them back in that same order, so the two methods must always change
 * together. clone, equals, hashCode and toString walk that same field list in the same order, and
 * hashCode folds in exactly the fields equals compares. The JSON read maps one wire key name to
 * one field and reports whether it knew the name, while getFieldsParameter returns a fixed list of
 * wire key names, nested paths included.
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
import ru.valvonex.models.content.CardlistContent
import ru.valvonex.models.content.ContentPaidType
import ru.valvonex.models.content.ContentShield
import ru.valvonex.models.content.DescriptorLocalization
import ru.valvonex.models.content.ExtraProperties
import ru.valvonex.models.content.Image
import ru.valvonex.models.content.Rating
import ru.valvonex.models.content.ReleaseInfo
import ru.valvonex.models.content.SeasonExtraInfo
import ru.valvonex.models.content.Subtitle
import ru.valvonex.models.promo.PromoImage

/**
 * Holds no state of its own, so one instance can serve any number of CardlistContent objects;
 * every method reads or writes only the object or objects passed in.
 */
class CardlistContentObjectMap : ObjectMap<CardlistContent> {
	/**
	 * Builds a fresh object through create and copies each field across. Booleans, numbers and
	 * strings are assigned directly, and strings are immutable, so sharing them between source and
	 * copy changes nothing. Int arrays get a new array from copyOf with the source's own length,
	 * so editing the copy's genres does not touch the source. Arrays of model objects and single
	 * nested objects are handed to Copier together with their class, and how deep that copy goes
	 * is decided inside Copier.
	 */
	override fun clone(source: CardlistContent): CardlistContent {
		val content = create()
		content.tech_3d_available = source.tech_3d_available
		content.tech_3d_available_all = source.tech_3d_available_all
		content.additional_data = Copier.cloneArray(source.additional_data, AdditionalDataInfo::class.java)
		content.allow_download = source.allow_download
		content.badgeName = source.badgeName
		// Example: source categories [5, 12] gives a new array [5, 12] of length 2. A null source
		// stays null rather than becoming an empty array, which keeps equals true between source
		// and copy, because Arrays.equals treats null and empty as different.
		content.categories = if (source.categories == null) null else source.categories!!.copyOf(source.categories!!.size)
		content.content_paid_types = Copier.cloneArray(source.content_paid_types, ContentPaidType::class.java)
		content.country = source.country
		content.description = source.description
		content.drmOnly = source.drmOnly
		content.duration = source.duration
		content.duration_minutes = source.duration_minutes
		content.tech_dv_available = source.tech_dv_available
		content.tech_dv_available_all = source.tech_dv_available_all
		content.episode_count = source.episode_count
		content.extra_properties = Copier.cloneObject(source.extra_properties, ExtraProperties::class.java)
		content.fake = source.fake
		content.tech_full_hd_available = source.tech_full_hd_available
		content.tech_full_hd_available_all = source.tech_full_hd_available_all
		content.genres = if (source.genres == null) null else source.genres!!.copyOf(source.genres!!.size)
		content.tech_5_1_available = source.tech_5_1_available
		content.has_awards = source.has_awards
		content.has_creators = source.has_creators
		content.has_reviews = source.has_reviews
		content.tech_hd_available = source.tech_hd_available
		content.tech_hd_available_all = source.tech_hd_available_all
		content.tech_hdr_available = source.tech_hdr_available
		content.tech_hdr_available_all = source.tech_hdr_available_all
		content.tech_hdr_plus_available = source.tech_hdr_plus_available
		content.tech_hdr_plus_available_all = source.tech_hdr_plus_available_all
		content.hru = source.hru
		content.id = source.id
		content.imdb_rating = source.imdb_rating
		content.is_mobile_package_available = source.is_mobile_package_available
		content.ivi_pseudo_release_date = source.ivi_pseudo_release_date
		content.ivi_rating_10 = source.ivi_rating_10
		content.ivi_release_date = source.ivi_release_date
		content.ivi_release_info = Copier.cloneObject(source.ivi_release_info, ReleaseInfo::class.java)
		content.kind = source.kind
		content.kp_rating = source.kp_rating
		content.localizations = Copier.cloneArray(source.localizations, DescriptorLocalization::class.java)
		content.poster_originals = Copier.cloneArray(source.poster_originals, Image::class.java)
		content.preorderable = source.preorderable
		content.preview = Copier.cloneArray(source.preview, Image::class.java)
		content.productOptions = Copier.cloneObject(source.productOptions, ProductOptions::class.java)
		content.promo_images = Copier.cloneArray(source.promo_images, PromoImage::class.java)
		content.properties = Copier.cloneArray(source.properties, Property::class.java)
		content.purchased_seasons_count = source.purchased_seasons_count
		content.rating = Copier.cloneObject(source.rating, Rating::class.java)
		content.replicas = if (source.replicas == null) null else source.replicas!!.copyOf(source.replicas!!.size)
		content.replicasProductOptions = Copier.cloneArray(source.replicasProductOptions, ProductOptions::class.java)
		// restrict is a boxed nullable Int, so the Integer class from javaObjectType is passed
		// rather than the primitive int class that Int::class.java would give.
		content.restrict = Copier.cloneObject(source.restrict, Int::class.javaObjectType)
		content.seasons = Copier.cloneArray(source.seasons, SeasonExtraInfo::class.java)
		content.share_link = source.share_link
		content.shields = Copier.cloneArray(source.shields, ContentShield::class.java)
		content.subscription_names = Copier.cloneArray(source.subscription_names, SubscriptionName::class.java)
		content.subtitles = Copier.cloneArray(source.subtitles, Subtitle::class.java)
		content.synopsis = source.synopsis
		content.thumb_originals = Copier.cloneArray(source.thumb_originals, Image::class.java)
		content.title = source.title
		content.tech_uhd_available = source.tech_uhd_available
		content.tech_uhd_available_all = source.tech_uhd_available_all
		content.unavailable_on_current_subsite = source.unavailable_on_current_subsite
		content.used_to_be_paid = source.used_to_be_paid
		content.watch_time = source.watch_time
		content.year = source.year
		content.years = if (source.years == null) null else source.years!!.copyOf(source.years!!.size)
		return content
	}

	/**
	 * Returns a new model carrying whatever defaults its own constructor sets; clone starts from
	 * this object and then overwrites every field.
	 */
	override fun create(): CardlistContent {
		return CardlistContent()
	}

	/**
	 * Every slot starts as null and is left for the caller to fill; a negative count throws
	 * NegativeArraySizeException from the array allocation.
	 */
	override fun createArray(count: Int): Array<CardlistContent?> {
		return arrayOfNulls(count)
	}

	override fun equals(obj1: CardlistContent, obj2: CardlistContent): Boolean {
		// Compares field by field and stops at the first mismatch. Primitive fields use ==, while
		// nullable strings and nested objects go through Objects.equals, so two nulls count as
		// equal. Arrays go through Arrays.equals, which compares the lengths and then each element
		// with its own equals; a null array and an empty one count as different. Nested models
		// match only as far as their own equals allows.
		return obj1.tech_3d_available == obj2.tech_3d_available
				&& obj1.tech_3d_available_all == obj2.tech_3d_available_all
				&& Arrays.equals(obj1.additional_data, obj2.additional_data)
				&& obj1.allow_download == obj2.allow_download && Objects.equals(obj1.badgeName, obj2.badgeName)
				&& Arrays.equals(obj1.categories, obj2.categories)
				&& Arrays.equals(obj1.content_paid_types, obj2.content_paid_types) && obj1.country == obj2.country
				&& Objects.equals(obj1.description, obj2.description) && obj1.drmOnly == obj2.drmOnly
				&& Objects.equals(obj1.duration, obj2.duration) && obj1.duration_minutes == obj2.duration_minutes
				&& obj1.tech_dv_available == obj2.tech_dv_available
				&& obj1.tech_dv_available_all == obj2.tech_dv_available_all && obj1.episode_count == obj2.episode_count
				&& Objects.equals(obj1.extra_properties, obj2.extra_properties) && obj1.fake == obj2.fake
				&& obj1.tech_full_hd_available == obj2.tech_full_hd_available
				&& obj1.tech_full_hd_available_all == obj2.tech_full_hd_available_all
				&& Arrays.equals(obj1.genres, obj2.genres) && obj1.tech_5_1_available == obj2.tech_5_1_available
				&& obj1.has_awards == obj2.has_awards && obj1.has_creators == obj2.has_creators
				&& obj1.has_reviews == obj2.has_reviews && obj1.tech_hd_available == obj2.tech_hd_available
				&& obj1.tech_hd_available_all == obj2.tech_hd_available_all
				&& obj1.tech_hdr_available == obj2.tech_hdr_available
				&& obj1.tech_hdr_available_all == obj2.tech_hdr_available_all
				&& obj1.tech_hdr_plus_available == obj2.tech_hdr_plus_available
				&& obj1.tech_hdr_plus_available_all == obj2.tech_hdr_plus_available_all
				&& Objects.equals(obj1.hru, obj2.hru) && obj1.id == obj2.id && obj1.imdb_rating == obj2.imdb_rating
				&& obj1.is_mobile_package_available == obj2.is_mobile_package_available
				&& Objects.equals(obj1.ivi_pseudo_release_date, obj2.ivi_pseudo_release_date)
				&& obj1.ivi_rating_10 == obj2.ivi_rating_10
				&& Objects.equals(obj1.ivi_release_date, obj2.ivi_release_date)
				&& Objects.equals(obj1.ivi_release_info, obj2.ivi_release_info) && obj1.kind == obj2.kind
				&& obj1.kp_rating == obj2.kp_rating && Arrays.equals(obj1.localizations, obj2.localizations)
				&& Arrays.equals(obj1.poster_originals, obj2.poster_originals) && obj1.preorderable == obj2.preorderable
				&& Arrays.equals(obj1.preview, obj2.preview) && Objects.equals(obj1.productOptions, obj2.productOptions)
				&& Arrays.equals(obj1.promo_images, obj2.promo_images)
				&& Arrays.equals(obj1.properties, obj2.properties)
				&& obj1.purchased_seasons_count == obj2.purchased_seasons_count
				&& Objects.equals(obj1.rating, obj2.rating) && Arrays.equals(obj1.replicas, obj2.replicas)
				&& Arrays.equals(obj1.replicasProductOptions, obj2.replicasProductOptions)
				&& Objects.equals(obj1.restrict, obj2.restrict) && Arrays.equals(obj1.seasons, obj2.seasons)
				&& Objects.equals(obj1.share_link, obj2.share_link) && Arrays.equals(obj1.shields, obj2.shields)
				&& Arrays.equals(obj1.subscription_names, obj2.subscription_names)
				&& Arrays.equals(obj1.subtitles, obj2.subtitles) && Objects.equals(obj1.synopsis, obj2.synopsis)
				&& Arrays.equals(obj1.thumb_originals, obj2.thumb_originals) && Objects.equals(obj1.title, obj2.title)
				&& obj1.tech_uhd_available == obj2.tech_uhd_available
				&& obj1.tech_uhd_available_all == obj2.tech_uhd_available_all
				&& obj1.unavailable_on_current_subsite == obj2.unavailable_on_current_subsite
				&& obj1.used_to_be_paid == obj2.used_to_be_paid && obj1.watch_time == obj2.watch_time
				&& obj1.year == obj2.year && Arrays.equals(obj1.years, obj2.years)
	}

	/**
	 * Folds each field into a running value with the 31-multiplier scheme, in the same order as
	 * equals, and lets Int overflow wrap silently. The fields taken are exactly the ones equals
	 * compares, so objects that equals calls equal get the same hash, provided the nested classes
	 * keep their own equals and hashCode in step.
	 */
	override fun hashCode(obj: CardlistContent): Int {
		// Float ratings are truncated to Int rather than hashed
		var hash = 1
		// Booleans add 1231 for true and 1237 for false, the same values
		// java.lang.Boolean.hashCode uses. Worked start: the hash begins at 1, tech_3d_available
		// true gives 1*31+1231 = 1262, and tech_3d_available_all false then gives 1262*31+1237 =
		// 40359.
		hash = hash * 31 + (if (obj.tech_3d_available) 1231 else 1237)
		hash = hash * 31 + (if (obj.tech_3d_available_all) 1231 else 1237)
		// Arrays.hashCode returns 0 for a null array, so with additional_data null the running
		// value 40359 from the example becomes 40359*31+0 = 1251129.
		hash = hash * 31 + Arrays.hashCode(obj.additional_data)
		hash = hash * 31 + (if (obj.allow_download) 1231 else 1237)
		hash = hash * 31 + Objects.hashCode(obj.badgeName)
		hash = hash * 31 + Arrays.hashCode(obj.categories)
		hash = hash * 31 + Arrays.hashCode(obj.content_paid_types)
		// Int fields are added unchanged, so an Int's value is its own contribution; for example,
		// country 7 adds 7 after the multiply.
		hash = hash * 31 + obj.country
		hash = hash * 31 + Objects.hashCode(obj.description)
		hash = hash * 31 + (if (obj.drmOnly) 1231 else 1237)
		hash = hash * 31 + Objects.hashCode(obj.duration)
		hash = hash * 31 + obj.duration_minutes
		hash = hash * 31 + (if (obj.tech_dv_available) 1231 else 1237)
		hash = hash * 31 + (if (obj.tech_dv_available_all) 1231 else 1237)
		hash = hash * 31 + obj.episode_count
		hash = hash * 31 + Objects.hashCode(obj.extra_properties)
		hash = hash * 31 + (if (obj.fake) 1231 else 1237)
		hash = hash * 31 + (if (obj.tech_full_hd_available) 1231 else 1237)
		hash = hash * 31 + (if (obj.tech_full_hd_available_all) 1231 else 1237)
		hash = hash * 31 + Arrays.hashCode(obj.genres)
		hash = hash * 31 + (if (obj.tech_5_1_available) 1231 else 1237)
		hash = hash * 31 + (if (obj.has_awards) 1231 else 1237)
		hash = hash * 31 + (if (obj.has_creators) 1231 else 1237)
		hash = hash * 31 + (if (obj.has_reviews) 1231 else 1237)
		hash = hash * 31 + (if (obj.tech_hd_available) 1231 else 1237)
		hash = hash * 31 + (if (obj.tech_hd_available_all) 1231 else 1237)
		hash = hash * 31 + (if (obj.tech_hdr_available) 1231 else 1237)
		hash = hash * 31 + (if (obj.tech_hdr_available_all) 1231 else 1237)
		hash = hash * 31 + (if (obj.tech_hdr_plus_available) 1231 else 1237)
		hash = hash * 31 + (if (obj.tech_hdr_plus_available_all) 1231 else 1237)
		hash = hash * 31 + Objects.hashCode(obj.hru)
		hash = hash * 31 + obj.id
		// toInt rounds toward zero: 7.9 and 7.1 both add 7, and -0.5 adds 0. Nearby ratings
		// therefore share a contribution, but equal ratings still always hash alike.
		hash = hash * 31 + obj.imdb_rating.toInt()
		hash = hash * 31 + (if (obj.is_mobile_package_available) 1231 else 1237)
		hash = hash * 31 + Objects.hashCode(obj.ivi_pseudo_release_date)
		hash = hash * 31 + obj.ivi_rating_10.toInt()
		hash = hash * 31 + Objects.hashCode(obj.ivi_release_date)
		hash = hash * 31 + Objects.hashCode(obj.ivi_release_info)
		hash = hash * 31 + obj.kind
		hash = hash * 31 + obj.kp_rating.toInt()
		hash = hash * 31 + Arrays.hashCode(obj.localizations)
		hash = hash * 31 + Arrays.hashCode(obj.poster_originals)
		hash = hash * 31 + (if (obj.preorderable) 1231 else 1237)
		hash = hash * 31 + Arrays.hashCode(obj.preview)
		hash = hash * 31 + Objects.hashCode(obj.productOptions)
		hash = hash * 31 + Arrays.hashCode(obj.promo_images)
		hash = hash * 31 + Arrays.hashCode(obj.properties)
		hash = hash * 31 + obj.purchased_seasons_count
		hash = hash * 31 + Objects.hashCode(obj.rating)
		hash = hash * 31 + Arrays.hashCode(obj.replicas)
		hash = hash * 31 + Arrays.hashCode(obj.replicasProductOptions)
		// Objects.hashCode gives 0 for a null restrict and the Int's own value otherwise, so a
		// restrict of 12 adds 12.
		hash = hash * 31 + Objects.hashCode(obj.restrict)
		hash = hash * 31 + Arrays.hashCode(obj.seasons)
		hash = hash * 31 + Objects.hashCode(obj.share_link)
		hash = hash * 31 + Arrays.hashCode(obj.shields)
		hash = hash * 31 + Arrays.hashCode(obj.subscription_names)
		hash = hash * 31 + Arrays.hashCode(obj.subtitles)
		hash = hash * 31 + Objects.hashCode(obj.synopsis)
		hash = hash * 31 + Arrays.hashCode(obj.thumb_originals)
		hash = hash * 31 + Objects.hashCode(obj.title)
		hash = hash * 31 + (if (obj.tech_uhd_available) 1231 else 1237)
		hash = hash * 31 + (if (obj.tech_uhd_available_all) 1231 else 1237)
		hash = hash * 31 + (if (obj.unavailable_on_current_subsite) 1231 else 1237)
		hash = hash * 31 + (if (obj.used_to_be_paid) 1231 else 1237)
		hash = hash * 31 + obj.watch_time
		hash = hash * 31 + obj.year
		hash = hash * 31 + Arrays.hashCode(obj.years)
		return hash
	}

	/**
	 * Fills obj from the parcel strictly by position, with no names or markers read, so the
	 * sequence here must mirror write line for line. Reading a field out of turn, or adding a
	 * field to only one of the two methods, shifts every later read onto the wrong data. Every
	 * field of obj is overwritten, and nothing is reset beforehand.
	 */
	override fun read(obj: CardlistContent, parcel: Parcel) {
		// Booleans go through Serializer.readBoolean, paired with Serializer.writeBoolean on the
		// write side, so the encoding lives in Serializer and both sides must keep using it.
		obj.tech_3d_available = Serializer.readBoolean(parcel)
		obj.tech_3d_available_all = Serializer.readBoolean(parcel)
		// Model arrays are read with their element class so Serializer can build elements of that
		// type; the class passed here must match the one write passes at the same position.
		obj.additional_data = Serializer.readArray(parcel, AdditionalDataInfo::class.java)
		obj.allow_download = Serializer.readBoolean(parcel)
		// intern() makes equal strings read from many parcels share one instance, and ?. keeps a
		// null string null instead of calling intern on it.
		obj.badgeName = parcel.readString()?.intern()
		// categories is read as an int array, paired with Serializer.writeIntArray at the same
		// position in write.
		obj.categories = Serializer.readIntArray(parcel)
		// Enum arrays have their own read path, paired with writeEnumArray and separate from
		// readArray, which is used for model arrays.
		obj.content_paid_types = Serializer.readEnumArray(parcel, ContentPaidType::class.java)
		obj.country = parcel.readInt()
		obj.description = parcel.readString()?.intern()
		obj.drmOnly = Serializer.readBoolean(parcel)
		obj.duration = parcel.readString()?.intern()
		obj.duration_minutes = parcel.readInt()
		obj.tech_dv_available = Serializer.readBoolean(parcel)
		obj.tech_dv_available_all = Serializer.readBoolean(parcel)
		obj.episode_count = parcel.readInt()
		// Single nested models use Serializer.read with the target class and pair with
		// Serializer.write at the same position.
		obj.extra_properties = Serializer.read(parcel, ExtraProperties::class.java)
		obj.fake = Serializer.readBoolean(parcel)
		obj.tech_full_hd_available = Serializer.readBoolean(parcel)
		obj.tech_full_hd_available_all = Serializer.readBoolean(parcel)
		obj.genres = Serializer.readIntArray(parcel)
		obj.tech_5_1_available = Serializer.readBoolean(parcel)
		obj.has_awards = Serializer.readBoolean(parcel)
		obj.has_creators = Serializer.readBoolean(parcel)
		obj.has_reviews = Serializer.readBoolean(parcel)
		obj.tech_hd_available = Serializer.readBoolean(parcel)
		obj.tech_hd_available_all = Serializer.readBoolean(parcel)
		obj.tech_hdr_available = Serializer.readBoolean(parcel)
		obj.tech_hdr_available_all = Serializer.readBoolean(parcel)
		obj.tech_hdr_plus_available = Serializer.readBoolean(parcel)
		obj.tech_hdr_plus_available_all = Serializer.readBoolean(parcel)
		obj.hru = parcel.readString()?.intern()
		obj.id = parcel.readInt()
		// imdb_rating, ivi_rating_10 and kp_rating are raw floats in the parcel, each paired with
		// a writeFloat at the same position.
		obj.imdb_rating = parcel.readFloat()
		obj.is_mobile_package_available = Serializer.readBoolean(parcel)
		obj.ivi_pseudo_release_date = parcel.readString()?.intern()
		obj.ivi_rating_10 = parcel.readFloat()
		obj.ivi_release_date = parcel.readString()?.intern()
		obj.ivi_release_info = Serializer.read(parcel, ReleaseInfo::class.java)
		obj.kind = parcel.readInt()
		obj.kp_rating = parcel.readFloat()
		obj.localizations = Serializer.readArray(parcel, DescriptorLocalization::class.java)
		obj.poster_originals = Serializer.readArray(parcel, Image::class.java)
		obj.preorderable = Serializer.readBoolean(parcel)
		obj.preview = Serializer.readArray(parcel, Image::class.java)
		obj.productOptions = Serializer.read(parcel, ProductOptions::class.java)
		obj.promo_images = Serializer.readArray(parcel, PromoImage::class.java)
		obj.properties = Serializer.readArray(parcel, Property::class.java)
		obj.purchased_seasons_count = parcel.readInt()
		obj.rating = Serializer.read(parcel, Rating::class.java)
		obj.replicas = Serializer.readIntArray(parcel)
		obj.replicasProductOptions = Serializer.readArray(parcel, ProductOptions::class.java)
		// restrict uses the generic Serializer.read with the boxed Integer class rather than
		// readInt, matching the Serializer.write call in write.
		obj.restrict = Serializer.read(parcel, Int::class.javaObjectType)
		obj.seasons = Serializer.readArray(parcel, SeasonExtraInfo::class.java)
		obj.share_link = parcel.readString()?.intern()
		obj.shields = Serializer.readArray(parcel, ContentShield::class.java)
		obj.subscription_names = Serializer.readArray(parcel, SubscriptionName::class.java)
		obj.subtitles = Serializer.readArray(parcel, Subtitle::class.java)
		obj.synopsis = parcel.readString()?.intern()
		obj.thumb_originals = Serializer.readArray(parcel, Image::class.java)
		obj.title = parcel.readString()?.intern()
		obj.tech_uhd_available = Serializer.readBoolean(parcel)
		obj.tech_uhd_available_all = Serializer.readBoolean(parcel)
		obj.unavailable_on_current_subsite = Serializer.readBoolean(parcel)
		obj.used_to_be_paid = Serializer.readBoolean(parcel)
		obj.watch_time = parcel.readInt()
		obj.year = parcel.readInt()
		// years is the last field read, and write also ends on it, so any new field must be
		// appended after it in both methods.
		obj.years = Serializer.readIntArray(parcel)
	}

	/**
	 * Field order here matches clone, equals, hashCode, read and write. Strings are appended as
	 * they are, with no quoting or escaping, so a title containing ", " cannot be told apart from
	 * a field separator in the output.
	 */
	override fun toString(obj: CardlistContent): String {
		// The output starts with a _class_ entry naming the model, then lists every field as
		// name=value. Example start: "{ _class_=ru.valvonex.models.content.CardlistContent,
		// tech_3d_available=true, ...". Null strings, arrays and objects print as "null" through
		// StringBuilder, Arrays.toString and Objects.toString, so nothing here throws on null.
		val builder = StringBuilder("{ _class_=ru.valvonex.models.content.CardlistContent, tech_3d_available=")
		builder.append(obj.tech_3d_available)
		builder.append(", tech_3d_available_all=")
		builder.append(obj.tech_3d_available_all)
		builder.append(", additional_data=")
		// Arrays.toString lists the elements in square brackets separated by ", ", each through
		// its own toString; for example, categories [5, 12] prints as [5, 12].
		builder.append(Arrays.toString(obj.additional_data))
		builder.append(", allow_download=")
		builder.append(obj.allow_download)
		builder.append(", badgeName=")
		builder.append(obj.badgeName)
		builder.append(", categories=")
		builder.append(Arrays.toString(obj.categories))
		builder.append(", content_paid_types=")
		builder.append(Arrays.toString(obj.content_paid_types))
		builder.append(", country=")
		builder.append(obj.country)
		builder.append(", description=")
		builder.append(obj.description)
		builder.append(", drmOnly=")
		builder.append(obj.drmOnly)
		builder.append(", duration=")
		builder.append(obj.duration)
		builder.append(", duration_minutes=")
		builder.append(obj.duration_minutes)
		builder.append(", tech_dv_available=")
		builder.append(obj.tech_dv_available)
		builder.append(", tech_dv_available_all=")
		builder.append(obj.tech_dv_available_all)
		builder.append(", episode_count=")
		builder.append(obj.episode_count)
		builder.append(", extra_properties=")
		// Nested models print through their own toString, so how much detail they show is set by
		// those classes.
		builder.append(Objects.toString(obj.extra_properties))
		builder.append(", fake=")
		builder.append(obj.fake)
		builder.append(", tech_full_hd_available=")
		builder.append(obj.tech_full_hd_available)
		builder.append(", tech_full_hd_available_all=")
		builder.append(obj.tech_full_hd_available_all)
		builder.append(", genres=")
		builder.append(Arrays.toString(obj.genres))
		builder.append(", tech_5_1_available=")
		builder.append(obj.tech_5_1_available)
		builder.append(", has_awards=")
		builder.append(obj.has_awards)
		builder.append(", has_creators=")
		builder.append(obj.has_creators)
		builder.append(", has_reviews=")
		builder.append(obj.has_reviews)
		builder.append(", tech_hd_available=")
		builder.append(obj.tech_hd_available)
		builder.append(", tech_hd_available_all=")
		builder.append(obj.tech_hd_available_all)
		builder.append(", tech_hdr_available=")
		builder.append(obj.tech_hdr_available)
		builder.append(", tech_hdr_available_all=")
		builder.append(obj.tech_hdr_available_all)
		builder.append(", tech_hdr_plus_available=")
		builder.append(obj.tech_hdr_plus_available)
		builder.append(", tech_hdr_plus_available_all=")
		builder.append(obj.tech_hdr_plus_available_all)
		builder.append(", hru=")
		builder.append(obj.hru)
		builder.append(", id=")
		builder.append(obj.id)
		builder.append(", imdb_rating=")
		builder.append(obj.imdb_rating)
		builder.append(", is_mobile_package_available=")
		builder.append(obj.is_mobile_package_available)
		builder.append(", ivi_pseudo_release_date=")
		builder.append(obj.ivi_pseudo_release_date)
		builder.append(", ivi_rating_10=")
		builder.append(obj.ivi_rating_10)
		builder.append(", ivi_release_date=")
		builder.append(obj.ivi_release_date)
		builder.append(", ivi_release_info=")
		builder.append(Objects.toString(obj.ivi_release_info))
		builder.append(", kind=")
		builder.append(obj.kind)
		builder.append(", kp_rating=")
		builder.append(obj.kp_rating)
		builder.append(", localizations=")
		builder.append(Arrays.toString(obj.localizations))
		builder.append(", poster_originals=")
		builder.append(Arrays.toString(obj.poster_originals))
		builder.append(", preorderable=")
		builder.append(obj.preorderable)
		builder.append(", preview=")
		builder.append(Arrays.toString(obj.preview))
		builder.append(", productOptions=")
		builder.append(Objects.toString(obj.productOptions))
		builder.append(", promo_images=")
		builder.append(Arrays.toString(obj.promo_images))
		builder.append(", properties=")
		builder.append(Arrays.toString(obj.properties))
		builder.append(", purchased_seasons_count=")
		builder.append(obj.purchased_seasons_count)
		builder.append(", rating=")
		builder.append(Objects.toString(obj.rating))
		builder.append(", replicas=")
		builder.append(Arrays.toString(obj.replicas))
		builder.append(", replicasProductOptions=")
		builder.append(Arrays.toString(obj.replicasProductOptions))
		builder.append(", restrict=")
		builder.append(Objects.toString(obj.restrict))
		builder.append(", seasons=")
		builder.append(Arrays.toString(obj.seasons))
		builder.append(", share_link=")
		builder.append(obj.share_link)
		builder.append(", shields=")
		builder.append(Arrays.toString(obj.shields))
		builder.append(", subscription_names=")
		builder.append(Arrays.toString(obj.subscription_names))
		builder.append(", subtitles=")
		builder.append(Arrays.toString(obj.subtitles))
		builder.append(", synopsis=")
		builder.append(obj.synopsis)
		builder.append(", thumb_originals=")
		builder.append(Arrays.toString(obj.thumb_originals))
		builder.append(", title=")
		builder.append(obj.title)
		builder.append(", tech_uhd_available=")
		builder.append(obj.tech_uhd_available)
		builder.append(", tech_uhd_available_all=")
		builder.append(obj.tech_uhd_available_all)
		builder.append(", unavailable_on_current_subsite=")
		builder.append(obj.unavailable_on_current_subsite)
		builder.append(", used_to_be_paid=")
		builder.append(obj.used_to_be_paid)
		builder.append(", watch_time=")
		builder.append(obj.watch_time)
		builder.append(", year=")
		builder.append(obj.year)
		builder.append(", years=")
		builder.append(Arrays.toString(obj.years))
		// Closes the brace opened by the builder's initial text, so the output ends as "...,
		// years=[...] }".
		builder.append(" }")
		return builder.toString()
	}

	/**
	 * Writes every field in the order read expects, with no names or tags, so together the two
	 * sequences are the parcel format. Strings go straight to parcel.writeString and come back
	 * through readString. Booleans, int arrays, enum arrays, model arrays and nested models go
	 * through Serializer, so both sides share its encoding.
	 */
	override fun write(obj: CardlistContent, parcel: Parcel) {
		Serializer.writeBoolean(parcel, obj.tech_3d_available)
		Serializer.writeBoolean(parcel, obj.tech_3d_available_all)
		Serializer.writeArray(parcel, obj.additional_data, AdditionalDataInfo::class.java)
		Serializer.writeBoolean(parcel, obj.allow_download)
		parcel.writeString(obj.badgeName)
		Serializer.writeIntArray(parcel, obj.categories)
		// The enum class is passed alongside the array and must match the class readEnumArray
		// receives at the same position.
		Serializer.writeEnumArray(parcel, obj.content_paid_types, ContentPaidType::class.java)
		parcel.writeInt(obj.country)
		parcel.writeString(obj.description)
		Serializer.writeBoolean(parcel, obj.drmOnly)
		parcel.writeString(obj.duration)
		parcel.writeInt(obj.duration_minutes)
		Serializer.writeBoolean(parcel, obj.tech_dv_available)
		Serializer.writeBoolean(parcel, obj.tech_dv_available_all)
		parcel.writeInt(obj.episode_count)
		// Single nested models go through Serializer.write with their class, paired with
		// Serializer.read at the same position in read.
		Serializer.write(parcel, obj.extra_properties, ExtraProperties::class.java)
		Serializer.writeBoolean(parcel, obj.fake)
		Serializer.writeBoolean(parcel, obj.tech_full_hd_available)
		Serializer.writeBoolean(parcel, obj.tech_full_hd_available_all)
		Serializer.writeIntArray(parcel, obj.genres)
		Serializer.writeBoolean(parcel, obj.tech_5_1_available)
		Serializer.writeBoolean(parcel, obj.has_awards)
		Serializer.writeBoolean(parcel, obj.has_creators)
		Serializer.writeBoolean(parcel, obj.has_reviews)
		Serializer.writeBoolean(parcel, obj.tech_hd_available)
		Serializer.writeBoolean(parcel, obj.tech_hd_available_all)
		Serializer.writeBoolean(parcel, obj.tech_hdr_available)
		Serializer.writeBoolean(parcel, obj.tech_hdr_available_all)
		Serializer.writeBoolean(parcel, obj.tech_hdr_plus_available)
		Serializer.writeBoolean(parcel, obj.tech_hdr_plus_available_all)
		parcel.writeString(obj.hru)
		parcel.writeInt(obj.id)
		parcel.writeFloat(obj.imdb_rating)
		Serializer.writeBoolean(parcel, obj.is_mobile_package_available)
		parcel.writeString(obj.ivi_pseudo_release_date)
		parcel.writeFloat(obj.ivi_rating_10)
		parcel.writeString(obj.ivi_release_date)
		Serializer.write(parcel, obj.ivi_release_info, ReleaseInfo::class.java)
		parcel.writeInt(obj.kind)
		parcel.writeFloat(obj.kp_rating)
		Serializer.writeArray(parcel, obj.localizations, DescriptorLocalization::class.java)
		Serializer.writeArray(parcel, obj.poster_originals, Image::class.java)
		Serializer.writeBoolean(parcel, obj.preorderable)
		Serializer.writeArray(parcel, obj.preview, Image::class.java)
		Serializer.write(parcel, obj.productOptions, ProductOptions::class.java)
		Serializer.writeArray(parcel, obj.promo_images, PromoImage::class.java)
		Serializer.writeArray(parcel, obj.properties, Property::class.java)
		parcel.writeInt(obj.purchased_seasons_count)
		Serializer.write(parcel, obj.rating, Rating::class.java)
		Serializer.writeIntArray(parcel, obj.replicas)
		Serializer.writeArray(parcel, obj.replicasProductOptions, ProductOptions::class.java)
		// restrict is written with the boxed Integer class rather than writeInt, matching the
		// Serializer.read call in read.
		Serializer.write(parcel, obj.restrict, Int::class.javaObjectType)
		Serializer.writeArray(parcel, obj.seasons, SeasonExtraInfo::class.java)
		parcel.writeString(obj.share_link)
		Serializer.writeArray(parcel, obj.shields, ContentShield::class.java)
		Serializer.writeArray(parcel, obj.subscription_names, SubscriptionName::class.java)
		Serializer.writeArray(parcel, obj.subtitles, Subtitle::class.java)
		parcel.writeString(obj.synopsis)
		Serializer.writeArray(parcel, obj.thumb_originals, Image::class.java)
		parcel.writeString(obj.title)
		Serializer.writeBoolean(parcel, obj.tech_uhd_available)
		Serializer.writeBoolean(parcel, obj.tech_uhd_available_all)
		Serializer.writeBoolean(parcel, obj.unavailable_on_current_subsite)
		Serializer.writeBoolean(parcel, obj.used_to_be_paid)
		parcel.writeInt(obj.watch_time)
		parcel.writeInt(obj.year)
		// years is written last, and read likewise ends on it.
		Serializer.writeIntArray(parcel, obj.years)
	}

	/**
	 * Handles one JSON key: the name picks a field, the parser supplies the value, and the method
	 * returns true if it took the key. Key names follow the JSON spelling, and several differ from
	 * the Kotlin field names; for example, badge_name fills badgeName, posters fills
	 * poster_originals and has_5_1 fills tech_5_1_available. source is passed only to the
	 * readObject and readArray calls for nested models, while scalar keys read from json alone. An
	 * IOException from the parser is not caught and passes out unchanged.
	 */
	@Throws(IOException::class)
	override fun read(fieldName: String, obj: CardlistContent, json: JsonParser, source: JsonNode?): Boolean {
		// Each branch assigns exactly one field and returns at once, so a key sets at most one
		// field. The order of the branches has no effect, because every name is distinct.
		when (fieldName) {
			"hdr10_available_all" -> {
				// The hdr10 keys map to the tech_hdr fields: hdr10_available_all sets
				// tech_hdr_available_all, and the hdr10plus keys further down set the
				// tech_hdr_plus pair.
				obj.tech_hdr_available_all = JacksonJsoner.tryParseBoolean(json)
				return true
			}
			"duration" -> {
				// Jackson's valueAsString returns null for a JSON null, and ?. carries that null
				// through; interning matches what the parcel read does for strings.
				obj.duration = json.valueAsString?.intern()
				return true
			}
			"share_link" -> {
				obj.share_link = json.valueAsString?.intern()
				return true
			}
			"description" -> {
				obj.description = json.valueAsString?.intern()
				return true
			}
			"hdr10plus_available" -> {
				obj.tech_hdr_plus_available = JacksonJsoner.tryParseBoolean(json)
				return true
			}
			"fullhd_available" -> {
				obj.tech_full_hd_available = JacksonJsoner.tryParseBoolean(json)
				return true
			}
			"extra_properties" -> {
				// Nested models are built by JacksonJsoner.readObject from the target class and
				// the source node, and the result replaces any earlier value of the field.
				obj.extra_properties = JacksonJsoner.readObject(json, source, ExtraProperties::class.java)
				return true
			}
			"ivi_release_date" -> {
				obj.ivi_release_date = json.valueAsString?.intern()
				return true
			}
			"ivi_release_info" -> {
				obj.ivi_release_info = JacksonJsoner.readObject(json, source, ReleaseInfo::class.java)
				return true
			}
			"episode_count" -> {
				// Integer keys go through tryParseInteger into non-null Int fields; what comes
				// back for a missing or non-numeric value is decided inside JacksonJsoner.
				obj.episode_count = JacksonJsoner.tryParseInteger(json)
				return true
			}
			"subscription_names" -> {
				obj.subscription_names = JacksonJsoner.readArray(json, source, SubscriptionName::class.java)
				return true
			}
			"productOptions" -> {
				obj.productOptions = JacksonJsoner.readObject(json, source, ProductOptions::class.java)
				return true
			}
			"genres" -> {
				// Int arrays are read from the parser alone, without the source node.
				obj.genres = JacksonJsoner.readIntArray(json)
				return true
			}
			"has_creators" -> {
				obj.has_creators = JacksonJsoner.tryParseBoolean(json)
				return true
			}
			"hd_available" -> {
				obj.tech_hd_available = JacksonJsoner.tryParseBoolean(json)
				return true
			}
			"uhd_available" -> {
				obj.tech_uhd_available = JacksonJsoner.tryParseBoolean(json)
				return true
			}
			"rating" -> {
				obj.rating = JacksonJsoner.readObject(json, source, Rating::class.java)
				return true
			}
			"properties" -> {
				obj.properties = JacksonJsoner.readArray(json, source, Property::class.java)
				return true
			}
			"dv_available_all" -> {
				obj.tech_dv_available_all = JacksonJsoner.tryParseBoolean(json)
				return true
			}
			"thumbs" -> {
				// thumbs fills thumb_originals, and getFieldsParameter requests
				// thumbs.content_format-id-path-type-url for its elements.
				obj.thumb_originals = JacksonJsoner.readArray(json, source, Image::class.java)
				return true
			}
			"unavailable_on_current_subsite" -> {
				obj.unavailable_on_current_subsite = JacksonJsoner.tryParseBoolean(json)
				return true
			}
			"hdr10_available" -> {
				obj.tech_hdr_available = JacksonJsoner.tryParseBoolean(json)
				return true
			}
			"kp_rating" -> {
				// Ratings go through tryParseFloat into the same three Float fields that the
				// parcel stores as raw floats.
				obj.kp_rating = JacksonJsoner.tryParseFloat(json)
				return true
			}
			"ivi_pseudo_release_date" -> {
				obj.ivi_pseudo_release_date = json.valueAsString?.intern()
				return true
			}
			"uhd_available_all" -> {
				obj.tech_uhd_available_all = JacksonJsoner.tryParseBoolean(json)
				return true
			}
			"drm_only" -> {
				// drm_only sets drmOnly, one of the keys whose JSON and Kotlin spellings differ.
				obj.drmOnly = JacksonJsoner.tryParseBoolean(json)
				return true
			}
			"replicas" -> {
				obj.replicas = JacksonJsoner.readIntArray(json)
				return true
			}
			"posters" -> {
				// posters fills poster_originals with Image elements, the same element class used
				// for preview and thumbs.
				obj.poster_originals = JacksonJsoner.readArray(json, source, Image::class.java)
				return true
			}
			"allow_download" -> {
				obj.allow_download = JacksonJsoner.tryParseBoolean(json)
				return true
			}
			"restrict" -> {
				// restrict is read as a nested object of the boxed Integer class rather than
				// through tryParseInteger, so it lands in the nullable field the same way the
				// parcel and clone paths treat it.
				obj.restrict = JacksonJsoner.readObject(json, source, Int::class.javaObjectType)
				return true
			}
			"preview" -> {
				obj.preview = JacksonJsoner.readArray(json, source, Image::class.java)
				return true
			}
			"hdr10plus_available_all" -> {
				obj.tech_hdr_plus_available_all = JacksonJsoner.tryParseBoolean(json)
				return true
			}
			"is_mobile_package_available" -> {
				obj.is_mobile_package_available = JacksonJsoner.tryParseBoolean(json)
				return true
			}
			"content_paid_types" -> {
				// Enum arrays use readEnumArray with the enum class and, like int arrays, do not
				// take the source node.
				obj.content_paid_types = JacksonJsoner.readEnumArray(json, ContentPaidType::class.java)
				return true
			}
			"preorderable" -> {
				obj.preorderable = JacksonJsoner.tryParseBoolean(json)
				return true
			}
			"additional_data" -> {
				obj.additional_data = JacksonJsoner.readArray(json, source, AdditionalDataInfo::class.java)
				return true
			}
			"watch_time" -> {
				obj.watch_time = JacksonJsoner.tryParseInteger(json)
				return true
			}
			"purchased_seasons_count" -> {
				obj.purchased_seasons_count = JacksonJsoner.tryParseInteger(json)
				return true
			}
			"hd_available_all" -> {
				obj.tech_hd_available_all = JacksonJsoner.tryParseBoolean(json)
				return true
			}
			"id" -> {
				obj.id = JacksonJsoner.tryParseInteger(json)
				return true
			}
			"hru" -> {
				obj.hru = json.valueAsString?.intern()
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
				obj.title = json.valueAsString?.intern()
				return true
			}
			"years" -> {
				obj.years = JacksonJsoner.readIntArray(json)
				return true
			}
			"replicasProductOptions" -> {
				obj.replicasProductOptions = JacksonJsoner.readArray(json, source, ProductOptions::class.java)
				return true
			}
			"promo_images" -> {
				obj.promo_images = JacksonJsoner.readArray(json, source, PromoImage::class.java)
				return true
			}
			"duration_minutes" -> {
				obj.duration_minutes = JacksonJsoner.tryParseInteger(json)
				return true
			}
			"dv_available" -> {
				obj.tech_dv_available = JacksonJsoner.tryParseBoolean(json)
				return true
			}
			"subtitles" -> {
				obj.subtitles = JacksonJsoner.readArray(json, source, Subtitle::class.java)
				return true
			}
			"localizations" -> {
				obj.localizations = JacksonJsoner.readArray(json, source, DescriptorLocalization::class.java)
				return true
			}
			"has_5_1" -> {
				// has_5_1 sets tech_5_1_available, and unlike the other tech flags this one has no
				// _all companion in this model.
				obj.tech_5_1_available = JacksonJsoner.tryParseBoolean(json)
				return true
			}
			"ivi_rating_10" -> {
				obj.ivi_rating_10 = JacksonJsoner.tryParseFloat(json)
				return true
			}
			"3d_available" -> {
				// Keys that begin with a digit, such as 3d_available, map to tech_-prefixed
				// fields, since a Kotlin identifier cannot start with a digit.
				obj.tech_3d_available = JacksonJsoner.tryParseBoolean(json)
				return true
			}
			"imdb_rating" -> {
				obj.imdb_rating = JacksonJsoner.tryParseFloat(json)
				return true
			}
			"country" -> {
				obj.country = JacksonJsoner.tryParseInteger(json)
				return true
			}
			"fullhd_available_all" -> {
				obj.tech_full_hd_available_all = JacksonJsoner.tryParseBoolean(json)
				return true
			}
			"badge_name" -> {
				obj.badgeName = json.valueAsString?.intern()
				return true
			}
			"3d_available_all" -> {
				obj.tech_3d_available_all = JacksonJsoner.tryParseBoolean(json)
				return true
			}
			"categories" -> {
				obj.categories = JacksonJsoner.readIntArray(json)
				return true
			}
			"used_to_be_paid" -> {
				obj.used_to_be_paid = JacksonJsoner.tryParseBoolean(json)
				return true
			}
			"has_awards" -> {
				obj.has_awards = JacksonJsoner.tryParseBoolean(json)
				return true
			}
			"synopsis" -> {
				obj.synopsis = json.valueAsString?.intern()
				return true
			}
			"seasons" -> {
				obj.seasons = JacksonJsoner.readArray(json, source, SeasonExtraInfo::class.java)
				return true
			}
			"has_reviews" -> {
				obj.has_reviews = JacksonJsoner.tryParseBoolean(json)
				return true
			}
			"shields" -> {
				obj.shields = JacksonJsoner.readArray(json, source, ContentShield::class.java)
				return true
			}
			else -> {}
		}
		// Reached only for names that no branch matched; obj is left as it was, and false reports
		// that the key was not handled here.
		return false
	}

	/**
	 * Returns one fixed constant on every call; nothing here derives it from the field list, so it
	 * does not change by itself when fields are added or reordered.
	 */
	override fun getCurrentVersion(): Int {
		return -584986814
	}

	/**
	 * Returns one fixed, comma-separated list of wire key names. Plain entries are top-level keys.
	 * An entry such as ivi_release_info.date_interval_max-date_interval_min gives a dot-separated
	 * path followed by hyphen-joined leaf keys under it, here two fields of ivi_release_info.
	 * Paths can go deeper: rating.ready.actors-director-main-pretty-story names five keys two
	 * levels down.
	 */
	override fun getFieldsParameter(): String {
		// Top-level names use the same JSON spelling that the JSON read accepts, such as
		// badge_name, drm_only and has_5_1, not the Kotlin field names.
		return "3d_available,3d_available_all,allow_download,badge_name,categories,content_paid_types,country,description,drm_only,dv_available,dv_available_all,episode_count,fake,fullhd_available,fullhd_available_all,genres,has_5_1,has_awards,has_creators,has_reviews,hd_available,hd_available_all,hdr10_available,hdr10_available_all,hdr10plus_available,hdr10plus_available_all,hru,id,imdb_rating,is_mobile_package_available,ivi_pseudo_release_date,ivi_rating_10,ivi_release_date,kind,kp_rating,preorderable,replicas,restrict,share_link,synopsis,title,uhd_available,uhd_available_all,unavailable_on_current_subsite,used_to_be_paid,watch_time,year,years,additional_data.additional_data_id-data_type-date_insert-is_paid-priority-title-use_for_background,additional_data.localizations.audio_type-available-comment-credits_begin_time-default_big_screen_quality_key-default_small_screen_quality_key-duration-restricted,additional_data.localizations.localization_type.description-id-short_title-title,additional_data.localizations.localization_type.lang.id-name-selfname-title,additional_data.localizations.markers.finish-start-type,additional_data.localizations.qualities.available-dynamic_range_type-is_3d-modification_title-quality-quality_key-resolution_group-resolution_title-restricted-size_in_bytes-title,additional_data.localizations.qualities.files.content_format-drm_asset_id-id-is_adaptive-licence_server_url-mdrm_asset_id-size_in_bytes-url,additional_data.localizations.storyboard.content_format-height-id-url-width,additional_data.localizations.subtitles.available-comment-force-id-restricted-url,additional_data.localizations.subtitles.localization_type.description-id-short_title-title,additional_data.localizations.subtitles.localization_type.lang.id-name-selfname-title,additional_data.localizations.subtitles.subtitle_type.description-id-short_title-title,additional_data.localizations.subtitles.subtitle_type.lang.id-name-selfname-title,additional_data.preview.content_format-url,extra_properties.creative_background_left-creative_background_right-creative_logo-fading_series-fading_series_creative_description-fading_series_creative_title-fading_thumbnail_overlay-future_avod-future_est-future_svod-soon_ivi,ivi_release_info.date_interval_max-date_interval_min,localizations.audio_type-available-comment-credits_begin_time-default_big_screen_quality_key-default_small_screen_quality_key-duration-restricted,localizations.localization_type.description-id-short_title-title,localizations.localization_type.lang.id-name-selfname-title,localizations.markers.finish-start-type,localizations.qualities.available-dynamic_range_type-is_3d-modification_title-quality-quality_key-resolution_group-resolution_title-restricted-size_in_bytes-title,localizations.qualities.files.content_format-drm_asset_id-id-is_adaptive-licence_server_url-mdrm_asset_id-size_in_bytes-url,localizations.storyboard.content_format-height-id-url-width,localizations.subtitles.available-comment-force-id-restricted-url,localizations.subtitles.localization_type.description-id-short_title-title,localizations.subtitles.localization_type.lang.id-name-selfname-title,localizations.subtitles.subtitle_type.description-id-short_title-title,localizations.subtitles.subtitle_type.lang.id-name-selfname-title,posters.content_format-id-path-type-url,preview.content_format-id-path-type-url,promo_images.content_format-url,properties.property-property_id-value-value_id,rating.ready.actors-director-main-pretty-story,seasons.allow_download-content_paid_types-downloadable-episode_count-fake-isDrmOnly-max_episode-min_episode-number-purchasable-purchased-season_id-title-used_to_be_paid,seasons.ivi_release_info.date_interval_max-date_interval_min,shields.ds_style-id-short_name-type,subscription_names.brand-id-name-style,subtitles.available-comment-force-id-restricted-url,subtitles.localization_type.description-id-short_title-title,subtitles.localization_type.lang.id-name-selfname-title,subtitles.subtitle_type.description-id-short_title-title,subtitles.subtitle_type.lang.id-name-selfname-title,thumbs.content_format-id-path-type-url"
	}
}
