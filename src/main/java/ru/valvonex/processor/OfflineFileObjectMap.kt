/*
 * Converts OfflineFile records between JSON, a binary Parcel stream and in-memory copies, and
 * gives them value-style equality, hashing and text output through the ObjectMap contract. JSON
 * input arrives one field at a time: the caller puts the Jackson parser on a value and passes the
 * field name to read, which sets the matching property or reports that the name is unknown. The
 * Parcel path writes all properties in one fixed sequence, and the Parcel reader consumes them in
 * that same sequence, so the two methods are a pair that must change together. Nested models go to
 * JacksonJsoner, Serializer and Copier along with their class, while plain numbers, flags and
 * strings are handled inline. The mapper keeps no state between calls, so one instance can serve
 * any number of records.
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
import ru.valvonex.models.ContentRatingData
import ru.valvonex.models.DownloadErrorType
import ru.valvonex.models.OfflineFile
import ru.valvonex.models.Property
import ru.valvonex.models.WatchHistory
import ru.valvonex.models.billing.ProductOptions
import ru.valvonex.models.content.ContentPaidType
import ru.valvonex.models.content.DescriptorLocalization
import ru.valvonex.models.content.Rating
import ru.valvonex.models.content.SeasonExtraInfo
import ru.valvonex.models.content.Storyboard
import ru.valvonex.models.content.VideoDescriptor
import ru.valvonex.models.files.MediaFile
import ru.valvonex.models.files.PreviewFile
import ru.valvonex.models.files.SubtitlesFile
import ru.valvonex.models.format.ContentQuality
import ru.valvonex.models.rpc.RpcContext

/**
 * Declares no fields of its own. Each method works only on the OfflineFile values passed in and on
 * the static helpers it calls, and every method visits the properties in the same order.
 */
class OfflineFileObjectMap : ObjectMap<OfflineFile> {
    /**
     * Returns an array of the requested length with every slot null, for example count 3 gives
     * [null, null, null], and callers fill the slots themselves. A negative count makes
     * arrayOfNulls throw NegativeArraySizeException.
     */
    override fun createArray(count: Int): Array<OfflineFile?> {
        return arrayOfNulls(count)
    }

    /**
     * Produces a blank OfflineFile through its no-argument constructor. clone builds its result on
     * this, while the Parcel reader fills an instance that its caller supplies.
     */
    override fun create(): OfflineFile {
        return OfflineFile()
    }

