/*
 * Moves SortModel objects between a Parcel, JSON and in-memory copies, and gives them
 * field-by-field equality, hashing and text. Every method handles the same five string fields
 * (key, ratingModel, ratingPart, title, titleFull) in the same order. The Parcel read has to
 * consume values in the order write emits them. Strings that come from either source are interned
 * when they are not null.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.util.Objects
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.SortModel

class SortModelObjectMap : ObjectMap<SortModel> {
    override fun createArray(size: Int): Array<SortModel?> {
        return arrayOfNulls(size)
    }

    override fun getCurrentVersion(): Int {
        return 1374181950
    }

    /**
     * Returns null here, while the other maps return a comma-separated list of their JSON field
     * names.
     */
    override fun getFieldsParameter(): String? {
        return null
    }

    override fun create(): SortModel {
        return SortModel()
    }

    /**
     * Builds a new instance through create and copies all five fields. The strings are shared by
     * reference, not duplicated.
     */
    public override fun clone(src: SortModel): SortModel {
        val sortModel: SortModel = create()
        sortModel.key = src.key
        sortModel.ratingModel = src.ratingModel
        sortModel.ratingPart = src.ratingPart
        sortModel.title = src.title
        sortModel.titleFull = src.titleFull
        return sortModel
    }

    /**
     * Compares each field with Objects.equals, so two nulls in the same field count as equal.
     */
    public override fun equals(lhs: SortModel, rhs: SortModel): Boolean {
        return (Objects.equals(lhs.key, rhs.key)
                && Objects.equals(lhs.ratingModel, rhs.ratingModel)
                && Objects.equals(lhs.ratingPart, rhs.ratingPart)
                && Objects.equals(lhs.title, rhs.title)
                && Objects.equals(lhs.titleFull, rhs.titleFull))
    }

    /**
     * Starts at 31 plus the first field's hash, then folds in each later field as 31 times the
     * running value plus that field's hash, with a null counting as 0. With all fields null, the
     * result goes 31, 961, 29791, 923521, 28629151. Large values wrap around in Int arithmetic.
     */
    public override fun hashCode(`object`: SortModel): Int {
        var result = (31 + Objects.hashCode(`object`.key))
        result = (31 * result + Objects.hashCode(`object`.ratingModel))
        result = (31 * result + Objects.hashCode(`object`.ratingPart))
        result = (31 * result + Objects.hashCode(`object`.title))
        result = (31 * result + Objects.hashCode(`object`.titleFull))
        return result
    }

    /**
     * Output has the form { _class_=ru.valvonex.models.SortModel, key=..., ... }, and null fields
     * print as the word null.
     */
    public override fun toString(`object`: SortModel): String {
        return ((((("{ _class_=ru.valvonex.models.SortModel" + ", key=") + `object`.key)
                + ", ratingModel=") + `object`.ratingModel)
                + ", ratingPart=") + `object`.ratingPart + ", title=" + `object`.title + ", titleFull=" + `object`.titleFull + " }"
    }

    /**
     * Reads the five strings in exactly the order write emits them. Reordering lines in only one
     * of the two methods would put values into the wrong fields.
     */
    public override fun read(`object`: SortModel, parcel: Parcel) {
        `object`.key = parcel.readString()?.intern()
        `object`.ratingModel = parcel.readString()?.intern()
        `object`.ratingPart = parcel.readString()?.intern()
        `object`.title = parcel.readString()?.intern()
        `object`.titleFull = parcel.readString()?.intern()
    }

    public override fun write(`object`: SortModel, parcel: Parcel) {
        parcel.writeString(`object`.key)
        parcel.writeString(`object`.ratingModel)
        parcel.writeString(`object`.ratingPart)
        parcel.writeString(`object`.title)
        parcel.writeString(`object`.titleFull)
    }

    /**
     * For a known field name, it sets that field from the parser's current value read as a string,
     * interned when not null, and returns true. Any other name returns false and leaves the object
     * unchanged.
     */
    public override fun read(fieldName: String, `object`: SortModel, jp: JsonParser, from: JsonNode?): Boolean {
        when (fieldName) {
            "key" -> {
                `object`.key = jp.getValueAsString()?.intern()
                return true
            }
            "ratingModel" -> {
                `object`.ratingModel = jp.getValueAsString()?.intern()
                return true
            }
            "ratingPart" -> {
                `object`.ratingPart = jp.getValueAsString()?.intern()
                return true
            }
            "title" -> {
                `object`.title = jp.getValueAsString()?.intern()
                return true
            }
            "titleFull" -> {
                `object`.titleFull = jp.getValueAsString()?.intern()
                return true
            }
            else -> {
                return false
            }
        }
    }
}
