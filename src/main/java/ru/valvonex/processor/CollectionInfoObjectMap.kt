/*
 * Converts a CollectionInfo between object form, a binary Parcel and JSON, and gives it copy,
 * equality, hashing and text forms. The object mixes paging state (CanLoadElse, IsLoading,
 * LastLoadedPage, LoadingPage, PageSize), descriptive strings, two ContentPaidType enum arrays,
 * nested Branding, CardlistContent and Image values, and the string map extendParams. clone,
 * equals, hashCode, toString, write and both read methods each handle the same 22 fields, so a new
 * field has to be added to every one of them. write and the Parcel read walk those fields in a
 * single fixed order that both must share.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.util.Arrays
import java.util.Objects

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.Branding
import ru.valvonex.models.content.CardlistContent
import ru.valvonex.models.content.CollectionInfo
import ru.valvonex.models.content.ContentPaidType
import ru.valvonex.models.content.Image

class CollectionInfoObjectMap : ObjectMap<CollectionInfo> {
    /**
     * Primitives and strings are assigned as they are, the arrays and poster go through Copier,
     * and the paging fields are copied too, so a clone taken mid-load keeps the same IsLoading and
     * LoadingPage values.
     */
    override fun clone(source: CollectionInfo): CollectionInfo {
        val result: CollectionInfo = create()
        result.CanLoadElse = source.CanLoadElse
        result.IsLoading = source.IsLoading
        result.LastLoadedPage = source.LastLoadedPage
        result.LoadingPage = source.LoadingPage
        result.PageSize = source.PageSize
        result.PaidTypes = Copier.cloneArray<ContentPaidType?>(source.PaidTypes, ContentPaidType::class.java)
        result.abstract_field = source.abstract_field
        result.background_color = source.background_color
        result.branding = Copier.cloneArray<Branding?>(source.branding, Branding::class.java)
        result.catalog_count = source.catalog_count
        result.content = Copier.cloneArray<CardlistContent?>(source.content, CardlistContent::class.java)
        result.content_paid_types = Copier.cloneArray<ContentPaidType?>(source.content_paid_types, ContentPaidType::class.java)
        // The map is copied into a new HashMap, so later puts on the copy do not reach the
        // source's map; a null map stays null.
        result.extendParams = source.extendParams?.let { HashMap(it) }
        result.id = source.id
        result.images = Copier.cloneArray<Image?>(source.images, Image::class.java)
        result.poster = Copier.cloneObject<Image?>(source.poster, Image::class.java)
        result.purchasable = source.purchasable
        result.restrict = source.restrict
        result.sort = source.sort
        result.sortIviRatingModel = source.sortIviRatingModel
        result.sortIviRatingPart = source.sortIviRatingPart
        result.title = source.title
        return result
    }

    override fun create(): CollectionInfo {
        return CollectionInfo()
    }

    override fun createArray(count: Int): Array<CollectionInfo?> {
        return arrayOfNulls(count)
    }

    /**
     * Ints and Booleans compare with ==, arrays element by element with Arrays.equals, and other
     * references with Objects.equals, which treats two nulls as equal. A field left out here must
     * also be left out of hashCode, or equal objects could hash differently.
     */
    override fun equals(obj1: CollectionInfo, obj2: CollectionInfo): Boolean {
        return (obj1.CanLoadElse == obj2.CanLoadElse
                && obj1.IsLoading == obj2.IsLoading
                && obj1.LastLoadedPage == obj2.LastLoadedPage
                && obj1.LoadingPage == obj2.LoadingPage
                && obj1.PageSize == obj2.PageSize
                && Arrays.equals(obj1.PaidTypes, obj2.PaidTypes)
                && Objects.equals(obj1.abstract_field, obj2.abstract_field)
                && Objects.equals(obj1.background_color, obj2.background_color)
                && Arrays.equals(obj1.branding, obj2.branding)
                && obj1.catalog_count == obj2.catalog_count
                && Arrays.equals(obj1.content, obj2.content)
                && Arrays.equals(obj1.content_paid_types, obj2.content_paid_types)
                && Objects.equals(obj1.extendParams, obj2.extendParams)
                && obj1.id == obj2.id
                && Arrays.equals(obj1.images, obj2.images)
                && Objects.equals(obj1.poster, obj2.poster)
                && obj1.purchasable == obj2.purchasable
                && obj1.restrict == obj2.restrict
                && Objects.equals(obj1.sort, obj2.sort)
                && Objects.equals(obj1.sortIviRatingModel, obj2.sortIviRatingModel)
                && Objects.equals(obj1.sortIviRatingPart, obj2.sortIviRatingPart)
                && Objects.equals(obj1.title, obj2.title))
    }

    override fun hashCode(obj: CollectionInfo): Int {
        var result: Int = 1
        // 1231 and 1237 are the values java.lang.Boolean.hashCode returns for true and false, so
        // each Boolean adds one of them rather than 1 or 0.
        result = 31 * result + (if (obj.CanLoadElse) 1231 else 1237)
        result = 31 * result + (if (obj.IsLoading) 1231 else 1237)
        // Int fields are added directly, and the running total wraps on overflow without harm to
        // the hash.
        result = 31 * result + obj.LastLoadedPage
        result = 31 * result + obj.LoadingPage
        result = 31 * result + obj.PageSize
        result = 31 * result + Arrays.hashCode(obj.PaidTypes)
        // Objects.hashCode gives 0 for null, so a missing string, map or poster still adds a
        // defined term.
        result = 31 * result + Objects.hashCode(obj.abstract_field)
        result = 31 * result + Objects.hashCode(obj.background_color)
        result = 31 * result + Arrays.hashCode(obj.branding)
        result = 31 * result + obj.catalog_count
        result = 31 * result + Arrays.hashCode(obj.content)
        result = 31 * result + Arrays.hashCode(obj.content_paid_types)
        result = 31 * result + Objects.hashCode(obj.extendParams)
        result = 31 * result + obj.id
        result = 31 * result + Arrays.hashCode(obj.images)
        result = 31 * result + Objects.hashCode(obj.poster)
        result = 31 * result + if (obj.purchasable) 1231 else 1237
        result = 31 * result + obj.restrict
        result = 31 * result + Objects.hashCode(obj.sort)
        result = 31 * result + Objects.hashCode(obj.sortIviRatingModel)
        result = 31 * result + Objects.hashCode(obj.sortIviRatingPart)
        result = 31 * result + Objects.hashCode(obj.title)
        return result
    }

    /**
     * Returns a fixed constant; this class never reads it back.
     */
    override fun getCurrentVersion(): Int {
        return 324042264
    }

    /**
     * Fields are read in exactly the order write puts them. A field read out of turn would take
     * its neighbour's bytes and shift every field after it.
     */
    override fun read(obj: CollectionInfo, parcel: Parcel) {
        obj.CanLoadElse = Serializer.readBoolean(parcel)
        obj.IsLoading = Serializer.readBoolean(parcel)
        obj.LastLoadedPage = parcel.readInt()
        obj.LoadingPage = parcel.readInt()
        obj.PageSize = parcel.readInt()
        // Both ContentPaidType arrays use readEnumArray, matching writeEnumArray on the write
        // side, while the object arrays use readArray.
        obj.PaidTypes = Serializer.readEnumArray<ContentPaidType?>(parcel, ContentPaidType::class.java)
        // A string read from the parcel is interned when it is not null, so equal values across
        // many objects share one instance; a null string stays null.
        obj.abstract_field = parcel.readString()?.intern()
        obj.background_color = parcel.readString()?.intern()
        obj.branding = Serializer.readArray<Branding?>(parcel, Branding::class.java)
        obj.catalog_count = parcel.readInt()
        obj.content = Serializer.readArray<CardlistContent?>(parcel, CardlistContent::class.java)
        obj.content_paid_types = Serializer.readEnumArray<ContentPaidType?>(parcel, ContentPaidType::class.java)
        obj.extendParams = Serializer.readStringMap(parcel)
        obj.id = parcel.readInt()
        obj.images = Serializer.readArray<Image?>(parcel, Image::class.java)
        // poster is a single nested Image, so it is read with Serializer.read to pair with
        // Serializer.write in write.
        obj.poster = Serializer.read<Image?>(parcel, Image::class.java)
        obj.purchasable = Serializer.readBoolean(parcel)
        obj.restrict = parcel.readInt()
        obj.sort = parcel.readString()?.intern()
        obj.sortIviRatingModel = parcel.readString()?.intern()
        obj.sortIviRatingPart = parcel.readString()?.intern()
        obj.title = parcel.readString()?.intern()
    }

    /**
     * Arrays print through Arrays.toString and the map and poster through Objects.toString, so
     * null values show as null rather than throwing.
     */
    override fun toString(obj: CollectionInfo): String {
        return (("{ _class_=ru.valvonex.models.content.CollectionInfo"
                + ", CanLoadElse=" + obj.CanLoadElse
                + ", IsLoading=" + obj.IsLoading
                + ", LastLoadedPage=" + obj.LastLoadedPage
                + ", LoadingPage=" + obj.LoadingPage
                + ", PageSize=" + obj.PageSize
                + ", PaidTypes=" + Arrays.toString(obj.PaidTypes)
                + ", abstract_field=" + obj.abstract_field
                + ", background_color=" + obj.background_color
                + ", branding=" + Arrays.toString(obj.branding)
                + ", catalog_count=" + obj.catalog_count
                + ", content=" + Arrays.toString(obj.content)
                + ", content_paid_types=" + Arrays.toString(obj.content_paid_types)
                + ", extendParams=" + Objects.toString(obj.extendParams)
                + ", id=" + obj.id
                + ", images=" + Arrays.toString(obj.images)
                + ", poster=" + Objects.toString(obj.poster)
                + ", purchasable=" + obj.purchasable
                + ", restrict=" + obj.restrict
                + ", sort=" + obj.sort
                + ", sortIviRatingModel=" + obj.sortIviRatingModel
                + ", sortIviRatingPart=" + obj.sortIviRatingPart
                + ", title=" + obj.title
                + " }"))
    }

    /**
     * This order is the wire format. It must stay the same as the Parcel read field for field,
     * including which Serializer helper each field uses.
     */
    override fun write(obj: CollectionInfo, parcel: Parcel) {
        Serializer.writeBoolean(parcel, obj.CanLoadElse)
        Serializer.writeBoolean(parcel, obj.IsLoading)
        parcel.writeInt(obj.LastLoadedPage)
        parcel.writeInt(obj.LoadingPage)
        parcel.writeInt(obj.PageSize)
        Serializer.writeEnumArray<ContentPaidType?>(parcel, obj.PaidTypes, ContentPaidType::class.java)
        parcel.writeString(obj.abstract_field)
        parcel.writeString(obj.background_color)
        Serializer.writeArray<Branding?>(parcel, obj.branding, Branding::class.java)
        parcel.writeInt(obj.catalog_count)
        Serializer.writeArray<CardlistContent?>(parcel, obj.content, CardlistContent::class.java)
        Serializer.writeEnumArray<ContentPaidType?>(parcel, obj.content_paid_types, ContentPaidType::class.java)
        Serializer.writeStringMap(parcel, obj.extendParams)
        parcel.writeInt(obj.id)
        Serializer.writeArray<Image?>(parcel, obj.images, Image::class.java)
        Serializer.write<Image?>(parcel, obj.poster, Image::class.java)
        Serializer.writeBoolean(parcel, obj.purchasable)
        parcel.writeInt(obj.restrict)
        parcel.writeString(obj.sort)
        parcel.writeString(obj.sortIviRatingModel)
        parcel.writeString(obj.sortIviRatingPart)
        parcel.writeString(obj.title)
    }

    /**
     * Dispatches on the JSON key. The blocks test distinct names, so their order does not change
     * the result, and each returns true as soon as it stores a value. Unknown keys return false
     * and leave obj untouched.
     */
    override fun read(fieldName: String, obj: CollectionInfo, json: JsonParser, source: JsonNode?): Boolean {
        run {
            if (("CanLoadElse" == fieldName)) {
                obj.CanLoadElse = JacksonJsoner.tryParseBoolean(json)
                return true
            }
        }
        run {
            if (("catalog_count" == fieldName)) {
                obj.catalog_count = JacksonJsoner.tryParseInteger(json)
                return true
            }
        }
        run {
            if (("images" == fieldName)) {
                // Nested arrays and objects get both the parser and the optional source node,
                // while scalars are taken straight from the parser.
                obj.images = JacksonJsoner.readArray<Image?>(json, source, Image::class.java)
                return true
            }
        }
        run {
            if (("poster" == fieldName)) {
                obj.poster = JacksonJsoner.readObject<Image?>(json, source, Image::class.java)
                return true
            }
        }
        run {
            if (("extendParams" == fieldName)) {
                obj.extendParams = JacksonJsoner.readStringMap(json)
                return true
            }
        }
        run {
            if (("LastLoadedPage" == fieldName)) {
                obj.LastLoadedPage = JacksonJsoner.tryParseInteger(json)
                return true
            }
        }
        run {
            if (("restrict" == fieldName)) {
                obj.restrict = JacksonJsoner.tryParseInteger(json)
                return true
            }
        }
        run {
            if (("content_paid_types" == fieldName)) {
                obj.content_paid_types = JacksonJsoner.readEnumArray<ContentPaidType?>(json, ContentPaidType::class.java)
                return true
            }
        }
        run {
            if (("sortIviRatingPart" == fieldName)) {
                // Jackson's getValueAsString gives null for a JSON null or a non-scalar token, and
                // ?.intern() keeps that null instead of failing.
                obj.sortIviRatingPart = json.getValueAsString()?.intern()
                return true
            }
        }
        run {
            if (("branding" == fieldName)) {
                obj.branding = JacksonJsoner.readArray<Branding?>(json, source, Branding::class.java)
                return true
            }
        }
        run {
            if (("id" == fieldName)) {
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }
        }
        run {
            if (("sort" == fieldName)) {
                obj.sort = json.getValueAsString()?.intern()
                return true
            }
        }
        run {
            if (("title" == fieldName)) {
                obj.title = json.getValueAsString()?.intern()
                return true
            }
        }
        run {
            if (("PaidTypes" == fieldName)) {
                obj.PaidTypes = JacksonJsoner.readEnumArray<ContentPaidType?>(json, ContentPaidType::class.java)
                return true
            }
        }
        run {
            if (("purchasable" == fieldName)) {
                obj.purchasable = JacksonJsoner.tryParseBoolean(json)
                return true
            }
        }
        run {
            if (("PageSize" == fieldName)) {
                obj.PageSize = JacksonJsoner.tryParseInteger(json)
                return true
            }
        }
        run {
            if (("content" == fieldName)) {
                obj.content = JacksonJsoner.readArray<CardlistContent?>(json, source, CardlistContent::class.java)
                return true
            }
        }
        run {
            if (("LoadingPage" == fieldName)) {
                obj.LoadingPage = JacksonJsoner.tryParseInteger(json)
                return true
            }
        }
        run {
            // The JSON key is abstract, which is a Kotlin keyword, so its value is stored in
            // abstract_field, and toString prints it under that property name.
            if (("abstract" == fieldName)) {
                obj.abstract_field = json.getValueAsString()?.intern()
                return true
            }
        }
        run {
            if (("IsLoading" == fieldName)) {
                obj.IsLoading = JacksonJsoner.tryParseBoolean(json)
                return true
            }
        }
        run {
            if (("sortIviRatingModel" == fieldName)) {
                obj.sortIviRatingModel = json.getValueAsString()?.intern()
                return true
            }
        }
        run {
            if (("background_color" == fieldName)) {
                obj.background_color = json.getValueAsString()?.intern()
                return true
            }
        }
        return false
    }

    /**
     * A comma-separated list of JSON field names, whose dotted entries name fields inside the
     * nested branding, images and poster values. The paging fields, PaidTypes, content,
     * extendParams and the two sortIviRating fields are not listed, though the JSON reader accepts
     * them when they are present.
     */
    override fun getFieldsParameter(): String? {
        return "abstract,background_color,catalog_count,content_paid_types,id,purchasable,restrict,sort,title,branding.click_audit-id-link-px_audit,branding.files.content_format-url,images.content_format-id-path-type-url,poster.content_format-id-path-type-url"
    }
}