    /**
     * Maps one JSON field name onto the matching OfflineFile property, so the parser must already
     * be on that field's value. It returns true for every listed key, even when the parsed value
     * comes out null or default, and false for any other name so the caller can skip it or handle
     * it elsewhere. The source node is passed on only to the nested object and array readers, and
     * the scalar branches ignore it. Keys are matched exactly and case-sensitively, so
     * localizationTitle and localization_title are separate keys that fill separate properties.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: OfflineFile, json: JsonParser, source: JsonNode?): Boolean {
        // Each branch assigns one property and returns at once. A name that matches no branch
        // falls through to the false result after the when block.
        when (fieldName) {
            "bytes" -> {
                // Scalars go through the JacksonJsoner.tryParse helper that matches the property's
                // type: Long for byte counts, times, ids of users and profiles, Integer for counts
                // and small codes, Float for ratings and Boolean for flags.
                obj.bytes = JacksonJsoner.tryParseLong(json)
                return true
            }

            "categories" -> {
                // Integer lists such as categories and genres are read by readIntArray into
                // primitive int arrays, which is the same form the Parcel and clone paths use for
                // them.
                obj.categories = JacksonJsoner.readIntArray(json)
                return true
            }

            "compilation" -> {
                obj.compilation = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "compilationTitle" -> {
                // Text is interned after reading, so a value that repeats across many records,
                // such as a language or title, is held as one shared instance. The safe call
                // leaves the property null when the parser yields no string, for example on a JSON
                // null.
                obj.compilationTitle = json.valueAsString?.intern()
                return true
            }

            "contentRatingData" -> {
                // Nested objects go to readObject with the target class and the source node, and
                // the reading of that object's own fields is decided there.
                obj.contentRatingData = JacksonJsoner.readObject<ContentRatingData>(json, source, ContentRatingData::class.java)
                return true
            }

            "content_paid_types" -> {
                // Enum lists go through readEnumArray, which receives the enum class it uses to
                // resolve each element.
                obj.content_paid_types = JacksonJsoner.readEnumArray<ContentPaidType?>(json, ContentPaidType::class.java)
                return true
            }

            "country" -> {
                obj.country = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "description" -> {
                obj.description = json.valueAsString?.intern()
                return true
            }

            "descriptorLocalizations" -> {
                // descriptorLocalizations and videoLocalizations both hold DescriptorLocalization
                // arrays and use the same call, but they come from different keys and land in
                // different properties.
                obj.descriptorLocalizations = JacksonJsoner.readArray<DescriptorLocalization?>(json, source, DescriptorLocalization::class.java)
                return true
            }

            "downloadDurationTime" -> {
                obj.downloadDurationTime = JacksonJsoner.tryParseLong(json)
                return true
            }

            "downloadProgress" -> {
                obj.downloadProgress = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "downloadResumeTime" -> {
                obj.downloadResumeTime = JacksonJsoner.tryParseLong(json)
                return true
            }

            "downloadStartTime" -> {
                obj.downloadStartTime = JacksonJsoner.tryParseLong(json)
                return true
            }

            "downloadedBytes" -> {
                obj.downloadedBytes = JacksonJsoner.tryParseLong(json)
                return true
            }

            "duration" -> {
                obj.duration = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "duration_minutes" -> {
                obj.duration_minutes = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "episode" -> {
                obj.episode = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "episodes" -> {
                obj.episodes = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "files" -> {
                // Arrays of models such as files, previews, properties, subtitles and
                // watchHistories all use readArray with their element class and the source node.
                obj.files = JacksonJsoner.readArray<MediaFile?>(json, source, MediaFile::class.java)
                return true
            }

            "finishTime" -> {
                obj.finishTime = JacksonJsoner.tryParseLong(json)
                return true
            }

            "firstPlayTime" -> {
                obj.firstPlayTime = JacksonJsoner.tryParseLong(json)
                return true
            }

            "genres" -> {
                obj.genres = JacksonJsoner.readIntArray(json)
                return true
            }

            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "imdb_rating" -> {
                // Ratings are read as Float. The hashCode method later truncates them to whole
                // numbers, but equality still compares the full float value.
                obj.imdb_rating = JacksonJsoner.tryParseFloat(json)
                return true
            }

            "isDownloaded" -> {
                // Flags are read with tryParseBoolean. Their Parcel form goes through
                // Serializer.writeBoolean and readBoolean, not through a Parcel method.
                obj.isDownloaded = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "isEpisodesReverseOrder" -> {
                obj.isEpisodesReverseOrder = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "isError" -> {
                obj.isError = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "isExpired" -> {
                obj.isExpired = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "isOnSdCard" -> {
                obj.isOnSdCard = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "isPaused" -> {
                obj.isPaused = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "isVerimatrixUser" -> {
                obj.isVerimatrixUser = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "isVideo" -> {
                obj.isVideo = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "isVirtualSeason" -> {
                obj.isVirtualSeason = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "iviDuration" -> {
                obj.iviDuration = json.valueAsString?.intern()
                return true
            }

            "ivi_rating_10" -> {
                obj.ivi_rating_10 = JacksonJsoner.tryParseFloat(json)
                return true
            }

            "kind" -> {
                obj.kind = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "kp_rating" -> {
                obj.kp_rating = JacksonJsoner.tryParseFloat(json)
                return true
            }

            "lang" -> {
                obj.lang = json.valueAsString?.intern()
                return true
            }

            "langShort" -> {
                obj.langShort = json.valueAsString?.intern()
                return true
            }

            "lastExceptionType" -> {
                // Single enum values are taken from the token's text and resolved by readEnum
                // against the enum class. The quality branch follows the same pattern with
                // ContentQuality.
                obj.lastExceptionType = JacksonJsoner.readEnum<DownloadErrorType?>(json.valueAsString, DownloadErrorType::class.java)
                return true
            }

            "lastPlayedSec" -> {
                obj.lastPlayedSec = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "last_episode" -> {
                obj.last_episode = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "license_timestamp" -> {
                obj.license_timestamp = JacksonJsoner.tryParseLong(json)
                return true
            }

            "lightFileSize" -> {
                obj.lightFileSize = JacksonJsoner.tryParseLong(json)
                return true
            }

            "localRpcContext" -> {
                obj.localRpcContext = JacksonJsoner.readObject<RpcContext?>(json, source, RpcContext::class.java)
                return true
            }

            "localizationTitle" -> {
                obj.localizationTitle = json.valueAsString?.intern()
                return true
            }

            "localization_title" -> {
                obj.localization_title = json.valueAsString?.intern()
                return true
            }

            "posterOriginal" -> {
                obj.posterOriginal = json.valueAsString?.intern()
                return true
            }

            "previews" -> {
                obj.previews = JacksonJsoner.readArray<PreviewFile?>(json, source, PreviewFile::class.java)
                return true
            }

            "productOptions" -> {
                obj.productOptions = JacksonJsoner.readObject<ProductOptions?>(json, source, ProductOptions::class.java)
                return true
            }

            "profileId" -> {
                obj.profileId = JacksonJsoner.tryParseLong(json)
                return true
            }

            "properties" -> {
                obj.properties = JacksonJsoner.readArray<Property?>(json, source, Property::class.java)
                return true
            }

            "quality" -> {
                obj.quality = JacksonJsoner.readEnum<ContentQuality?>(json.valueAsString, ContentQuality::class.java)
                return true
            }

            "rating" -> {
                obj.rating = JacksonJsoner.readObject<Rating?>(json, source, Rating::class.java)
                return true
            }

            "restrict" -> {
                obj.restrict = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "restrictType" -> {
                obj.restrictType = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "season" -> {
                obj.season = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "seasonExtraInfo" -> {
                obj.seasonExtraInfo = JacksonJsoner.readObject<SeasonExtraInfo?>(json, source, SeasonExtraInfo::class.java)
                return true
            }

            "seasons" -> {
                obj.seasons = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "selectedLangName" -> {
                obj.selectedLangName = json.valueAsString?.intern()
                return true
            }

            "selectedLanguage" -> {
                obj.selectedLanguage = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "selectedQuality" -> {
                obj.selectedQuality = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "selectedQualitySuffix" -> {
                obj.selectedQualitySuffix = json.valueAsString?.intern()
                return true
            }

            "skipSplashScreen" -> {
                obj.skipSplashScreen = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "storyboard" -> {
                obj.storyboard = JacksonJsoner.readObject<Storyboard?>(json, source, Storyboard::class.java)
                return true
            }

            "subtitles" -> {
                obj.subtitles = JacksonJsoner.readArray<SubtitlesFile?>(json, source, SubtitlesFile::class.java)
                return true
            }

            "synopsis" -> {
                obj.synopsis = json.valueAsString?.intern()
                return true
            }

            "thumbOriginal" -> {
                obj.thumbOriginal = json.valueAsString?.intern()
                return true
            }

            "timestampCreation" -> {
                obj.timestampCreation = JacksonJsoner.tryParseLong(json)
                return true
            }

            "title" -> {
                obj.title = json.valueAsString?.intern()
                return true
            }

            "titleString" -> {
                obj.titleString = json.valueAsString?.intern()
                return true
            }

            "totalExoCacheSize" -> {
                obj.totalExoCacheSize = JacksonJsoner.tryParseLong(json)
                return true
            }

            "updatePurchaseTs" -> {
                obj.updatePurchaseTs = JacksonJsoner.tryParseLong(json)
                return true
            }

            "updatePurchaseUserId" -> {
                obj.updatePurchaseUserId = JacksonJsoner.tryParseLong(json)
                return true
            }

            "url" -> {
                obj.url = json.valueAsString?.intern()
                return true
            }

            "useDownloadsDb" -> {
                obj.useDownloadsDb = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "userId" -> {
                obj.userId = JacksonJsoner.tryParseLong(json)
                return true
            }

            "videoDescriptor" -> {
                obj.videoDescriptor = JacksonJsoner.readObject<VideoDescriptor?>(json, source, VideoDescriptor::class.java)
                return true
            }

            "videoLocalizations" -> {
                obj.videoLocalizations = JacksonJsoner.readArray<DescriptorLocalization?>(json, source, DescriptorLocalization::class.java)
                return true
            }

            "watchHistories" -> {
                obj.watchHistories = JacksonJsoner.readArray<WatchHistory?>(json, source, WatchHistory::class.java)
                return true
            }

            "year" -> {
                obj.year = JacksonJsoner.tryParseInteger(json)
                return true
            }
        }
        // Reached only when no branch matched. Returning false tells the caller that this mapper
        // did not recognise the field.
        return false
    }

    /**
     * Writes every property to the parcel in one fixed order, and that order is the whole wire
     * layout: no names are stored, so read(obj, parcel) must take the same types back in the same
     * order. For example, writing episodes before episode here while the reader kept its order
     * would load a record written as episode 3 of 10 back as episode 10 of 3. A new property has
     * to go into the same position in both methods.
     */
    override fun write(obj: OfflineFile, parcel: Parcel) {
        // Primitive longs, ints, floats and strings go straight to the parcel. Arrays, nested
        // objects, enums and booleans go through Serializer helpers, and the reader uses the
        // matching Serializer counterpart for each one.
        parcel.writeLong(obj.bytes)
        // categories and genres use writeIntArray, which pairs with Serializer.readIntArray at the
        // same position in the reader.
        Serializer.writeIntArray(parcel, obj.categories)
        parcel.writeInt(obj.compilation)
        parcel.writeString(obj.compilationTitle)
        // Nested objects are written together with their class so Serializer can find how to
        // encode them, and the reader passes the same class to Serializer.read.
        Serializer.write(parcel, obj.contentRatingData, ContentRatingData::class.java)
        // Enum arrays are written with their enum class, which matches the readEnumArray call that
        // rebuilds them on the reading side.
        Serializer.writeEnumArray(parcel, obj.content_paid_types, ContentPaidType::class.java)
        parcel.writeInt(obj.country)
        parcel.writeString(obj.description)
        Serializer.writeArray(parcel, obj.descriptorLocalizations, DescriptorLocalization::class.java)
        parcel.writeLong(obj.downloadDurationTime)
        parcel.writeInt(obj.downloadProgress)
        parcel.writeLong(obj.downloadResumeTime)
        parcel.writeLong(obj.downloadStartTime)
        parcel.writeLong(obj.downloadedBytes)
        parcel.writeInt(obj.duration)
        parcel.writeInt(obj.duration_minutes)
        parcel.writeInt(obj.episode)
        parcel.writeInt(obj.episodes)
        Serializer.writeArray(parcel, obj.files, MediaFile::class.java)
        parcel.writeLong(obj.finishTime)
        parcel.writeLong(obj.firstPlayTime)
        Serializer.writeIntArray(parcel, obj.genres)
        parcel.writeInt(obj.id)
        parcel.writeFloat(obj.imdb_rating)
        // The nine is-flags are written in a row through Serializer.writeBoolean, and the reader
        // takes them back in the same row with Serializer.readBoolean. Their order among
        // themselves matters as much as their place among the other properties.
        Serializer.writeBoolean(parcel, obj.isDownloaded)
        Serializer.writeBoolean(parcel, obj.isEpisodesReverseOrder)
        Serializer.writeBoolean(parcel, obj.isError)
        Serializer.writeBoolean(parcel, obj.isExpired)
        Serializer.writeBoolean(parcel, obj.isOnSdCard)
        Serializer.writeBoolean(parcel, obj.isPaused)
        Serializer.writeBoolean(parcel, obj.isVerimatrixUser)
        Serializer.writeBoolean(parcel, obj.isVideo)
        Serializer.writeBoolean(parcel, obj.isVirtualSeason)
        parcel.writeString(obj.iviDuration)
        parcel.writeFloat(obj.ivi_rating_10)
        parcel.writeInt(obj.kind)
        parcel.writeFloat(obj.kp_rating)
        parcel.writeString(obj.lang)
        parcel.writeString(obj.langShort)
        // Single enums go through Serializer.writeEnum without a class argument, while the reader
        // gives readEnum the enum class so it can rebuild the constant.
        Serializer.writeEnum(parcel, obj.lastExceptionType)
        parcel.writeInt(obj.lastPlayedSec)
        parcel.writeInt(obj.last_episode)
        parcel.writeLong(obj.license_timestamp)
        parcel.writeLong(obj.lightFileSize)
        Serializer.write(parcel, obj.localRpcContext, RpcContext::class.java)
        parcel.writeString(obj.localizationTitle)
        parcel.writeString(obj.localization_title)
        parcel.writeString(obj.posterOriginal)
        Serializer.writeArray(parcel, obj.previews, PreviewFile::class.java)
        Serializer.write(parcel, obj.productOptions, ProductOptions::class.java)
        parcel.writeLong(obj.profileId)
        Serializer.writeArray(parcel, obj.properties, Property::class.java)
        Serializer.writeEnum(parcel, obj.quality)
        Serializer.write(parcel, obj.rating, Rating::class.java)
        parcel.writeInt(obj.restrict)
        parcel.writeInt(obj.restrictType)
        parcel.writeInt(obj.season)
        Serializer.write(parcel, obj.seasonExtraInfo, SeasonExtraInfo::class.java)
        parcel.writeInt(obj.seasons)
        parcel.writeString(obj.selectedLangName)
        parcel.writeInt(obj.selectedLanguage)
        parcel.writeInt(obj.selectedQuality)
        parcel.writeString(obj.selectedQualitySuffix)
        Serializer.writeBoolean(parcel, obj.skipSplashScreen)
        Serializer.write(parcel, obj.storyboard, Storyboard::class.java)
        Serializer.writeArray(parcel, obj.subtitles, SubtitlesFile::class.java)
        parcel.writeString(obj.synopsis)
        parcel.writeString(obj.thumbOriginal)
        parcel.writeLong(obj.timestampCreation)
        parcel.writeString(obj.title)
        parcel.writeString(obj.titleString)
        parcel.writeLong(obj.totalExoCacheSize)
        parcel.writeLong(obj.updatePurchaseTs)
        parcel.writeLong(obj.updatePurchaseUserId)
        parcel.writeString(obj.url)
        Serializer.writeBoolean(parcel, obj.useDownloadsDb)
        parcel.writeLong(obj.userId)
        Serializer.write(parcel, obj.videoDescriptor, VideoDescriptor::class.java)
        Serializer.writeArray(parcel, obj.videoLocalizations, DescriptorLocalization::class.java)
        Serializer.writeArray(parcel, obj.watchHistories, WatchHistory::class.java)
        // year is the last value in the stream and pairs with the reader's last step. A property
        // appended after it has to be appended at the end of both methods.
        parcel.writeInt(obj.year)
    }

