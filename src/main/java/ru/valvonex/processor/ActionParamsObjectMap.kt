/*
 * Copies, compares, hashes and prints ActionParams objects field by field, writes them to and
 * reads them from a flat Parcel stream, and fills them from JSON one named field at a time. The
 * Parcel pair must stay in lockstep: read consumes values in exactly the order write emits them,
 * with no per-field names, so adding, removing or reordering a property in one method without the
 * other shifts every later value. equals and hashCode cover the same 34 properties in the same
 * order, so equal objects always hash alike. The JSON reader matches wire names, some of which are
 * spelled differently from the property names.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.ActionParams
import ru.valvonex.models.PopupType
import ru.valvonex.models.billing.OwnershipType
import ru.valvonex.models.billing.ProductQuality
import ru.valvonex.models.content.ContentPaidType
import java.io.IOException

/**
 * Holds no fields of its own, so one instance can serve any number of objects, and every method
 * works only on its arguments.
 */
class ActionParamsObjectMap : ObjectMap<ActionParams> {
    /**
     * Returns an instance carrying ActionParams' own default values; clone starts from one of
     * these before overwriting every property.
     */
    override fun create(): ActionParams = ActionParams()
    /**
     * Every slot starts as null; the caller must fill each one before treating the entries as
     * non-null ActionParams.
     */
    override fun createArray(count: Int): Array<ActionParams?> = arrayOfNulls(count)
    /**
     * Builds a fresh instance through create() and copies each of the 34 properties by plain
     * assignment. A property added to ActionParams is not copied unless a line is added here, and
     * the same is true of equals, hashCode, toString, both read methods and write.
     */
    override fun clone(source: ActionParams): ActionParams = create().apply {
        auto = source.auto
        buy = source.buy
        certificate_key = source.certificate_key
        code = source.code
        e2e_auth = source.e2e_auth
        episode = source.episode
        genre = source.genre
        id = source.id
        isTrial = source.isTrial
        n_campaign = source.n_campaign
        n_content = source.n_content
        n_medium = source.n_medium
        n_source = source.n_source
        ownership_type = source.ownership_type
        page_id = source.page_id
        paid_type = source.paid_type
        play = source.play
        purchasable = source.purchasable
        purchase_options = source.purchase_options
        quality = source.quality
        rate = source.rate
        resumeTime = source.resumeTime
        season = source.season
        season_id = source.season_id
        sort = source.sort
        start_at = source.start_at
        subscription_id = source.subscription_id
        trailer = source.trailer
        trailer_id = source.trailer_id
        tvchannel_title = source.tvchannel_title
        type = source.type
        url = source.url
        webView = source.webView
        without_limitation = source.without_limitation
    }

    /**
     * Compares all 34 properties with ==, which in Kotlin is null-aware structural equality: two
     * nulls match, and strings with the same text match even when only one was interned. The &&
     * chain stops at the first mismatch.
     */
    override fun equals(obj1: ActionParams, obj2: ActionParams): Boolean {
        return obj1.auto == obj2.auto
                && obj1.buy == obj2.buy
                && obj1.certificate_key == obj2.certificate_key
                && obj1.code == obj2.code
                && obj1.e2e_auth == obj2.e2e_auth
                && obj1.episode == obj2.episode
                && obj1.genre == obj2.genre
                && obj1.id == obj2.id
                && obj1.isTrial == obj2.isTrial
                && obj1.n_campaign == obj2.n_campaign
                && obj1.n_content == obj2.n_content
                && obj1.n_medium == obj2.n_medium
                && obj1.n_source == obj2.n_source
                && obj1.ownership_type == obj2.ownership_type
                && obj1.page_id == obj2.page_id
                && obj1.paid_type == obj2.paid_type
                && obj1.play == obj2.play
                && obj1.purchasable == obj2.purchasable
                && obj1.purchase_options == obj2.purchase_options
                && obj1.quality == obj2.quality
                && obj1.rate == obj2.rate
                && obj1.resumeTime == obj2.resumeTime
                && obj1.season == obj2.season
                && obj1.season_id == obj2.season_id
                && obj1.sort == obj2.sort
                && obj1.start_at == obj2.start_at
                && obj1.subscription_id == obj2.subscription_id
                && obj1.trailer == obj2.trailer
                && obj1.trailer_id == obj2.trailer_id
                && obj1.tvchannel_title == obj2.tvchannel_title
                && obj1.type == obj2.type
                && obj1.url == obj2.url
                && obj1.webView == obj2.webView
                && obj1.without_limitation == obj2.without_limitation
    }

