/*
 * Converts LandingWidget objects to and from a binary Parcel and JSON, and supplies the copy,
 * equality, hashing and text helpers that the ObjectMap contract asks for. The binary path is
 * positional: write puts every field into the parcel in one fixed order, and read takes them back
 * in that same order, so the two methods must always change together. The JSON path works one
 * field name at a time: the JSON read assigns the matching property and returns false for names it
 * does not know. Nested objects and arrays are handed to Serializer, Copier and JacksonJsoner
 * along with their class, while strings, enums, id and hasAction are handled inline. Both equals
 * and hashCode treat arrays by content, which keeps the two consistent.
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
import ru.valvonex.models.Action
import ru.valvonex.models.ActionParams
import ru.valvonex.models.landing.BlockFeature
import ru.valvonex.models.landing.BlockList
import ru.valvonex.models.landing.BlockSubs
import ru.valvonex.models.landing.LandingImage
import ru.valvonex.models.landing.LandingWidget
import ru.valvonex.models.landing.WidgetType

/**
 * Has no fields of its own, so one instance can serve any number of widgets; every method works
 * only on the objects passed in.
 */
class LandingWidgetObjectMap : ObjectMap<LandingWidget> {
    /**
     * Fills obj from the parcel by position. Nothing in the stream names a field, so each call
     * here must sit at the same index as its counterpart in write. For example, the tenth value
     * read is currencySymbol because currencySymbol is the tenth value written. Inserting,
     * removing or reordering one line shifts every later field, which are then decoded as the
     * wrong value or type.
     */
    override fun read(obj: LandingWidget, parcel: Parcel) {
        // Read first because write puts action first; enums go through Serializer with their class
        // rather than as raw parcel values.
        obj.action = Serializer.readEnum(parcel, Action::class.java)
        obj.actionParams = Serializer.read(parcel, ActionParams::class.java)
        // Interning lets equal texts read from many widgets share one String instance; ?. leaves a
        // null string null instead of calling intern on it.
        obj.albumVideoLink = parcel.readString()?.intern()
        obj.albumVideoPreviewImage = Serializer.read(parcel, LandingImage::class.java)
        obj.backgroundImage = Serializer.read(parcel, LandingImage::class.java)
        obj.bundlePrice = parcel.readString()?.intern()
        obj.caption = parcel.readString()?.intern()
        obj.caption_image = parcel.readString()?.intern()
        obj.color = parcel.readString()?.intern()
        obj.currencySymbol = parcel.readString()?.intern()
        obj.description = parcel.readString()?.intern()
        // Arrays are read through Serializer.readArray with the element class, paired with
        // writeArray at the same position in write.
        obj.features = Serializer.readArray(parcel, BlockFeature::class.java)
        obj.grootIdentifier = parcel.readString()?.intern()
        // hasAction goes through Serializer.readBoolean, paired with Serializer.writeBoolean at
        // the matching position, not through a raw parcel call.
        obj.hasAction = Serializer.readBoolean(parcel)
        obj.hru = parcel.readString()?.intern()
        obj.icon = parcel.readString()?.intern()
        // id is read as a plain Int with no null handling, matching writeInt in write.
        obj.id = parcel.readInt()
        obj.lists = Serializer.readArray(parcel, BlockList::class.java)
        obj.oldPrice = parcel.readString()?.intern()
        obj.portraitVideoLink = parcel.readString()?.intern()
        obj.portraitVideoPreviewImage = Serializer.read(parcel, LandingImage::class.java)
        obj.subs = Serializer.readArray(parcel, BlockSubs::class.java)
        obj.subtitle = parcel.readString()?.intern()
        obj.text = parcel.readString()?.intern()
        obj.type = Serializer.readEnum(parcel, WidgetType::class.java)
        obj.uiType = parcel.readString()?.intern()
    }

