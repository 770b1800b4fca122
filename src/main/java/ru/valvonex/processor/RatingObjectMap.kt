/*
 * Maps Rating, which holds one nested RatingInfo named ready, between object, Parcel and JSON
 * forms, with clone, equality, hash and debug text. Each operation passes ready to Copier,
 * Serializer or JacksonJsoner with RatingInfo's class. The scores themselves are left to those
 * helpers and to RatingInfo's equals, hashCode and toString.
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
import ru.valvonex.models.content.RatingInfo

class RatingObjectMap : ObjectMap<Rating> {
    override fun clone(from: Rating): Rating {
        val to = create()
        to.ready = Copier.cloneObject(from.ready, RatingInfo::class.java)
        return to
    }

    override fun create(): Rating {
        return Rating()
    }

    override fun createArray(size: Int): Array<Rating?> {
        return arrayOfNulls(size)
    }

    override fun equals(first: Rating, second: Rating): Boolean {
        run {
            // Relies on RatingInfo's equals through the null-safe !=, so two Ratings whose ready
            // is null compare equal.
            if (first.ready != second.ready) return false
            return true
        }
    }

    override fun hashCode(v: Rating): Int {
        return (run {
            var h = 1
            // Objects.hashCode gives 0 for a null ready and RatingInfo's hashCode otherwise.
            // Starting from 1, a null ready therefore hashes to 31.
            h = h * 31 + Objects.hashCode(v.ready)
            h
        })
    }

    public override fun read(obj: Rating, from: Parcel) {
        // Reads the single nested value and must stay paired with write, which emits only ready.
        run { obj.ready = Serializer.read(from, RatingInfo::class.java) }
    }

    public override fun toString(v: Rating): String {
        val sb = StringBuilder()
        sb.append("{ _class_=").append("ru.valvonex.models.content.Rating")
        sb.append(", ready=").append(Objects.toString(v.ready))
        sb.append(" }")
        return sb.toString()
    }

    public override fun write(v: Rating, dest: Parcel) {
        run { Serializer.write(dest, v.ready, RatingInfo::class.java) }
    }

    override fun read(fieldName: String, obj: Rating, json: JsonParser, source: JsonNode?): Boolean {
        return run {
            when (fieldName) {
                "ready" -> {
                    obj.ready = JacksonJsoner.readObject(json, source, RatingInfo::class.java)
                    true
                }

                else -> false
            }
        }
    }

    override fun getCurrentVersion(): Int {
        return 1988643239
    }

    override fun getFieldsParameter(): String {
        // Gives ready followed by the five RatingInfo keys joined by dashes. RatingContainer's
        // fields string repeats this under rating.
        return "ready.actors-director-main-pretty-story"
    }
}