    /**
     * Folds the same properties that equals checks, in the same order, with the usual 31
     * multiplier. Nullable properties add 0 when null. Worked example for the first two steps:
     * hash starts at 1; auto = true adds Boolean.hashCode() 1231, giving 31 * 1 + 1231 = 1262; buy
     * = false then gives 31 * 1262 + 1237 = 40359. Int arithmetic wraps silently on overflow.
     */
    override fun hashCode(obj: ActionParams): Int {
        var hash = 1
        hash = 31 * hash + obj.auto.hashCode()
        hash = 31 * hash + obj.buy.hashCode()
        hash = 31 * hash + (obj.certificate_key?.hashCode() ?: 0)
        hash = 31 * hash + (obj.code?.hashCode() ?: 0)
        hash = 31 * hash + obj.e2e_auth.hashCode()
        hash = 31 * hash + obj.episode.hashCode()
        hash = 31 * hash + obj.genre.hashCode()
        hash = 31 * hash + obj.id.hashCode()
        hash = 31 * hash + obj.isTrial.hashCode()
        hash = 31 * hash + (obj.n_campaign?.hashCode() ?: 0)
        hash = 31 * hash + (obj.n_content?.hashCode() ?: 0)
        hash = 31 * hash + (obj.n_medium?.hashCode() ?: 0)
        hash = 31 * hash + (obj.n_source?.hashCode() ?: 0)
        hash = 31 * hash + (obj.ownership_type?.hashCode() ?: 0)
        hash = 31 * hash + obj.page_id.hashCode()
        hash = 31 * hash + (obj.paid_type?.hashCode() ?: 0)
        hash = 31 * hash + obj.play.hashCode()
        hash = 31 * hash + obj.purchasable.hashCode()
        hash = 31 * hash + obj.purchase_options.hashCode()
        hash = 31 * hash + (obj.quality?.hashCode() ?: 0)
        hash = 31 * hash + obj.rate.hashCode()
        // Int properties such as this one are added as their raw value, which equals what
        // Int.hashCode() would return.
        hash = 31 * hash + obj.resumeTime
        hash = 31 * hash + obj.season
        hash = 31 * hash + obj.season_id
        hash = 31 * hash + (obj.sort?.hashCode() ?: 0)
        hash = 31 * hash + (obj.start_at?.hashCode() ?: 0)
        hash = 31 * hash + obj.subscription_id
        hash = 31 * hash + obj.trailer.hashCode()
        hash = 31 * hash + obj.trailer_id.hashCode()
        hash = 31 * hash + (obj.tvchannel_title?.hashCode() ?: 0)
        hash = 31 * hash + (obj.type?.hashCode() ?: 0)
        hash = 31 * hash + (obj.url?.hashCode() ?: 0)
        hash = 31 * hash + (obj.webView?.hashCode() ?: 0)
        hash = 31 * hash + obj.without_limitation.hashCode()
        return hash
    }