    /**
     * Writes every field in the exact order that read consumes them, with no field names in the
     * stream. Nested objects and arrays are written with their class through Serializer, and
     * strings and id use the parcel directly. A new property must be added here and in read at the
     * same position.
     */
    override fun write(obj: LandingWidget, parcel: Parcel) {
        Serializer.writeEnum(parcel, obj.action)
        Serializer.write(parcel, obj.actionParams, ActionParams::class.java)
        parcel.writeString(obj.albumVideoLink)
        Serializer.write(parcel, obj.albumVideoPreviewImage, LandingImage::class.java)
        Serializer.write(parcel, obj.backgroundImage, LandingImage::class.java)
        parcel.writeString(obj.bundlePrice)
        parcel.writeString(obj.caption)
        parcel.writeString(obj.caption_image)
        parcel.writeString(obj.color)
        parcel.writeString(obj.currencySymbol)
        parcel.writeString(obj.description)
        Serializer.writeArray(parcel, obj.features, BlockFeature::class.java)
        parcel.writeString(obj.grootIdentifier)
        Serializer.writeBoolean(parcel, obj.hasAction)
        parcel.writeString(obj.hru)
        parcel.writeString(obj.icon)
        parcel.writeInt(obj.id)
        Serializer.writeArray(parcel, obj.lists, BlockList::class.java)
        parcel.writeString(obj.oldPrice)
        parcel.writeString(obj.portraitVideoLink)
        Serializer.write(parcel, obj.portraitVideoPreviewImage, LandingImage::class.java)
        Serializer.writeArray(parcel, obj.subs, BlockSubs::class.java)
        parcel.writeString(obj.subtitle)
        parcel.writeString(obj.text)
        Serializer.writeEnum(parcel, obj.type)
        parcel.writeString(obj.uiType)
    }

    /**
     * Builds the target through create and then fills every field. The nested ActionParams and
     * LandingImage objects and the three arrays are passed to Copier with their class instead of
     * being assigned. Strings, enums, id and hasAction are assigned as they are: String and enum
     * values cannot be altered in place, so sharing them does not tie the two widgets together.
     */
    override fun clone(source: LandingWidget): LandingWidget = create().also { obj ->
        obj.action = source.action
        obj.actionParams = Copier.cloneObject(source.actionParams, ActionParams::class.java)
        obj.albumVideoLink = source.albumVideoLink
        obj.albumVideoPreviewImage = Copier.cloneObject(source.albumVideoPreviewImage, LandingImage::class.java)
        obj.backgroundImage = Copier.cloneObject(source.backgroundImage, LandingImage::class.java)
        obj.bundlePrice = source.bundlePrice
        obj.caption = source.caption
        obj.caption_image = source.caption_image
        obj.color = source.color
        obj.currencySymbol = source.currencySymbol
        obj.description = source.description
        obj.features = Copier.cloneArray(source.features, BlockFeature::class.java)
        obj.grootIdentifier = source.grootIdentifier
        obj.hasAction = source.hasAction
        obj.hru = source.hru
        obj.icon = source.icon
        obj.id = source.id
        obj.lists = Copier.cloneArray(source.lists, BlockList::class.java)
        obj.oldPrice = source.oldPrice
        obj.portraitVideoLink = source.portraitVideoLink
        obj.portraitVideoPreviewImage = Copier.cloneObject(source.portraitVideoPreviewImage, LandingImage::class.java)
        obj.subs = Copier.cloneArray(source.subs, BlockSubs::class.java)
        obj.subtitle = source.subtitle
        obj.text = source.text
        obj.type = source.type
        obj.uiType = source.uiType
    }

    /**
     * Two widgets are equal only when every field matches. Nested objects compare through ==,
     * which also counts two nulls as equal. The three arrays use contentEquals, so separate array
     * instances holding equal elements in the same order still match. The && chain stops at the
     * first field that differs. hashCode hashes the same arrays with contentHashCode, so equal
     * widgets always get equal hashes.
     */
    override fun equals(obj1: LandingWidget, obj2: LandingWidget): Boolean = obj1.action == obj2.action
            && obj1.actionParams == obj2.actionParams
            && obj1.albumVideoLink == obj2.albumVideoLink
            && obj1.albumVideoPreviewImage == obj2.albumVideoPreviewImage
            && obj1.backgroundImage == obj2.backgroundImage
            && obj1.bundlePrice == obj2.bundlePrice
            && obj1.caption == obj2.caption
            && obj1.caption_image == obj2.caption_image
            && obj1.color == obj2.color
            && obj1.currencySymbol == obj2.currencySymbol
            && obj1.description == obj2.description
            && obj1.features.contentEquals(obj2.features)
            && obj1.grootIdentifier == obj2.grootIdentifier
            && obj1.hasAction == obj2.hasAction
            && obj1.hru == obj2.hru
            && obj1.icon == obj2.icon
            && obj1.id == obj2.id
            && obj1.lists.contentEquals(obj2.lists)
            && obj1.oldPrice == obj2.oldPrice
            && obj1.portraitVideoLink == obj2.portraitVideoLink
            && obj1.portraitVideoPreviewImage == obj2.portraitVideoPreviewImage
            && obj1.subs.contentEquals(obj2.subs)
            && obj1.subtitle == obj2.subtitle
            && obj1.text == obj2.text
            && obj1.type == obj2.type
            && obj1.uiType == obj2.uiType

