/*
 * Maps the broadcast Tournament model, with an int id, the strings hru and name, and three
 * PromoImage arrays, through cloning, parcel transfer, JSON reading and the value methods. Clone,
 * equals, hashCode, toString and both parcel methods walk the fields in the same alphabetical
 * order. The JSON reader instead dispatches by name. The parcel format depends on position, so
 * read must take exactly what write produced, field for field and type for type. The image arrays
 * are passed to the Copier, Serializer and JacksonJsoner helpers together with the PromoImage
 * class.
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
import ru.valvonex.models.broadcast.Tournament
import ru.valvonex.models.promo.PromoImage

class TournamentObjectMap : ObjectMap<Tournament> {
    override fun clone(source: Tournament): Tournament {
        val tournament: Tournament = create()
        tournament.background_images = Copier.cloneArray(source.background_images, PromoImage::class.java)
        tournament.hru = source.hru
        tournament.id = source.id
        tournament.logo_images = Copier.cloneArray(source.logo_images, PromoImage::class.java)
        tournament.name = source.name
        tournament.promo_images = Copier.cloneArray(source.promo_images, PromoImage::class.java)
        return tournament
    }

    override fun getCurrentVersion(): Int {
        return -842270585
    }

    override fun getFieldsParameter(): String? {
        // Each image array asks only for its content_format and url subfields, using the
        // dot-and-hyphen form for nested fields.
        return "hru,id,name," +
                "background_images.content_format-url," +
                "logo_images.content_format-url," +
                "promo_images.content_format-url"
    }

    override fun create(): Tournament {
        return Tournament()
    }

    override fun createArray(count: Int): Array<Tournament?> {
        return arrayOfNulls<Tournament>(count)
    }

    override fun equals(obj1: Tournament, obj2: Tournament): Boolean {
        // The image arrays are compared element by element with Arrays.equals, which applies
        // PromoImage's equals to each pair. id is a plain int comparison.
        return (Arrays.equals(obj1.background_images, obj2.background_images)
                && obj1.hru == obj2.hru
                && obj1.id == obj2.id
                && Arrays.equals(obj1.logo_images, obj2.logo_images)
                && obj1.name == obj2.name
                && Arrays.equals(obj1.promo_images, obj2.promo_images))
    }

    override fun hashCode(obj: Tournament): Int {
        var hash = 1
        hash = hash * 31 + Arrays.hashCode(obj.background_images)
        hash = hash * 31 + (if (obj.hru != null) obj.hru.hashCode() else 0)
        // id is an Int, so it enters the hash as its own value with no null check. A tournament
        // with every reference field null and id 0 hashes to 887503681 after the six steps.
        hash = hash * 31 + obj.id
        hash = hash * 31 + Arrays.hashCode(obj.logo_images)
        hash = hash * 31 + (if (obj.name != null) obj.name.hashCode() else 0)
        hash = hash * 31 + Arrays.hashCode(obj.promo_images)
        return hash
    }

    override fun read(obj: Tournament, parcel: Parcel) {
        obj.background_images = Serializer.readArray(parcel, PromoImage::class.java)
        obj.hru = parcel.readString()?.intern()
        // readInt sits between hru and logo_images, just as writeInt does in write. Moving one
        // without the other would shift every later field.
        obj.id = parcel.readInt()
        obj.logo_images = Serializer.readArray(parcel, PromoImage::class.java)
        obj.name = parcel.readString()?.intern()
        obj.promo_images = Serializer.readArray(parcel, PromoImage::class.java)
    }

    override fun toString(obj: Tournament): String {
        val sb: StringBuilder = StringBuilder()
        sb.append("{ _class_=ru.valvonex.models.broadcast.Tournament")
        sb.append(", background_images=")
        sb.append(Arrays.toString(obj.background_images))
        sb.append(", hru=")
        sb.append(obj.hru)
        sb.append(", id=")
        sb.append(obj.id)
        sb.append(", logo_images=")
        sb.append(Arrays.toString(obj.logo_images))
        sb.append(", name=")
        sb.append(obj.name)
        sb.append(", promo_images=")
        sb.append(Arrays.toString(obj.promo_images))
        sb.append(" }")
        return sb.toString()
    }

    override fun write(obj: Tournament, parcel: Parcel) {
        Serializer.writeArray(parcel, obj.background_images, PromoImage::class.java)
        parcel.writeString(obj.hru)
        parcel.writeInt(obj.id)
        Serializer.writeArray(parcel, obj.logo_images, PromoImage::class.java)
        parcel.writeString(obj.name)
        Serializer.writeArray(parcel, obj.promo_images, PromoImage::class.java)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: Tournament, json: JsonParser, source: JsonNode?): Boolean {
        // Unknown names return false. The case order here has no effect, since each name matches
        // at most one branch.
        when (fieldName) {
            "background_images" -> obj.background_images = JacksonJsoner.readArray(json, source, PromoImage::class.java)
            "logo_images" -> obj.logo_images = JacksonJsoner.readArray(json, source, PromoImage::class.java)
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "hru" -> obj.hru = json.getValueAsString()?.intern()
            "name" -> obj.name = json.getValueAsString()?.intern()
            "promo_images" -> obj.promo_images = JacksonJsoner.readArray(json, source, PromoImage::class.java)
            else -> return false
        }
        return true
    }
}
