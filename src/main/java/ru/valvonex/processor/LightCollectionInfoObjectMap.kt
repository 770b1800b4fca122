/*
 * Converts LightCollectionInfo objects to and from a Parcel and a JSON stream, and also copies,
 * compares, hashes and prints them. The Parcel read and write methods visit the eight fields in
 * one fixed order. A value written by write comes back correctly through read only while both
 * orders match. JSON reading handles one field name per call and reports whether it recognised the
 * name. Nested Branding and SimpleImagePath arrays are passed to Copier, Serializer and
 * JacksonJsoner together with their element class.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import java.util.Arrays
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.SimpleImagePath
import ru.valvonex.models.content.Branding
import ru.valvonex.models.content.LightCollectionInfo

class LightCollectionInfoObjectMap : ObjectMap<LightCollectionInfo> {
    /**
     * Returns an array of the requested size whose slots stay null until the caller fills them.
     */
    override fun createArray(size: Int): Array<LightCollectionInfo> {
        return arrayOfNulls<LightCollectionInfo>(size) as Array<LightCollectionInfo>
    }

    override fun create(): LightCollectionInfo {
        return LightCollectionInfo()
    }

    override fun clone(src: LightCollectionInfo): LightCollectionInfo {
        // Starts from a fresh default instance. Strings and numbers are assigned directly, while
        // the two arrays go through Copier.cloneArray with their element class.
        val dst = create()
        dst.abstract_field = src.abstract_field
        dst.branding = Copier.cloneArray<Branding>(src.branding, Branding::class.java)
        dst.catalog_count = src.catalog_count
        dst.id = src.id
        dst.images = Copier.cloneArray<SimpleImagePath>(src.images, SimpleImagePath::class.java)
        dst.purchasable = src.purchasable
        dst.sort = src.sort
        dst.title = src.title
        return dst
    }

    override fun read(`object`: LightCollectionInfo, p: Parcel) {
        // Reads must follow exactly the order used by write below, because adding or moving a
        // field on one side only shifts every later value. Strings are interned so equal texts
        // share one instance, and a null string stays null.
        `object`.abstract_field = p.readString()?.intern()
        `object`.branding = Serializer.readArray<Branding>(p, Branding::class.java)
        `object`.catalog_count = p.readInt()
        `object`.id = p.readInt()
        `object`.images = Serializer.readArray<SimpleImagePath>(p, SimpleImagePath::class.java)
        // The boolean is read through Serializer rather than a direct Parcel call, and
        // Serializer.writeBoolean in write is its counterpart.
        `object`.purchasable = Serializer.readBoolean(p)
        `object`.sort = p.readString()?.intern()
        `object`.title = p.readString()?.intern()
    }

    override fun write(`object`: LightCollectionInfo, p: Parcel) {
        p.writeString(`object`.abstract_field)
        Serializer.writeArray<Branding>(p, `object`.branding, Branding::class.java)
        p.writeInt(`object`.catalog_count)
        p.writeInt(`object`.id)
        Serializer.writeArray<SimpleImagePath>(p, `object`.images, SimpleImagePath::class.java)
        Serializer.writeBoolean(p, `object`.purchasable)
        p.writeString(`object`.sort)
        p.writeString(`object`.title)
    }

    @Throws(IOException::class)
    override fun read(
        name: String,
        `object`: LightCollectionInfo,
        parser: JsonParser,
        parent: JsonNode?
    ): Boolean {
        // Each recognised JSON name sets one field from the parser's current value. The JSON key
        // "abstract" fills abstract_field.
        when (name) {
            "abstract" -> {
                `object`.abstract_field = parser.valueAsString?.intern()
            }

            "branding" -> {
                // Both arrays are read with the parent node passed along, and the element class
                // tells JacksonJsoner what to build.
                `object`.branding =
                    JacksonJsoner.readArray(parser, parent, Branding::class.java)
            }

            "catalog_count" -> {
                // Numbers and booleans go through JacksonJsoner's tryParse helpers instead of
                // being read straight from the token.
                `object`.catalog_count = JacksonJsoner.tryParseInteger(parser)
            }

            "id" -> {
                `object`.id = JacksonJsoner.tryParseInteger(parser)
            }

            "images" -> {
                `object`.images =
                    JacksonJsoner.readArray(parser, parent, SimpleImagePath::class.java)
            }

            "purchasable" -> {
                `object`.purchasable = JacksonJsoner.tryParseBoolean(parser)
            }

            "sort" -> {
                `object`.sort = parser.valueAsString?.intern()
            }

            "title" -> {
                `object`.title = parser.valueAsString?.intern()
            }

            else -> return false
        }
        // Reached only for the names matched above, since any other name has already returned
        // false and left the object untouched.
        return true
    }

    override fun getCurrentVersion(): Int {
        // Returns a fixed value that does not depend on any object.
        return -1878721142
    }

    override fun getFieldsParameter(): String {
        // Names the same top-level fields the JSON reader handles, with dotted paths for subfields
        // of images and branding.
        return "abstract,catalog_count,id,images.path,purchasable,sort,title," +
                "branding.click_audit-id-link-px_audit,branding.files.content_format-url"
    }

    override fun equals(lhs: LightCollectionInfo, rhs: LightCollectionInfo): Boolean {
        // The arrays are compared element by element with Arrays.equals, so objects holding
        // distinct but equal arrays count as equal. Strings are compared by value.
        return (lhs.abstract_field == rhs.abstract_field
                && Arrays.equals(lhs.branding, rhs.branding)
                && lhs.catalog_count == rhs.catalog_count
                && lhs.id == rhs.id
                && Arrays.equals(lhs.images, rhs.images)
                && lhs.purchasable == rhs.purchasable
                && lhs.sort == rhs.sort
                && lhs.title == rhs.title)
    }

    override fun hashCode(`object`: LightCollectionInfo): Int {
        // Combines the fields in the same order as equals, using multiplier 31. A null string adds
        // 0, the boolean adds 1231 for true and 1237 for false as Boolean.hashCode does, and
        // Arrays.hashCode keeps the result in step with equals.
        var result = 1
        result = 31 * result + (`object`.abstract_field?.hashCode() ?: 0)
        result = 31 * result + Arrays.hashCode(`object`.branding)
        result = 31 * result + `object`.catalog_count
        result = 31 * result + `object`.id
        result = 31 * result + Arrays.hashCode(`object`.images)
        result = 31 * result + (if (`object`.purchasable) 1231 else 1237)
        result = 31 * result + (`object`.sort?.hashCode() ?: 0)
        result = 31 * result + (`object`.title?.hashCode() ?: 0)
        return result
    }

    override fun toString(`object`: LightCollectionInfo): String {
        val result = StringBuilder()

        result.append("{ ")
        // Output has the form "{ _class_=..., abstract_field=..., ... }", with arrays printed
        // through Arrays.toString and null fields printed as null.
        result.append("_class_=ru.valvonex.models.content.LightCollectionInfo");

        result.append(", ")
        result.append("abstract_field=").append(`object`.abstract_field);

        result.append(", ")
        result.append("branding=").append(Arrays.toString(`object`.branding));

        result.append(", ")
        result.append("catalog_count=").append(`object`.catalog_count);

        result.append(", ")
        result.append("id=").append(`object`.id);

        result.append(", ")
        result.append("images=").append(Arrays.toString(`object`.images));

        result.append(", ")
        result.append("purchasable=").append(`object`.purchasable);

        result.append(", ")
        result.append("sort=").append(`object`.sort);

        result.append(", ")
        result.append("title=").append(`object`.title);

        result.append(" }")

        return result.toString()
    }
}