    /**
     * Produces one line of the form "{ _class_=ru.valvonex.models.landing.LandingWidget,
     * action=..., ..., uiType=... }", with fields in the same order as the binary layout. Arrays
     * are printed with contentToString, so their elements appear instead of an identity string.
     * For a null array, ?. yields null and the builder appends the text null.
     */
    override fun toString(obj: LandingWidget): String = buildString {
        append("{")
        append(" ")
        append("_class_=")
        append("ru.valvonex.models.landing.LandingWidget")
        append(", ")
        append("action=")
        append(obj.action)
        append(", ")
        append("actionParams=")
        append(obj.actionParams)
        append(", ")
        append("albumVideoLink=")
        append(obj.albumVideoLink)
        append(", ")
        append("albumVideoPreviewImage=")
        append(obj.albumVideoPreviewImage)
        append(", ")
        append("backgroundImage=")
        append(obj.backgroundImage)
        append(", ")
        append("bundlePrice=")
        append(obj.bundlePrice)
        append(", ")
        append("caption=")
        append(obj.caption)
        append(", ")
        append("caption_image=")
        append(obj.caption_image)
        append(", ")
        append("color=")
        append(obj.color)
        append(", ")
        append("currencySymbol=")
        append(obj.currencySymbol)
        append(", ")
        append("description=")
        append(obj.description)
        append(", ")
        append("features=")
        append(obj.features?.contentToString())
        append(", ")
        append("grootIdentifier=")
        append(obj.grootIdentifier)
        append(", ")
        append("hasAction=")
        append(obj.hasAction)
        append(", ")
        append("hru=")
        append(obj.hru)
        append(", ")
        append("icon=")
        append(obj.icon)
        append(", ")
        append("id=")
        append(obj.id)
        append(", ")
        append("lists=")
        append(obj.lists?.contentToString())
        append(", ")
        append("oldPrice=")
        append(obj.oldPrice)
        append(", ")
        append("portraitVideoLink=")
        append(obj.portraitVideoLink)
        append(", ")
        append("portraitVideoPreviewImage=")
        append(obj.portraitVideoPreviewImage)
        append(", ")
        append("subs=")
        append(obj.subs?.contentToString())
        append(", ")
        append("subtitle=")
        append(obj.subtitle)
        append(", ")
        append("text=")
        append(obj.text)
        append(", ")
        append("type=")
        append(obj.type)
        append(", ")
        append("uiType=")
        append(obj.uiType)
        append(" ")
        append("}")
    }