    /**
     * Refills the given OfflineFile from a parcel laid out by write, overwriting every property in
     * the same sequence. It does not create the object, so the caller supplies one, for example
     * from create().
     */
    override fun read(obj: OfflineFile, parcel: Parcel) {
        // The first read must match the first write, a long for bytes. Every later step depends on
        // all earlier steps having consumed exactly what was written.
        obj.bytes = parcel.readLong()
        obj.categories = Serializer.readIntArray(parcel)
        obj.compilation = parcel.readInt()
        // Strings are interned on the way in, as on the JSON path, and a null string stays null
        // through the safe call.
        obj.compilationTitle = parcel.readString()?.intern()
        // Nested objects and model arrays are rebuilt by Serializer.read and readArray from the
        // class given, mirroring the write and writeArray calls at the same positions in write.
        obj.contentRatingData = Serializer.read(parcel, ContentRatingData::class.java)
        obj.content_paid_types = Serializer.readEnumArray<ContentPaidType?>(parcel, ContentPaidType::class.java)
        obj.country = parcel.readInt()
        obj.description = parcel.readString()?.intern()
        obj.descriptorLocalizations = Serializer.readArray(parcel, DescriptorLocalization::class.java)
        obj.downloadDurationTime = parcel.readLong()
        obj.downloadProgress = parcel.readInt()
        obj.downloadResumeTime = parcel.readLong()
        obj.downloadStartTime = parcel.readLong()
        obj.downloadedBytes = parcel.readLong()
        obj.duration = parcel.readInt()
        obj.duration_minutes = parcel.readInt()
        obj.episode = parcel.readInt()
        obj.episodes = parcel.readInt()
        obj.files = Serializer.readArray(parcel, MediaFile::class.java)
        obj.finishTime = parcel.readLong()
        obj.firstPlayTime = parcel.readLong()
        obj.genres = Serializer.readIntArray(parcel)
        obj.id = parcel.readInt()
        obj.imdb_rating = parcel.readFloat()
        // The flags come back through Serializer.readBoolean in the same nine-step run that write
        // emitted.
        obj.isDownloaded = Serializer.readBoolean(parcel)
        obj.isEpisodesReverseOrder = Serializer.readBoolean(parcel)
        obj.isError = Serializer.readBoolean(parcel)
        obj.isExpired = Serializer.readBoolean(parcel)
        obj.isOnSdCard = Serializer.readBoolean(parcel)
        obj.isPaused = Serializer.readBoolean(parcel)
        obj.isVerimatrixUser = Serializer.readBoolean(parcel)
        obj.isVideo = Serializer.readBoolean(parcel)
        obj.isVirtualSeason = Serializer.readBoolean(parcel)
        obj.iviDuration = parcel.readString()?.intern()
        obj.ivi_rating_10 = parcel.readFloat()
        obj.kind = parcel.readInt()
        obj.kp_rating = parcel.readFloat()
        obj.lang = parcel.readString()?.intern()
        obj.langShort = parcel.readString()?.intern()
        // readEnum receives the enum class here, while writeEnum on the writing side did not need
        // it.
        obj.lastExceptionType = Serializer.readEnum<DownloadErrorType?>(parcel, DownloadErrorType::class.java)
        obj.lastPlayedSec = parcel.readInt()
        obj.last_episode = parcel.readInt()
        obj.license_timestamp = parcel.readLong()
        obj.lightFileSize = parcel.readLong()
        obj.localRpcContext = Serializer.read(parcel, RpcContext::class.java)
        obj.localizationTitle = parcel.readString()?.intern()
        obj.localization_title = parcel.readString()?.intern()
        obj.posterOriginal = parcel.readString()?.intern()
        obj.previews = Serializer.readArray(parcel, PreviewFile::class.java)
        obj.productOptions = Serializer.read(parcel, ProductOptions::class.java)
        obj.profileId = parcel.readLong()
        obj.properties = Serializer.readArray(parcel, Property::class.java)
        obj.quality = Serializer.readEnum<ContentQuality?>(parcel, ContentQuality::class.java)
        obj.rating = Serializer.read(parcel, Rating::class.java)
        obj.restrict = parcel.readInt()
        obj.restrictType = parcel.readInt()
        obj.season = parcel.readInt()
        obj.seasonExtraInfo = Serializer.read(parcel, SeasonExtraInfo::class.java)
        obj.seasons = parcel.readInt()
        obj.selectedLangName = parcel.readString()?.intern()
        obj.selectedLanguage = parcel.readInt()
        obj.selectedQuality = parcel.readInt()
        obj.selectedQualitySuffix = parcel.readString()?.intern()
        obj.skipSplashScreen = Serializer.readBoolean(parcel)
        obj.storyboard = Serializer.read(parcel, Storyboard::class.java)
        obj.subtitles = Serializer.readArray(parcel, SubtitlesFile::class.java)
        obj.synopsis = parcel.readString()?.intern()
        obj.thumbOriginal = parcel.readString()?.intern()
        obj.timestampCreation = parcel.readLong()
        obj.title = parcel.readString()?.intern()
        obj.titleString = parcel.readString()?.intern()
        obj.totalExoCacheSize = parcel.readLong()
        obj.updatePurchaseTs = parcel.readLong()
        obj.updatePurchaseUserId = parcel.readLong()
        obj.url = parcel.readString()?.intern()
        obj.useDownloadsDb = Serializer.readBoolean(parcel)
        obj.userId = parcel.readLong()
        obj.videoDescriptor = Serializer.read(parcel, VideoDescriptor::class.java)
        obj.videoLocalizations = Serializer.readArray(parcel, DescriptorLocalization::class.java)
        obj.watchHistories = Serializer.readArray(parcel, WatchHistory::class.java)
        // The last value consumed, which pairs with the final writeInt in write.
        obj.year = parcel.readInt()
    }

