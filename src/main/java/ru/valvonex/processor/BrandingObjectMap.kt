/*
 * Converts Branding objects between memory, Parcel and JSON, with field-wise equality, hashing, a
 * string form and cloning. A Branding holds two string arrays, an array of BrandingImage, an int
 * id and a link string. Arrays go through Serializer on the Parcel path and JacksonJsoner on the
 * JSON path, each given the element class. Parcel write and read use one fixed field order,
 * alphabetical by field name, and must stay in step. Clone copies each array through Copier, while
 * id and link are assigned directly.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.Branding
import ru.valvonex.models.content.BrandingImage
import java.io.IOException

class BrandingObjectMap : ObjectMap<Branding> {
    override fun getCurrentVersion(): Int = -1402966199

    /**
     * The last entry names the nested files fields content_format and url, joined by a dash. These
     * are the same two fields BrandingImageObjectMap lists.
     */
    override fun getFieldsParameter(): String? = "click_audit,id,link,px_audit,files.content_format-url"

    override fun createArray(count: Int): Array<Branding?> {
        return arrayOfNulls(count)
    }

    override fun create(): Branding {
        return Branding()
    }

    override fun toString(obj: Branding): String {
        val builder = StringBuilder("{ ")
        builder.append("_class_=ru.valvonex.models.content.Branding")
        builder.append(", click_audit=").append(obj.click_audit.contentToString())
        builder.append(", files=").append(obj.files.contentToString())
        builder.append(", id=").append(obj.id)
        builder.append(", link=").append(obj.link)
        builder.append(", px_audit=").append(obj.px_audit.contentToString())
        builder.append(" }")
        return builder.toString()
    }

    override fun write(obj: Branding, parcel: Parcel) {
        Serializer.writeStringArray(parcel, obj.click_audit)
        // writeArray is given BrandingImage's class, and the read below passes the same class to
        // readArray, so both sides handle each element as a BrandingImage.
        Serializer.writeArray(parcel, obj.files, BrandingImage::class.java)
        parcel.writeInt(obj.id)
        parcel.writeString(obj.link)
        Serializer.writeStringArray(parcel, obj.px_audit)
    }

    /**
     * Must read in the same order write uses: click_audit, files, id, link, px_audit.
     */
    override fun read(obj: Branding, parcel: Parcel) {
        obj.click_audit = Serializer.readStringArray(parcel)
        obj.files = Serializer.readArray(parcel, BrandingImage::class.java)
        obj.id = parcel.readInt()
        // Only link is interned here; strings inside the arrays are kept as Serializer returns
        // them.
        obj.link = parcel.readString()?.intern()
        obj.px_audit = Serializer.readStringArray(parcel)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: Branding, json: JsonParser, source: JsonNode?): Boolean {
        // The array fields pass source along with the parser. Unknown names return false without
        // touching obj.
        when (fieldName) {
            "click_audit" -> obj.click_audit = JacksonJsoner.readArray(json, source, String::class.java)
            "files" -> obj.files = JacksonJsoner.readArray(json, source, BrandingImage::class.java)
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "link" -> obj.link = json.valueAsString?.intern()
            "px_audit" -> obj.px_audit = JacksonJsoner.readArray(json, source, String::class.java)
            else -> return false
        }
        return true
    }

    override fun equals(obj1: Branding, obj2: Branding): Boolean {
        // contentEquals compares files elements through their own equals method, not through
        // BrandingImageObjectMap.equals.
        return obj1.click_audit.contentEquals(obj2.click_audit) && obj1.files.contentEquals(obj2.files) && obj1.id == obj2.id && obj1.link == obj2.link && obj1.px_audit.contentEquals(obj2.px_audit)
    }

    override fun hashCode(obj: Branding): Int {
        var result = 1
        // Each field folds in as 31*result plus its hash. Example: with every array and link null
        // and id 5, the result goes 31, 961, 29796, 923676, 28633956.
        result = 31 * result + obj.click_audit.contentHashCode()
        // contentHashCode hashes each element with its own hashCode, not with
        // BrandingImageObjectMap.hashCode.
        result = 31 * result + obj.files.contentHashCode()
        result = 31 * result + obj.id
        result = 31 * result + (obj.link?.hashCode() ?: 0)
        result = 31 * result + obj.px_audit.contentHashCode()
        return result
    }

    override fun clone(source: Branding): Branding {
        val result = create()
        with(result) {
            // Copier.cloneArray receives each array's element class, while id is copied by value
            // and link is shared by reference.
            click_audit = Copier.cloneArray(source.click_audit, String::class.java)
            files = Copier.cloneArray(source.files, BrandingImage::class.java)
            id = source.id
            link = source.link
            px_audit = Copier.cloneArray(source.px_audit, String::class.java)
        }
        return result
    }
}