    /**
     * Combines the fields in declaration order: result starts at 1 and each step computes 31 *
     * result + fieldHash, with null fields adding 0. For example, when action and actionParams are
     * both null, the first two steps give 31 * 1 + 0 = 31 and then 31 * 31 + 0 = 961. Int
     * arithmetic wraps on overflow, which only changes the value and never throws.
     */
    override fun hashCode(obj: LandingWidget): Int = run {
        val tmpAction = obj.action
        var result = 1
        result = 31 * result + when (tmpAction) {
            null -> 0
            else -> tmpAction.hashCode()
        }
        val tmpActionParams = obj.actionParams
        result = 31 * result + when (tmpActionParams) {
            null -> 0
            else -> tmpActionParams.hashCode()
        }
        val tmpAlbumVideoLink = obj.albumVideoLink
        result = 31 * result + when (tmpAlbumVideoLink) {
            null -> 0
            else -> tmpAlbumVideoLink.hashCode()
        }
        val tmpAlbumVideoPreviewImage = obj.albumVideoPreviewImage
        result = 31 * result + when (tmpAlbumVideoPreviewImage) {
            null -> 0
            else -> tmpAlbumVideoPreviewImage.hashCode()
        }
        val tmpBackgroundImage = obj.backgroundImage
        result = 31 * result + when (tmpBackgroundImage) {
            null -> 0
            else -> tmpBackgroundImage.hashCode()
        }
        val tmpBundlePrice = obj.bundlePrice
        result = 31 * result + when (tmpBundlePrice) {
            null -> 0
            else -> tmpBundlePrice.hashCode()
        }
        val tmpCaption = obj.caption
        result = 31 * result + when (tmpCaption) {
            null -> 0
            else -> tmpCaption.hashCode()
        }
        val tmpCaption_image = obj.caption_image
        result = 31 * result + when (tmpCaption_image) {
            null -> 0
            else -> tmpCaption_image.hashCode()
        }
        val tmpColor = obj.color
        result = 31 * result + when (tmpColor) {
            null -> 0
            else -> tmpColor.hashCode()
        }
        val tmpCurrencySymbol = obj.currencySymbol
        result = 31 * result + when (tmpCurrencySymbol) {
            null -> 0
            else -> tmpCurrencySymbol.hashCode()
        }
        val tmpDescription = obj.description
        result = 31 * result + when (tmpDescription) {
            null -> 0
            else -> tmpDescription.hashCode()
        }
        // Arrays are hashed with contentHashCode to match contentEquals in equals; their default
        // hash is per instance and would break that match.
        val tmpFeatures = obj.features
        result = 31 * result + when (tmpFeatures) {
            null -> 0
            else -> tmpFeatures.contentHashCode()
        }
        val tmpGrootIdentifier = obj.grootIdentifier
        result = 31 * result + when (tmpGrootIdentifier) {
            null -> 0
            else -> tmpGrootIdentifier.hashCode()
        }
        // hasAction is hashed with no null branch; on the JVM a Boolean true hashes to 1231 and
        // false to 1237.
        result = 31 * result + obj.hasAction.hashCode()
        val tmpHru = obj.hru
        result = 31 * result + when (tmpHru) {
            null -> 0
            else -> tmpHru.hashCode()
        }
        val tmpIcon = obj.icon
        result = 31 * result + when (tmpIcon) {
            null -> 0
            else -> tmpIcon.hashCode()
        }
        // id is added as its own value because an Int hashes to itself; for example, id 5 adds 5
        // after the multiply.
        result = 31 * result + obj.id
        val tmpLists = obj.lists
        result = 31 * result + when (tmpLists) {
            null -> 0
            else -> tmpLists.contentHashCode()
        }
        val tmpOldPrice = obj.oldPrice
        result = 31 * result + when (tmpOldPrice) {
            null -> 0
            else -> tmpOldPrice.hashCode()
        }
        val tmpPortraitVideoLink = obj.portraitVideoLink
        result = 31 * result + when (tmpPortraitVideoLink) {
            null -> 0
            else -> tmpPortraitVideoLink.hashCode()
        }
        val tmpPortraitVideoPreviewImage = obj.portraitVideoPreviewImage
        result = 31 * result + when (tmpPortraitVideoPreviewImage) {
            null -> 0
            else -> tmpPortraitVideoPreviewImage.hashCode()
        }
        val tmpSubs = obj.subs
        result = 31 * result + when (tmpSubs) {
            null -> 0
            else -> tmpSubs.contentHashCode()
        }
        val tmpSubtitle = obj.subtitle
        result = 31 * result + when (tmpSubtitle) {
            null -> 0
            else -> tmpSubtitle.hashCode()
        }
        val tmpText = obj.text
        result = 31 * result + when (tmpText) {
            null -> 0
            else -> tmpText.hashCode()
        }
        val tmpType = obj.type
        result = 31 * result + when (tmpType) {
            null -> 0
            else -> tmpType.hashCode()
        }
        val tmpUiType = obj.uiType
        result = 31 * result + when (tmpUiType) {
            null -> 0
            else -> tmpUiType.hashCode()
        }
        result
    }

