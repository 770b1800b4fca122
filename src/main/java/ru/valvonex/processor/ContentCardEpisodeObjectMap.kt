/*
 * Maps ContentCardEpisode objects between binary parcels, JSON fields, copies, and value-style
 * equality, hashing and text. write and read walk the same twenty fields in the same alphabetical
 * order, so the parcel carries no field tags and the two methods must always change together.
 * clone, equals, hashCode, toString and the JSON dispatch cover that same field set, so a field
 * added to the model has to be added to each of them and to the fields parameter string. create
 * supplies the blank instance that clone fills.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.SimpleImageUrl
import ru.valvonex.models.billing.subscription.SubscriptionName
import ru.valvonex.models.content.ContentCardEpisode
import ru.valvonex.models.content.ContentCardLocalization
import ru.valvonex.models.content.ContentCardSubtitle
import ru.valvonex.models.content.ContentPaidType
import ru.valvonex.models.content.ReleaseInfo

class ContentCardEpisodeObjectMap : ObjectMap<ContentCardEpisode> {
    /**
     * Comma-separated list naming every field this map handles; dotted names reach into nested
     * objects and hyphens join several leaf names under one parent, so
     * subscription_names.brand-id-name-style asks for four fields of each subscription name.
     */
    override fun getFieldsParameter(): String =
        "content_paid_types,description,drm_only,episode,fake,fullhd_available_all,has_5_1,hd_available_all,id,is_virtual_season,ivi_pseudo_release_date,localizations.duration,purchased,season,thumbs.url,title,uhd_available_all,ivi_release_info.date_interval_max-date_interval_min,localizations.localization_type.lang.id-name-title,subscription_names.brand-id-name-style,subtitles.subtitle_type.lang.id-name-title"

    override fun getCurrentVersion(): Int = 789680520

    /**
     * Builds a fresh instance via create and copies each field: ints, booleans and immutable
     * strings are assigned directly, while the five arrays and the nested ReleaseInfo go through
     * Copier together with their element class.
     */
    override fun clone(source: ContentCardEpisode): ContentCardEpisode = create().apply {
        content_paid_types = Copier.cloneArray(source.content_paid_types, ContentPaidType::class.java)
        description = source.description
        drm_only = source.drm_only
        episode = source.episode
        fake = source.fake
        fullhd_available_all = source.fullhd_available_all
        has_5_1 = source.has_5_1
        hd_available_all = source.hd_available_all
        id = source.id
        is_virtual_season = source.is_virtual_season
        ivi_pseudo_release_date = source.ivi_pseudo_release_date
        ivi_release_info = Copier.cloneObject(source.ivi_release_info, ReleaseInfo::class.java)
        localizations = Copier.cloneArray(source.localizations, ContentCardLocalization::class.java)
        purchased = source.purchased
        season = source.season
        subscription_names = Copier.cloneArray(source.subscription_names, SubscriptionName::class.java)
        subtitles = Copier.cloneArray(source.subtitles, ContentCardSubtitle::class.java)
        thumbs = Copier.cloneArray(source.thumbs, SimpleImageUrl::class.java)
        title = source.title
        uhd_available_all = source.uhd_available_all
    }

    /**
     * Writes fields in alphabetical name order with no tags or counts of its own, so the byte
     * layout is defined purely by this sequence. read must consume exactly the same sequence, and
     * inserting or reordering a line here without mirroring it there shifts every later value.
     * Enum arrays, booleans, the nested object and object arrays go through Serializer helpers,
     * while ints and strings go straight to the parcel.
     */
    override fun write(
        obj: ContentCardEpisode,
        parcel: Parcel
    ) = with(obj) {
        Serializer.writeEnumArray(parcel, content_paid_types, ContentPaidType::class.java)
        parcel.writeString(description)
        Serializer.writeBoolean(parcel, drm_only)
        parcel.writeInt(episode)
        Serializer.writeBoolean(parcel, fake)
        Serializer.writeBoolean(parcel, fullhd_available_all)
        Serializer.writeBoolean(parcel, has_5_1)
        Serializer.writeBoolean(parcel, hd_available_all)
        parcel.writeInt(id)
        Serializer.writeBoolean(parcel, is_virtual_season)
        parcel.writeString(ivi_pseudo_release_date)
        Serializer.write(parcel, ivi_release_info, ReleaseInfo::class.java)
        Serializer.writeArray(parcel, localizations, ContentCardLocalization::class.java)
        Serializer.writeBoolean(parcel, purchased)
        parcel.writeInt(season)
        Serializer.writeArray(parcel, subscription_names, SubscriptionName::class.java)
        Serializer.writeArray(parcel, subtitles, ContentCardSubtitle::class.java)
        Serializer.writeArray(parcel, thumbs, SimpleImageUrl::class.java)
        parcel.writeString(title)
        Serializer.writeBoolean(parcel, uhd_available_all)
    }

    /**
     * Mirror of write that fills an existing instance in place, step by step in the same order.
     * Strings are interned so that equal values, such as titles read from many parcels, share one
     * instance; the safe call keeps a null string null.
     */
    override fun read(
        obj: ContentCardEpisode,
        parcel: Parcel
    ) = with(obj) {
        content_paid_types = Serializer.readEnumArray(parcel, ContentPaidType::class.java)
        description = parcel.readString()?.intern()
        drm_only = Serializer.readBoolean(parcel)
        episode = parcel.readInt()
        fake = Serializer.readBoolean(parcel)
        fullhd_available_all = Serializer.readBoolean(parcel)
        has_5_1 = Serializer.readBoolean(parcel)
        hd_available_all = Serializer.readBoolean(parcel)
        id = parcel.readInt()
        is_virtual_season = Serializer.readBoolean(parcel)
        ivi_pseudo_release_date = parcel.readString()?.intern()
        ivi_release_info = Serializer.read(parcel, ReleaseInfo::class.java)
        localizations = Serializer.readArray(parcel, ContentCardLocalization::class.java)
        purchased = Serializer.readBoolean(parcel)
        season = parcel.readInt()
        subscription_names = Serializer.readArray(parcel, SubscriptionName::class.java)
        subtitles = Serializer.readArray(parcel, ContentCardSubtitle::class.java)
        thumbs = Serializer.readArray(parcel, SimpleImageUrl::class.java)
        title = parcel.readString()?.intern()
        uhd_available_all = Serializer.readBoolean(parcel)
    }

    /**
     * Compares the same twenty fields that hashCode folds, so equal objects also hash alike.
     * Arrays use contentEquals, which compares elements pairwise instead of array identity;
     * ivi_release_info uses ==, so it depends on ReleaseInfo's own equals.
     */
    override fun equals(
        obj1: ContentCardEpisode,
        obj2: ContentCardEpisode
    ): Boolean =
        obj1.content_paid_types.contentEquals(obj2.content_paid_types) &&
            obj1.description == obj2.description &&
            obj1.drm_only == obj2.drm_only &&
            obj1.episode == obj2.episode &&
            obj1.fake == obj2.fake &&
            obj1.fullhd_available_all == obj2.fullhd_available_all &&
            obj1.has_5_1 == obj2.has_5_1 &&
            obj1.hd_available_all == obj2.hd_available_all &&
            obj1.id == obj2.id &&
            obj1.is_virtual_season == obj2.is_virtual_season &&
            obj1.ivi_pseudo_release_date == obj2.ivi_pseudo_release_date &&
            obj1.ivi_release_info == obj2.ivi_release_info &&
            obj1.localizations.contentEquals(obj2.localizations) &&
            obj1.purchased == obj2.purchased &&
            obj1.season == obj2.season &&
            obj1.subscription_names.contentEquals(obj2.subscription_names) &&
            obj1.subtitles.contentEquals(obj2.subtitles) &&
            obj1.thumbs.contentEquals(obj2.thumbs) &&
            obj1.title == obj2.title &&
            obj1.uhd_available_all == obj2.uhd_available_all

    /**
     * Standard 31-multiplier fold starting at 1, in the same field order as equals, where Int
     * overflow simply wraps. Null strings and a null release info contribute 0, booleans
     * contribute 1231 for true and 1237 for false as java.lang.Boolean does, and the ints episode,
     * id and season are added as they are.
     */
    override fun hashCode(obj: ContentCardEpisode): Int {
        var result = 1
        result = 31 * result + obj.content_paid_types.contentHashCode()
        result = 31 * result + (obj.description?.hashCode() ?: 0)
        // If the two earlier steps both contribute 0, result is 31*(31*1+0)+0 = 961 before this
        // line, and drm_only true makes it 31*961+1231 = 31022.
        result = 31 * result + if (obj.drm_only) 1231 else 1237
        result = 31 * result + obj.episode
        result = 31 * result + if (obj.fake) 1231 else 1237
        result = 31 * result + if (obj.fullhd_available_all) 1231 else 1237
        result = 31 * result + if (obj.has_5_1) 1231 else 1237
        result = 31 * result + if (obj.hd_available_all) 1231 else 1237
        result = 31 * result + obj.id
        result = 31 * result + if (obj.is_virtual_season) 1231 else 1237
        result = 31 * result + (obj.ivi_pseudo_release_date?.hashCode() ?: 0)
        result = 31 * result + (obj.ivi_release_info?.hashCode() ?: 0)
        result = 31 * result + obj.localizations.contentHashCode()
        result = 31 * result + if (obj.purchased) 1231 else 1237
        result = 31 * result + obj.season
        result = 31 * result + obj.subscription_names.contentHashCode()
        result = 31 * result + obj.subtitles.contentHashCode()
        result = 31 * result + obj.thumbs.contentHashCode()
        result = 31 * result + (obj.title?.hashCode() ?: 0)
        result = 31 * result + if (obj.uhd_available_all) 1231 else 1237
        return result
    }

    /**
     * Arrays go through contentToString so their elements are listed rather than an identity
     * string, and the _class_ entry names the model type.
     */
    override fun toString(obj: ContentCardEpisode): String =
        "{ _class_=ru.valvonex.models.content.ContentCardEpisode, " +
            "content_paid_types=${obj.content_paid_types.contentToString()}, " +
            "description=${obj.description}, " +
            "drm_only=${obj.drm_only}, " +
            "episode=${obj.episode}, " +
            "fake=${obj.fake}, " +
            "fullhd_available_all=${obj.fullhd_available_all}, " +
            "has_5_1=${obj.has_5_1}, " +
            "hd_available_all=${obj.hd_available_all}, " +
            "id=${obj.id}, " +
            "is_virtual_season=${obj.is_virtual_season}, " +
            "ivi_pseudo_release_date=${obj.ivi_pseudo_release_date}, " +
            "ivi_release_info=${obj.ivi_release_info}, " +
            "localizations=${obj.localizations.contentToString()}, " +
            "purchased=${obj.purchased}, " +
            "season=${obj.season}, " +
            "subscription_names=${obj.subscription_names.contentToString()}, " +
            "subtitles=${obj.subtitles.contentToString()}, " +
            "thumbs=${obj.thumbs.contentToString()}, " +
            "title=${obj.title}, " +
            "uhd_available_all=${obj.uhd_available_all} }"

    /**
     * Every slot of the returned array starts out null.
     */
    override fun createArray(count: Int): Array<ContentCardEpisode?> =
        arrayOfNulls(count)

    override fun create(): ContentCardEpisode = ContentCardEpisode()

    /**
     * Sets the single field named by fieldName from the parser's current value and returns true,
     * or returns false for any other name and leaves obj untouched. source is passed only to the
     * readers of the nested object and the arrays.
     */
    override fun read(
        fieldName: String,
        obj: ContentCardEpisode,
        json: JsonParser,
        source: JsonNode?
    ): Boolean {
        when (fieldName) {
            "content_paid_types" -> obj.content_paid_types = JacksonJsoner.readEnumArray(json, ContentPaidType::class.java)
            "description" -> obj.description = json.valueAsString?.intern()
            "drm_only" -> obj.drm_only = JacksonJsoner.tryParseBoolean(json)
            "episode" -> obj.episode = JacksonJsoner.tryParseInteger(json)
            "fake" -> obj.fake = JacksonJsoner.tryParseBoolean(json)
            "fullhd_available_all" -> obj.fullhd_available_all = JacksonJsoner.tryParseBoolean(json)
            "has_5_1" -> obj.has_5_1 = JacksonJsoner.tryParseBoolean(json)
            "hd_available_all" -> obj.hd_available_all = JacksonJsoner.tryParseBoolean(json)
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "is_virtual_season" -> obj.is_virtual_season = JacksonJsoner.tryParseBoolean(json)
            "ivi_pseudo_release_date" -> obj.ivi_pseudo_release_date = json.valueAsString?.intern()
            "ivi_release_info" -> obj.ivi_release_info = JacksonJsoner.readObject(json, source, ReleaseInfo::class.java)
            "localizations" -> obj.localizations = JacksonJsoner.readArray(json, source, ContentCardLocalization::class.java)
            "purchased" -> obj.purchased = JacksonJsoner.tryParseBoolean(json)
            "season" -> obj.season = JacksonJsoner.tryParseInteger(json)
            "subscription_names" -> obj.subscription_names = JacksonJsoner.readArray(json, source, SubscriptionName::class.java)
            "subtitles" -> obj.subtitles = JacksonJsoner.readArray(json, source, ContentCardSubtitle::class.java)
            "thumbs" -> obj.thumbs = JacksonJsoner.readArray(json, source, SimpleImageUrl::class.java)
            "title" -> obj.title = json.valueAsString?.intern()
            "uhd_available_all" -> obj.uhd_available_all = JacksonJsoner.tryParseBoolean(json)
            else -> return false
        }
        return true
    }
}