    /**
     * Builds a new OfflineFile from the source. Int arrays get fresh copies, nested models and
     * model arrays are copied by Copier, primitives are copied by value, and strings and enum
     * constants are shared by reference. For example, a source with genres [4, 7] gives a clone
     * with its own [4, 7], so setting the clone's first genre to 9 leaves the source at [4, 7].
     */
    override fun clone(source: OfflineFile): OfflineFile {
        // The copy starts as a blank record from create(). Each property is then assigned from the
        // source, in the same order used throughout this class.
        val to = create()
        to.bytes = source.bytes
        // Int arrays are copied at full length with Arrays.copyOf. A null source array stays null
        // instead of being passed to copyOf, which would throw NullPointerException.
        to.categories = if ((source.categories == null)) null else Arrays.copyOf(source.categories, source.categories.size)
        to.compilation = source.compilation
        // Strings are assigned directly, and sharing them is enough because a Java String cannot
        // be modified.
        to.compilationTitle = source.compilationTitle
        // Nested objects and model arrays go to Copier with their class, which produces the new
        // value. Null handling for these properties is left to Copier.
        to.contentRatingData = Copier.cloneObject(source.contentRatingData, ContentRatingData::class.java)
        to.content_paid_types = Copier.cloneArray(source.content_paid_types, ContentPaidType::class.java)
        to.country = source.country
        to.description = source.description
        to.descriptorLocalizations = Copier.cloneArray(source.descriptorLocalizations, DescriptorLocalization::class.java)
        to.downloadDurationTime = source.downloadDurationTime
        to.downloadProgress = source.downloadProgress
        to.downloadResumeTime = source.downloadResumeTime
        to.downloadStartTime = source.downloadStartTime
        to.downloadedBytes = source.downloadedBytes
        to.duration = source.duration
        to.duration_minutes = source.duration_minutes
        to.episode = source.episode
        to.episodes = source.episodes
        to.files = Copier.cloneArray(source.files, MediaFile::class.java)
        to.finishTime = source.finishTime
        to.firstPlayTime = source.firstPlayTime
        to.genres = if ((source.genres == null)) null else Arrays.copyOf(source.genres, source.genres.size)
        to.id = source.id
        to.imdb_rating = source.imdb_rating
        to.isDownloaded = source.isDownloaded
        to.isEpisodesReverseOrder = source.isEpisodesReverseOrder
        to.isError = source.isError
        to.isExpired = source.isExpired
        to.isOnSdCard = source.isOnSdCard
        to.isPaused = source.isPaused
        to.isVerimatrixUser = source.isVerimatrixUser
        to.isVideo = source.isVideo
        to.isVirtualSeason = source.isVirtualSeason
        to.iviDuration = source.iviDuration
        to.ivi_rating_10 = source.ivi_rating_10
        to.kind = source.kind
        to.kp_rating = source.kp_rating
        to.lang = source.lang
        to.langShort = source.langShort
        // Enum values are assigned directly because each constant exists as a single instance.
        to.lastExceptionType = source.lastExceptionType
        to.lastPlayedSec = source.lastPlayedSec
        to.last_episode = source.last_episode
        to.license_timestamp = source.license_timestamp
        to.lightFileSize = source.lightFileSize
        to.localRpcContext = Copier.cloneObject(source.localRpcContext, RpcContext::class.java)
        to.localizationTitle = source.localizationTitle
        to.localization_title = source.localization_title
        to.posterOriginal = source.posterOriginal
        to.previews = Copier.cloneArray(source.previews, PreviewFile::class.java)
        to.productOptions = Copier.cloneObject(source.productOptions, ProductOptions::class.java)
        to.profileId = source.profileId
        to.properties = Copier.cloneArray(source.properties, Property::class.java)
        to.quality = source.quality
        to.rating = Copier.cloneObject(source.rating, Rating::class.java)
        to.restrict = source.restrict
        to.restrictType = source.restrictType
        to.season = source.season
        to.seasonExtraInfo = Copier.cloneObject(source.seasonExtraInfo, SeasonExtraInfo::class.java)
        to.seasons = source.seasons
        to.selectedLangName = source.selectedLangName
        to.selectedLanguage = source.selectedLanguage
        to.selectedQuality = source.selectedQuality
        to.selectedQualitySuffix = source.selectedQualitySuffix
        to.skipSplashScreen = source.skipSplashScreen
        to.storyboard = Copier.cloneObject(source.storyboard, Storyboard::class.java)
        to.subtitles = Copier.cloneArray(source.subtitles, SubtitlesFile::class.java)
        to.synopsis = source.synopsis
        to.thumbOriginal = source.thumbOriginal
        to.timestampCreation = source.timestampCreation
        to.title = source.title
        to.titleString = source.titleString
        to.totalExoCacheSize = source.totalExoCacheSize
        to.updatePurchaseTs = source.updatePurchaseTs
        to.updatePurchaseUserId = source.updatePurchaseUserId
        to.url = source.url
        to.useDownloadsDb = source.useDownloadsDb
        to.userId = source.userId
        to.videoDescriptor = Copier.cloneObject(source.videoDescriptor, VideoDescriptor::class.java)
        to.videoLocalizations = Copier.cloneArray(source.videoLocalizations, DescriptorLocalization::class.java)
        to.watchHistories = Copier.cloneArray(source.watchHistories, WatchHistory::class.java)
        to.year = source.year
        return to
    }

