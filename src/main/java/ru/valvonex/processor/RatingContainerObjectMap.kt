/*
 * Maps a RatingContainer, whose only property is a nested Rating, between object, Parcel and JSON
 * forms, and supplies clone, equality, hash and debug text for it. Every operation passes the
 * Rating to a shared helper together with Rating's class, or leaves it to Rating's own equals,
 * hashCode and toString.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.util.Objects
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.Rating
import ru.valvonex.models.content.RatingContainer

class RatingContainerObjectMap : ObjectMap<RatingContainer> {
    override fun clone(from: RatingContainer): RatingContainer {
        val to = create()
        to.rating = Copier.cloneObject(from.rating, Rating::class.java)
        return to
    }

    override fun create(): RatingContainer {
        return RatingContainer()
    }

    override fun createArray(size: Int): Array<RatingContainer?> {
        return arrayOfNulls(size)
    }

    override fun equals(first: RatingContainer, second: RatingContainer): Boolean {
        run {
            // != calls Rating's equals and is null-safe, so two containers with null ratings are
            // equal. The depth of the comparison is whatever Rating.equals provides.
            if (first.rating != second.rating) return false
            return true
        }
    }

    override fun hashCode(v: RatingContainer): Int {
        return (run {
            var h = 1
            h = h * 31 + Objects.hashCode(v.rating)
            h
        })
    }

    public override fun read(obj: RatingContainer, from: Parcel) {
        // Reads the single Rating value through Serializer. It must stay paired with write, which
        // emits that same single value.
        run { obj.rating = Serializer.read(from, Rating::class.java) }
    }

    public override fun toString(v: RatingContainer): String {
        val sb = StringBuilder()
        sb.append("{ _class_=").append("ru.valvonex.models.content.RatingContainer")
        // Objects.toString prints a null rating as the text null.
        sb.append(", rating=").append(Objects.toString(v.rating))
        sb.append(" }")
        return sb.toString()
    }

    public override fun write(v: RatingContainer, dest: Parcel) {
        run { Serializer.write(dest, v.rating, Rating::class.java) }
    }

    override fun read(fieldName: String, obj: RatingContainer, json: JsonParser, source: JsonNode?): Boolean {
        return run {
            when (fieldName) {
                "rating" -> {
                    obj.rating = JacksonJsoner.readObject(json, source, Rating::class.java)
                    true
                }

                else -> false
            }
        }
    }

    override fun getCurrentVersion(): Int {
        return -1242970791
    }

    override fun getFieldsParameter(): String {
        // Nests the key path as rating, then its ready object, then the five score keys joined by
        // dashes. This matches Rating's own fields string with rating. in front.
        return "rating.ready.actors-director-main-pretty-story"
    }
}