    /**
     * Sets only the property named by fieldName from the parser's current value and returns true.
     * For any other name it returns false and leaves obj unchanged. JSON keys are mapped by hand
     * and are mostly snake_case, so renaming a Kotlin property does not change its key. Nested
     * objects and arrays receive both the parser and the source node.
     */
    @Throws(IOException::class)
    override fun read(
        fieldName: String,
        obj: LandingWidget,
        json: JsonParser,
        source: JsonNode?,
    ): Boolean = when (fieldName) {
        "action" -> {
            // getValueAsString gives the current token as text, and JacksonJsoner resolves the
            // Action constant from that text.
            obj.action = JacksonJsoner.readEnum(json.getValueAsString(), Action::class.java)
            true
        }
        "action_params" -> {
            obj.actionParams = JacksonJsoner.readObject(json, source, ActionParams::class.java)
            true
        }
        "album_video_link" -> {
            // JSON strings are interned just like in the parcel path. getValueAsString returns
            // null for a JSON null and for tokens it cannot show as text, such as the start of an
            // object, and ?. keeps that null.
            obj.albumVideoLink = json.getValueAsString()?.intern()
            true
        }
        "album_video_preview_image" -> {
            obj.albumVideoPreviewImage = JacksonJsoner.readObject(json, source, LandingImage::class.java)
            true
        }
        "background_image" -> {
            obj.backgroundImage = JacksonJsoner.readObject(json, source, LandingImage::class.java)
            true
        }
        "bundle_price" -> {
            obj.bundlePrice = json.getValueAsString()?.intern()
            true
        }
        "caption" -> {
            obj.caption = json.getValueAsString()?.intern()
            true
        }
        "caption_image" -> {
            obj.caption_image = json.getValueAsString()?.intern()
            true
        }
        "color" -> {
            obj.color = json.getValueAsString()?.intern()
            true
        }
        "currency_symbol" -> {
            obj.currencySymbol = json.getValueAsString()?.intern()
            true
        }
        "description" -> {
            obj.description = json.getValueAsString()?.intern()
            true
        }
        "features" -> {
            obj.features = JacksonJsoner.readArray(json, source, BlockFeature::class.java)
            true
        }
        "groot_identifier" -> {
            obj.grootIdentifier = json.getValueAsString()?.intern()
            true
        }
        "has_action" -> {
            // has_action and id are read through tryParse helpers in JacksonJsoner rather than
            // straight from the token, so their conversion rules live there.
            obj.hasAction = JacksonJsoner.tryParseBoolean(json)
            true
        }
        "hru" -> {
            obj.hru = json.getValueAsString()?.intern()
            true
        }
        "icon" -> {
            obj.icon = json.getValueAsString()?.intern()
            true
        }
        "id" -> {
            obj.id = JacksonJsoner.tryParseInteger(json)
            true
        }
        "list_elements" -> {
            // The JSON key is list_elements, not lists; getFieldsParameter uses the same key for
            // this array.
            obj.lists = JacksonJsoner.readArray(json, source, BlockList::class.java)
            true
        }
        "old_price" -> {
            obj.oldPrice = json.getValueAsString()?.intern()
            true
        }
        "portrait_video_link" -> {
            obj.portraitVideoLink = json.getValueAsString()?.intern()
            true
        }
        "portrait_video_preview_image" -> {
            obj.portraitVideoPreviewImage = JacksonJsoner.readObject(json, source, LandingImage::class.java)
            true
        }
        "subs" -> {
            obj.subs = JacksonJsoner.readArray(json, source, BlockSubs::class.java)
            true
        }
        "subtitle" -> {
            obj.subtitle = json.getValueAsString()?.intern()
            true
        }
        "text" -> {
            obj.text = json.getValueAsString()?.intern()
            true
        }
        "type" -> {
            // Resolved from the token text the same way as action, here into a WidgetType
            // constant.
            obj.type = JacksonJsoner.readEnum(json.getValueAsString(), WidgetType::class.java)
            true
        }
        "uiType" -> {
            // This key is uiType exactly, unlike the snake_case keys around it, and it must match
            // the spelling in getFieldsParameter.
            obj.uiType = json.getValueAsString()?.intern()
            true
        }
        else -> false
    }

    /**
     * Returns a fixed constant that is not computed from the fields at runtime, so changing the
     * layout in read or write does not change it by itself.
     */
    override fun getCurrentVersion(): Int = -1944848121

    /**
     * Lists the JSON names this map handles as one comma-separated string. The plain scalar keys
     * come first. Each nested object or array follows as parent.child-child-..., with its child
     * names joined by dashes. features appears twice: once for its own fields and once as
     * features.additional_icon_image for the image nested inside it. Names here must match the
     * keys in the JSON read, for example list_elements rather than lists.
     */
    override fun getFieldsParameter(): String = "action,album_video_link,bundle_price,caption,caption_image,color,currency_symbol,description,groot_identifier,has_action,hru,icon,id,old_price,portrait_video_link,subtitle,text,type,uiType,action_params.auto-buy-certificate_key-code-e2e_auth-genre-id-is_trial-n_campaign-n_content-n_medium-n_source-ownership_type-page_id-paid_type-play-purchasable-purchase_options-quality-rate-resumeTime-season-season_id-sort-start_at-subscription_id-trailer-trailer_id-tvchannel_title-type-url-webview-without_limitation,album_video_preview_image.content_format-height-url-width,background_image.content_format-height-url-width,features.additional_icon_design_system-subtitle-title-with_subscription-without_subscription,features.additional_icon_image.content_format-height-url-width,list_elements.icon-icon_color-subtitle-title-with_subscription-without_subscription,portrait_video_preview_image.content_format-height-url-width,subs.icon-icon_style-price-subtitle"

    /**
     * clone uses this to get its empty target; each field keeps the default that LandingWidget
     * gives it until it is assigned.
     */
    override fun create(): LandingWidget = LandingWidget()

    /**
     * Returns an array of count null slots for the caller to fill; a negative count throws
     * NegativeArraySizeException.
     */
    override fun createArray(count: Int): Array<LandingWidget?> = arrayOfNulls(count)
}