    /**
     * Renders every property as name=value pairs inside braces, starting with a fixed _class_
     * entry. Arrays are printed element by element through Arrays.toString and references through
     * Objects.toString, and both print null for a null value. For example, a record with bytes
     * 1024 and categories [3, 5] starts with { _class_=ru.valvonex.models.OfflineFile, bytes=1024,
     * categories=[3, 5], and ends with the year entry and a closing brace.
     */
    override fun toString(obj: OfflineFile): String {
        val sb: StringBuilder = StringBuilder()
        // The class name is a string literal, so moving or renaming the model class does not
        // change this prefix.
        sb.append("{ _class_=").append("ru.valvonex.models.OfflineFile")
        sb.append(", bytes=").append(obj.bytes)
        // Arrays.toString is used because appending a Java array directly would print its type and
        // identity hash instead of its elements.
        sb.append(", categories=").append(Arrays.toString(obj.categories))
        sb.append(", compilation=").append(obj.compilation)
        // Objects.toString turns a null reference into the text null instead of throwing, and
        // otherwise calls the value's own toString.
        sb.append(", compilationTitle=").append(Objects.toString(obj.compilationTitle))
        sb.append(", contentRatingData=").append(Objects.toString(obj.contentRatingData))
        sb.append(", content_paid_types=").append(Arrays.toString(obj.content_paid_types))
        sb.append(", country=").append(obj.country)
        sb.append(", description=").append(Objects.toString(obj.description))
        sb.append(", descriptorLocalizations=").append(Arrays.toString(obj.descriptorLocalizations))
        sb.append(", downloadDurationTime=").append(obj.downloadDurationTime)
        sb.append(", downloadProgress=").append(obj.downloadProgress)
        sb.append(", downloadResumeTime=").append(obj.downloadResumeTime)
        sb.append(", downloadStartTime=").append(obj.downloadStartTime)
        sb.append(", downloadedBytes=").append(obj.downloadedBytes)
        sb.append(", duration=").append(obj.duration)
        sb.append(", duration_minutes=").append(obj.duration_minutes)
        sb.append(", episode=").append(obj.episode)
        sb.append(", episodes=").append(obj.episodes)
        sb.append(", files=").append(Arrays.toString(obj.files))
        sb.append(", finishTime=").append(obj.finishTime)
        sb.append(", firstPlayTime=").append(obj.firstPlayTime)
        sb.append(", genres=").append(Arrays.toString(obj.genres))
        sb.append(", id=").append(obj.id)
        sb.append(", imdb_rating=").append(obj.imdb_rating)
        sb.append(", isDownloaded=").append(obj.isDownloaded)
        sb.append(", isEpisodesReverseOrder=").append(obj.isEpisodesReverseOrder)
        sb.append(", isError=").append(obj.isError)
        sb.append(", isExpired=").append(obj.isExpired)
        sb.append(", isOnSdCard=").append(obj.isOnSdCard)
        sb.append(", isPaused=").append(obj.isPaused)
        sb.append(", isVerimatrixUser=").append(obj.isVerimatrixUser)
        sb.append(", isVideo=").append(obj.isVideo)
        sb.append(", isVirtualSeason=").append(obj.isVirtualSeason)
        sb.append(", iviDuration=").append(Objects.toString(obj.iviDuration))
        sb.append(", ivi_rating_10=").append(obj.ivi_rating_10)
        sb.append(", kind=").append(obj.kind)
        sb.append(", kp_rating=").append(obj.kp_rating)
        sb.append(", lang=").append(Objects.toString(obj.lang))
        sb.append(", langShort=").append(Objects.toString(obj.langShort))
        sb.append(", lastExceptionType=").append(Objects.toString(obj.lastExceptionType))
        sb.append(", lastPlayedSec=").append(obj.lastPlayedSec)
        sb.append(", last_episode=").append(obj.last_episode)
        sb.append(", license_timestamp=").append(obj.license_timestamp)
        sb.append(", lightFileSize=").append(obj.lightFileSize)
        sb.append(", localRpcContext=").append(Objects.toString(obj.localRpcContext))
        sb.append(", localizationTitle=").append(Objects.toString(obj.localizationTitle))
        sb.append(", localization_title=").append(Objects.toString(obj.localization_title))
        sb.append(", posterOriginal=").append(Objects.toString(obj.posterOriginal))
        sb.append(", previews=").append(Arrays.toString(obj.previews))
        sb.append(", productOptions=").append(Objects.toString(obj.productOptions))
        sb.append(", profileId=").append(obj.profileId)
        sb.append(", properties=").append(Arrays.toString(obj.properties))
        sb.append(", quality=").append(Objects.toString(obj.quality))
        sb.append(", rating=").append(Objects.toString(obj.rating))
        sb.append(", restrict=").append(obj.restrict)
        sb.append(", restrictType=").append(obj.restrictType)
        sb.append(", season=").append(obj.season)
        sb.append(", seasonExtraInfo=").append(Objects.toString(obj.seasonExtraInfo))
        sb.append(", seasons=").append(obj.seasons)
        sb.append(", selectedLangName=").append(Objects.toString(obj.selectedLangName))
        sb.append(", selectedLanguage=").append(obj.selectedLanguage)
        sb.append(", selectedQuality=").append(obj.selectedQuality)
        sb.append(", selectedQualitySuffix=").append(Objects.toString(obj.selectedQualitySuffix))
        sb.append(", skipSplashScreen=").append(obj.skipSplashScreen)
        sb.append(", storyboard=").append(Objects.toString(obj.storyboard))
        sb.append(", subtitles=").append(Arrays.toString(obj.subtitles))
        sb.append(", synopsis=").append(Objects.toString(obj.synopsis))
        sb.append(", thumbOriginal=").append(Objects.toString(obj.thumbOriginal))
        sb.append(", timestampCreation=").append(obj.timestampCreation)
        sb.append(", title=").append(Objects.toString(obj.title))
        sb.append(", titleString=").append(Objects.toString(obj.titleString))
        sb.append(", totalExoCacheSize=").append(obj.totalExoCacheSize)
        sb.append(", updatePurchaseTs=").append(obj.updatePurchaseTs)
        sb.append(", updatePurchaseUserId=").append(obj.updatePurchaseUserId)
        sb.append(", url=").append(Objects.toString(obj.url))
        sb.append(", useDownloadsDb=").append(obj.useDownloadsDb)
        sb.append(", userId=").append(obj.userId)
        sb.append(", videoDescriptor=").append(Objects.toString(obj.videoDescriptor))
        sb.append(", videoLocalizations=").append(Arrays.toString(obj.videoLocalizations))
        sb.append(", watchHistories=").append(Arrays.toString(obj.watchHistories))
        sb.append(", year=").append(obj.year)
        // Closes the brace opened with the _class_ entry, with a space before it to match the
        // opening.
        sb.append(" }")
        return sb.toString()
    }