    /**
     * Produces one line of the form { _class_=ru.valvonex.models.ActionParams, auto=true,
     * buy=false, ... without_limitation=false }. Null properties print as the text null, and the
     * class name is a fixed literal rather than being taken from obj at runtime.
     */
    override fun toString(obj: ActionParams): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append("{ _class_=").append("ru.valvonex.models.ActionParams").append(", ")
        stringBuilder.append("auto=").append(obj.auto).append(", ")
        stringBuilder.append("buy=").append(obj.buy).append(", ")
        stringBuilder.append("certificate_key=").append(obj.certificate_key).append(", ")
        stringBuilder.append("code=").append(obj.code).append(", ")
        stringBuilder.append("e2e_auth=").append(obj.e2e_auth).append(", ")
        stringBuilder.append("episode=").append(obj.episode).append(", ")
        stringBuilder.append("genre=").append(obj.genre).append(", ")
        stringBuilder.append("id=").append(obj.id).append(", ")
        stringBuilder.append("isTrial=").append(obj.isTrial).append(", ")
        stringBuilder.append("n_campaign=").append(obj.n_campaign).append(", ")
        stringBuilder.append("n_content=").append(obj.n_content).append(", ")
        stringBuilder.append("n_medium=").append(obj.n_medium).append(", ")
        stringBuilder.append("n_source=").append(obj.n_source).append(", ")
        stringBuilder.append("ownership_type=").append(obj.ownership_type).append(", ")
        stringBuilder.append("page_id=").append(obj.page_id).append(", ")
        stringBuilder.append("paid_type=").append(obj.paid_type).append(", ")
        stringBuilder.append("play=").append(obj.play).append(", ")
        stringBuilder.append("purchasable=").append(obj.purchasable).append(", ")
        stringBuilder.append("purchase_options=").append(obj.purchase_options).append(", ")
        stringBuilder.append("quality=").append(obj.quality).append(", ")
        stringBuilder.append("rate=").append(obj.rate).append(", ")
        stringBuilder.append("resumeTime=").append(obj.resumeTime).append(", ")
        stringBuilder.append("season=").append(obj.season).append(", ")
        stringBuilder.append("season_id=").append(obj.season_id).append(", ")
        stringBuilder.append("sort=").append(obj.sort).append(", ")
        stringBuilder.append("start_at=").append(obj.start_at).append(", ")
        stringBuilder.append("subscription_id=").append(obj.subscription_id).append(", ")
        stringBuilder.append("trailer=").append(obj.trailer).append(", ")
        stringBuilder.append("trailer_id=").append(obj.trailer_id).append(", ")
        stringBuilder.append("tvchannel_title=").append(obj.tvchannel_title).append(", ")
        stringBuilder.append("type=").append(obj.type).append(", ")
        stringBuilder.append("url=").append(obj.url).append(", ")
        stringBuilder.append("webView=").append(obj.webView).append(", ")
        // The last property gets no trailing separator, so the closing brace follows it after a
        // single space.
        stringBuilder.append("without_limitation=").append(obj.without_limitation)
        stringBuilder.append(" }")
        return stringBuilder.toString()
    }

    /**
     * Comma-separated JSON wire names, spelled the way the JSON read method below matches them.
     * For example, is_trial and webview are used here instead of the property names isTrial and
     * webView.
     */
    override fun getFieldsParameter(): String =
            "auto,buy,certificate_key,code,e2e_auth,genre,id,is_trial,n_campaign,n_content,n_medium,n_source,ownership_type,page_id,paid_type,play,purchasable,purchase_options,quality,rate,resumeTime,season,season_id,sort,start_at,subscription_id,trailer,trailer_id,tvchannel_title,type,url,webview,without_limitation"

    override fun getCurrentVersion(): Int = 901138716

    /**
     * Restores properties in exactly the sequence write emits them. The stream carries no field
     * names, so any drift between the two methods misreads every value after it. Strings are
     * interned, so equal text across many decoded objects shares one instance, and a null returned
     * by readString stays null through the safe call.
     */
    override fun read(obj: ActionParams, parcel: Parcel) {
        obj.auto = Serializer.readBoolean(parcel)
        obj.buy = Serializer.readBoolean(parcel)
        obj.certificate_key = parcel.readString()?.intern()
        obj.code = parcel.readString()?.intern()
        obj.e2e_auth = Serializer.readBoolean(parcel)
        // Int properties are read directly with parcel.readInt, while booleans and enums go
        // through the Serializer helpers.
        obj.episode = parcel.readInt()
        obj.genre = parcel.readInt()
        obj.id = parcel.readInt()
        obj.isTrial = Serializer.readBoolean(parcel)
        obj.n_campaign = parcel.readString()?.intern()
        obj.n_content = parcel.readString()?.intern()
        obj.n_medium = parcel.readString()?.intern()
        obj.n_source = parcel.readString()?.intern()
        // The target enum class is passed explicitly here. It must match the type written by the
        // writeEnum call at the same position in write.
        obj.ownership_type = Serializer.readEnum(parcel, OwnershipType::class.java)
        obj.page_id = parcel.readInt()
        obj.paid_type = Serializer.readEnum(parcel, ContentPaidType::class.java)
        obj.play = Serializer.readBoolean(parcel)
        obj.purchasable = Serializer.readBoolean(parcel)
        obj.purchase_options = Serializer.readBoolean(parcel)
        obj.quality = Serializer.readEnum(parcel, ProductQuality::class.java)
        obj.rate = Serializer.readBoolean(parcel)
        obj.resumeTime = parcel.readInt()
        obj.season = parcel.readInt()
        obj.season_id = parcel.readInt()
        obj.sort = parcel.readString()?.intern()
        obj.start_at = parcel.readString()?.intern()
        obj.subscription_id = parcel.readInt()
        obj.trailer = Serializer.readBoolean(parcel)
        obj.trailer_id = parcel.readInt()
        obj.tvchannel_title = parcel.readString()?.intern()
        obj.type = Serializer.readEnum(parcel, PopupType::class.java)
        obj.url = parcel.readString()?.intern()
        obj.webView = parcel.readString()?.intern()
        obj.without_limitation = Serializer.readBoolean(parcel)
    }

    /**
     * Writes the 34 properties in a fixed order with no per-field tags. read must consume them in
     * this same order.
     */
    override fun write(obj: ActionParams, parcel: Parcel) {
        Serializer.writeBoolean(parcel, obj.auto)
        Serializer.writeBoolean(parcel, obj.buy)
        // Strings and Ints go straight to the Parcel, while booleans and enums go through
        // Serializer helpers. read pairs each one with its matching reader.
        parcel.writeString(obj.certificate_key)
        parcel.writeString(obj.code)
        Serializer.writeBoolean(parcel, obj.e2e_auth)
        parcel.writeInt(obj.episode)
        parcel.writeInt(obj.genre)
        parcel.writeInt(obj.id)
        Serializer.writeBoolean(parcel, obj.isTrial)
        parcel.writeString(obj.n_campaign)
        parcel.writeString(obj.n_content)
        parcel.writeString(obj.n_medium)
        parcel.writeString(obj.n_source)
        // Nullable enum properties are handed to Serializer.writeEnum as they are. readEnum at the
        // matching position in read must reverse whatever it emits.
        Serializer.writeEnum(parcel, obj.ownership_type)
        parcel.writeInt(obj.page_id)
        Serializer.writeEnum(parcel, obj.paid_type)
        Serializer.writeBoolean(parcel, obj.play)
        Serializer.writeBoolean(parcel, obj.purchasable)
        Serializer.writeBoolean(parcel, obj.purchase_options)
        Serializer.writeEnum(parcel, obj.quality)
        Serializer.writeBoolean(parcel, obj.rate)
        parcel.writeInt(obj.resumeTime)
        parcel.writeInt(obj.season)
        parcel.writeInt(obj.season_id)
        parcel.writeString(obj.sort)
        parcel.writeString(obj.start_at)
        parcel.writeInt(obj.subscription_id)
        Serializer.writeBoolean(parcel, obj.trailer)
        parcel.writeInt(obj.trailer_id)
        parcel.writeString(obj.tvchannel_title)
        Serializer.writeEnum(parcel, obj.type)
        parcel.writeString(obj.url)
        parcel.writeString(obj.webView)
        // This is the last value written; read also ends on without_limitation, so the two stay
        // aligned to the end.
        Serializer.writeBoolean(parcel, obj.without_limitation)
    }

    /**
     * Handles one JSON field whose name the caller supplies, with json expected to sit on that
     * field's value, since each branch reads the current token. Returns true when the name is one
     * of the 34 recognised keys and the value has been stored in obj. Otherwise it returns false,
     * so the caller can deal with the unknown key itself. Keys match only by exact, case-sensitive
     * spelling, and the order of the branches has no effect.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: ActionParams, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "trailer_id" -> {
                obj.trailer_id = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "purchase_options" -> {
                // Boolean fields go through JacksonJsoner.tryParseBoolean rather than the parser's
                // own boolean accessor.
                obj.purchase_options = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "paid_type" -> {
                // Enum fields pass the current token's text, obtained through valueAsString, to
                // JacksonJsoner.readEnum together with the target enum class.
                obj.paid_type = JacksonJsoner.readEnum(json.valueAsString, ContentPaidType::class.java)
                return true
            }

            "episode" -> {
                obj.episode = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "subscription_id" -> {
                obj.subscription_id = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "trailer" -> {
                obj.trailer = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "certificate_key" -> {
                // valueAsString returns null for a JSON null. The safe call then stores null
                // instead of calling intern().
                obj.certificate_key = json.valueAsString?.intern()
                return true
            }

            "season" -> {
                obj.season = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "page_id" -> {
                obj.page_id = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "resumeTime" -> {
                // This key is camel-case, unlike most keys here, so the JSON must use exactly
                // resumeTime.
                obj.resumeTime = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "ownership_type" -> {
                obj.ownership_type = JacksonJsoner.readEnum(json.valueAsString, OwnershipType::class.java)
                return true
            }

            "n_campaign" -> {
                obj.n_campaign = json.valueAsString?.intern()
                return true
            }

            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "buy" -> {
                obj.buy = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "url" -> {
                obj.url = json.valueAsString?.intern()
                return true
            }

            "auto" -> {
                obj.auto = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "code" -> {
                obj.code = json.valueAsString?.intern()
                return true
            }

            "play" -> {
                obj.play = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "rate" -> {
                obj.rate = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "sort" -> {
                obj.sort = json.valueAsString?.intern()
                return true
            }

            "type" -> {
                obj.type = JacksonJsoner.readEnum(json.valueAsString, PopupType::class.java)
                return true
            }

            "e2e_auth" -> {
                obj.e2e_auth = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "n_medium" -> {
                obj.n_medium = json.valueAsString?.intern()
                return true
            }

            "genre" -> {
                obj.genre = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "is_trial" -> {
                // The wire key is is_trial while the property is isTrial. Renaming only one of
                // them leaves this field unread, with the method returning false.
                obj.isTrial = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "n_source" -> {
                obj.n_source = json.valueAsString?.intern()
                return true
            }

            "purchasable" -> {
                obj.purchasable = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "quality" -> {
                obj.quality = JacksonJsoner.readEnum(json.valueAsString, ProductQuality::class.java)
                return true
            }

            "tvchannel_title" -> {
                obj.tvchannel_title = json.valueAsString?.intern()
                return true
            }

            "webview" -> {
                // The lower-case key webview fills the webView property; getFieldsParameter uses
                // the same lower-case spelling.
                obj.webView = json.valueAsString?.intern()
                return true
            }

            "start_at" -> {
                obj.start_at = json.valueAsString?.intern()
                return true
            }

            "season_id" -> {
                obj.season_id = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "without_limitation" -> {
                obj.without_limitation = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "n_content" -> {
                // This is the last recognised key. Any name not matched above falls to the else
                // branch, which returns false and leaves obj unchanged.
                obj.n_content = json.valueAsString?.intern()
                return true
            }

            else -> return false
        }
    }
}