    /**
     * Compares two records field by field and returns false at the first mismatch, in the same
     * property order used elsewhere in this class. Arrays are compared by content with
     * Arrays.equals, which also treats two null arrays as equal. Nested models go through
     * Objects.equals, which accepts two nulls and otherwise uses the model's own equals. Strings
     * compared with Kotlin == are compared by content, so interning is not needed for a match.
     */
    override fun equals(obj1: OfflineFile, obj2: OfflineFile): Boolean {
        // Primitive longs, ints and booleans are compared by value. The Float ratings are compared
        // with ==, which on non-null Float follows IEEE 754 rules: 0.0 and -0.0 count as equal,
        // while a NaN rating never matches, not even when a record is compared with itself.
        return obj1.bytes == obj2.bytes
                && (Arrays.equals(obj1.categories, obj2.categories))
                && obj1.compilation == obj2.compilation
                && (obj1.compilationTitle == obj2.compilationTitle)
                && (Objects.equals(obj1.contentRatingData, obj2.contentRatingData))
                && (Arrays.equals(obj1.content_paid_types, obj2.content_paid_types))
                && obj1.country == obj2.country
                && (obj1.description == obj2.description)
                && (Arrays.equals(obj1.descriptorLocalizations, obj2.descriptorLocalizations))
                && obj1.downloadDurationTime == obj2.downloadDurationTime
                && obj1.downloadProgress == obj2.downloadProgress
                && obj1.downloadResumeTime == obj2.downloadResumeTime
                && obj1.downloadStartTime == obj2.downloadStartTime
                && obj1.downloadedBytes == obj2.downloadedBytes
                && obj1.duration == obj2.duration
                && obj1.duration_minutes == obj2.duration_minutes
                && obj1.episode == obj2.episode
                && obj1.episodes == obj2.episodes
                && (Arrays.equals(obj1.files, obj2.files))
                && obj1.finishTime == obj2.finishTime
                && obj1.firstPlayTime == obj2.firstPlayTime
                && (Arrays.equals(obj1.genres, obj2.genres))
                && obj1.id == obj2.id
                && obj1.imdb_rating == obj2.imdb_rating
                && obj1.isDownloaded == obj2.isDownloaded
                && obj1.isEpisodesReverseOrder == obj2.isEpisodesReverseOrder
                && obj1.isError == obj2.isError
                && obj1.isExpired == obj2.isExpired
                && obj1.isOnSdCard == obj2.isOnSdCard
                && obj1.isPaused == obj2.isPaused
                && obj1.isVerimatrixUser == obj2.isVerimatrixUser
                && obj1.isVideo == obj2.isVideo
                && obj1.isVirtualSeason == obj2.isVirtualSeason
                && (Objects.equals(obj1.iviDuration, obj2.iviDuration))
                && obj1.ivi_rating_10 == obj2.ivi_rating_10
                && obj1.kind == obj2.kind
                && obj1.kp_rating == obj2.kp_rating
                && (obj1.lang == obj2.lang)
                && (obj1.langShort == obj2.langShort)
                && (Objects.equals(obj1.lastExceptionType, obj2.lastExceptionType))
                && obj1.lastPlayedSec == obj2.lastPlayedSec
                && obj1.last_episode == obj2.last_episode
                && obj1.license_timestamp == obj2.license_timestamp
                && obj1.lightFileSize == obj2.lightFileSize
                && (Objects.equals(obj1.localRpcContext, obj2.localRpcContext))
                && (obj1.localizationTitle == obj2.localizationTitle)
                && (obj1.localization_title == obj2.localization_title)
                && (obj1.posterOriginal == obj2.posterOriginal)
                && (Arrays.equals(obj1.previews, obj2.previews))
                && (Objects.equals(obj1.productOptions, obj2.productOptions))
                && obj1.profileId == obj2.profileId
                && (Arrays.equals(obj1.properties, obj2.properties))
                && (Objects.equals(obj1.quality, obj2.quality))
                && (Objects.equals(obj1.rating, obj2.rating))
                && obj1.restrict == obj2.restrict
                && obj1.restrictType == obj2.restrictType
                && obj1.season == obj2.season
                && (Objects.equals(obj1.seasonExtraInfo, obj2.seasonExtraInfo))
                && obj1.seasons == obj2.seasons
                && (obj1.selectedLangName == obj2.selectedLangName)
                && obj1.selectedLanguage == obj2.selectedLanguage
                && obj1.selectedQuality == obj2.selectedQuality
                && (obj1.selectedQualitySuffix == obj2.selectedQualitySuffix)
                && obj1.skipSplashScreen == obj2.skipSplashScreen
                && (Objects.equals(obj1.storyboard, obj2.storyboard))
                && (Arrays.equals(obj1.subtitles, obj2.subtitles))
                && (obj1.synopsis == obj2.synopsis)
                && (obj1.thumbOriginal == obj2.thumbOriginal)
                && obj1.timestampCreation == obj2.timestampCreation
                && (obj1.title == obj2.title)
                && (obj1.titleString == obj2.titleString)
                && obj1.totalExoCacheSize == obj2.totalExoCacheSize
                && obj1.updatePurchaseTs == obj2.updatePurchaseTs
                && obj1.updatePurchaseUserId == obj2.updatePurchaseUserId
                && (obj1.url == obj2.url)
                && obj1.useDownloadsDb == obj2.useDownloadsDb
                && obj1.userId == obj2.userId
                && (Objects.equals(obj1.videoDescriptor, obj2.videoDescriptor))
                && (Arrays.equals(obj1.videoLocalizations, obj2.videoLocalizations))
                && (Arrays.equals(obj1.watchHistories, obj2.watchHistories))
                && obj1.year == obj2.year
    }

    /**
     * Folds every property that equals compares into one Int with the multiply-by-31 scheme: each
     * step sets hash = 31 * hash + fieldHash, and Int overflow wraps without error. Each field's
     * part is derived from what equals checks, so records that are equal also hash equal. For
     * example, starting from 1 with bytes 5 gives 31 * 1 + 5 = 36, and a categories array hashing
     * to h then gives 31 * 36 + h = 1116 + h.
     */
    override fun hashCode(obj: OfflineFile): Int {
        // The seed of 1 means that even a leading field whose hash is 0 changes the running value,
        // since 31 * 1 + 0 = 31.
        var hash = 1
        // Long properties add only their low 32 bits through toInt(). For example, 4294967297
        // (2^32 + 1) adds 1, the same as the value 1, so values that differ only above bit 31 give
        // the same hash while equals still tells them apart.
        hash = 31 * hash + (obj.bytes).toInt()
        // Arrays add contentHashCode, so arrays with the same elements add the same amount, which
        // agrees with Arrays.equals in equals.
        hash = 31 * hash + (obj.categories).contentHashCode()
        // Int properties are added exactly as they are.
        hash = 31 * hash + obj.compilation
        // Objects.hashCode adds 0 for a null reference and the value's own hashCode otherwise.
        hash = 31 * hash + Objects.hashCode(obj.compilationTitle)
        hash = 31 * hash + Objects.hashCode(obj.contentRatingData)
        hash = 31 * hash + (obj.content_paid_types).contentHashCode()
        hash = 31 * hash + obj.country
        hash = 31 * hash + Objects.hashCode(obj.description)
        hash = 31 * hash + (obj.descriptorLocalizations).contentHashCode()
        hash = 31 * hash + (obj.downloadDurationTime).toInt()
        hash = 31 * hash + obj.downloadProgress
        hash = 31 * hash + (obj.downloadResumeTime).toInt()
        hash = 31 * hash + (obj.downloadStartTime).toInt()
        hash = 31 * hash + (obj.downloadedBytes).toInt()
        hash = 31 * hash + obj.duration
        hash = 31 * hash + obj.duration_minutes
        hash = 31 * hash + obj.episode
        hash = 31 * hash + obj.episodes
        hash = 31 * hash + (obj.files).contentHashCode()
        hash = 31 * hash + (obj.finishTime).toInt()
        hash = 31 * hash + (obj.firstPlayTime).toInt()
        hash = 31 * hash + (obj.genres).contentHashCode()
        hash = 31 * hash + obj.id
        // Floats are truncated toward zero by toInt(), so ratings 7.1 and 7.9 both add 7. Both 0.0
        // and -0.0 add 0, which keeps hashing in line with equals treating them as the same. NaN
        // converts to 0.
        hash = 31 * hash + (obj.imdb_rating).toInt()
        // Booleans add 1231 for true and 1237 for false, the same values
        // java.lang.Boolean.hashCode returns.
        hash = 31 * hash + (if ((obj.isDownloaded)) 1231 else 1237)
        hash = 31 * hash + (if ((obj.isEpisodesReverseOrder)) 1231 else 1237)
        hash = 31 * hash + (if ((obj.isError)) 1231 else 1237)
        hash = 31 * hash + (if ((obj.isExpired)) 1231 else 1237)
        hash = 31 * hash + (if ((obj.isOnSdCard)) 1231 else 1237)
        hash = 31 * hash + (if ((obj.isPaused)) 1231 else 1237)
        hash = 31 * hash + (if ((obj.isVerimatrixUser)) 1231 else 1237)
        hash = 31 * hash + (if ((obj.isVideo)) 1231 else 1237)
        hash = 31 * hash + (if ((obj.isVirtualSeason)) 1231 else 1237)
        hash = 31 * hash + Objects.hashCode(obj.iviDuration)
        hash = 31 * hash + (obj.ivi_rating_10).toInt()
        hash = 31 * hash + obj.kind
        hash = 31 * hash + (obj.kp_rating).toInt()
        hash = 31 * hash + Objects.hashCode(obj.lang)
        hash = 31 * hash + Objects.hashCode(obj.langShort)
        // Enum constants hash through Enum.hashCode, which depends on object identity, so the
        // total can differ from one process run to the next. Hashes from this method therefore
        // hold only within a single run.
        hash = 31 * hash + Objects.hashCode(obj.lastExceptionType)
        hash = 31 * hash + obj.lastPlayedSec
        hash = 31 * hash + obj.last_episode
        hash = 31 * hash + (obj.license_timestamp).toInt()
        hash = 31 * hash + (obj.lightFileSize).toInt()
        hash = 31 * hash + Objects.hashCode(obj.localRpcContext)
        hash = 31 * hash + Objects.hashCode(obj.localizationTitle)
        hash = 31 * hash + Objects.hashCode(obj.localization_title)
        hash = 31 * hash + Objects.hashCode(obj.posterOriginal)
        hash = 31 * hash + (obj.previews).contentHashCode()
        hash = 31 * hash + Objects.hashCode(obj.productOptions)
        hash = 31 * hash + (obj.profileId).toInt()
        hash = 31 * hash + (obj.properties).contentHashCode()
        hash = 31 * hash + Objects.hashCode(obj.quality)
        hash = 31 * hash + Objects.hashCode(obj.rating)
        hash = 31 * hash + obj.restrict
        hash = 31 * hash + obj.restrictType
        hash = 31 * hash + obj.season
        hash = 31 * hash + Objects.hashCode(obj.seasonExtraInfo)
        hash = 31 * hash + obj.seasons
        hash = 31 * hash + Objects.hashCode(obj.selectedLangName)
        hash = 31 * hash + obj.selectedLanguage
        hash = 31 * hash + obj.selectedQuality
        hash = 31 * hash + Objects.hashCode(obj.selectedQualitySuffix)
        hash = 31 * hash + (if ((obj.skipSplashScreen)) 1231 else 1237)
        hash = 31 * hash + Objects.hashCode(obj.storyboard)
        hash = 31 * hash + (obj.subtitles).contentHashCode()
        hash = 31 * hash + Objects.hashCode(obj.synopsis)
        hash = 31 * hash + Objects.hashCode(obj.thumbOriginal)
        hash = 31 * hash + (obj.timestampCreation).toInt()
        hash = 31 * hash + Objects.hashCode(obj.title)
        hash = 31 * hash + Objects.hashCode(obj.titleString)
        hash = 31 * hash + (obj.totalExoCacheSize).toInt()
        hash = 31 * hash + (obj.updatePurchaseTs).toInt()
        hash = 31 * hash + (obj.updatePurchaseUserId).toInt()
        hash = 31 * hash + Objects.hashCode(obj.url)
        hash = 31 * hash + (if ((obj.useDownloadsDb)) 1231 else 1237)
        hash = 31 * hash + (obj.userId).toInt()
        hash = 31 * hash + Objects.hashCode(obj.videoDescriptor)
        hash = 31 * hash + (obj.videoLocalizations).contentHashCode()
        hash = 31 * hash + (obj.watchHistories).contentHashCode()
        // year is the final term. Adding a property means adding a term here as well as a check in
        // equals, so that equal records keep equal hashes.
        hash = 31 * hash + obj.year
        return hash
    }

    /**
     * Returns a fixed integer constant. Nothing in this class computes it from the property list
     * or the parcel order, so edits to either leave it unchanged unless it is updated here too.
     */
    override fun getCurrentVersion(): Int {
        return (596625752)
    }

    /**
     * Returns null, so this mapper supplies no fields parameter to whatever reads one from the
     * ObjectMap.
     */
    override fun getFieldsParameter(): String? {
        return null
    }
}
