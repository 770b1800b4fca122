/*
 * Maps RatingInfo, a group of five Float scores, between object, Parcel and JSON forms, with
 * clone, equality, hash and debug text. All five are plain floats, so clone copies values
 * directly. The Parcel pair reads and writes them in one shared order: actors, director, main,
 * pretty, story.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.RatingInfo

class RatingInfoObjectMap : ObjectMap<RatingInfo> {
    override fun clone(from: RatingInfo): RatingInfo {
        val to = create()
        to.actors = from.actors
        to.director = from.director
        to.main = from.main
        to.pretty = from.pretty
        to.story = from.story
        return to
    }

    override fun create(): RatingInfo {
        return RatingInfo()
    }

    override fun createArray(size: Int): Array<RatingInfo?> {
        return arrayOfNulls(size)
    }

    /**
     * Float != is used on each score, so 0.0 and -0.0 count as equal, while a NaN score makes
     * equals return false even when an object is compared with itself.
     */
    override fun equals(first: RatingInfo, second: RatingInfo): Boolean {
        run {
            if (first.actors != second.actors) return false
            if (first.director != second.director) return false
            if (first.main != second.main) return false
            if (first.pretty != second.pretty) return false
            if (first.story != second.story) return false
            return true
        }
    }

    /**
     * toInt drops the fraction, so scores of 7.2 and 7.9 both add 7. The hash is coarser than
     * equals, but equal objects still hash alike.
     */
    override fun hashCode(v: RatingInfo): Int {
        return (run {
            var h = 1
            h = h * 31 + v.actors.toInt()
            h = h * 31 + v.director.toInt()
            h = h * 31 + v.main.toInt()
            h = h * 31 + v.pretty.toInt()
            h = h * 31 + v.story.toInt()
            h
        })
    }

    /**
     * The five floats are positional in the Parcel, so this order must match write exactly or
     * scores land in the wrong properties.
     */
    public override fun read(obj: RatingInfo, from: Parcel) {
        run {
            obj.actors = from.readFloat()
            obj.director = from.readFloat()
            obj.main = from.readFloat()
            obj.pretty = from.readFloat()
            obj.story = from.readFloat()
        }
    }

    public override fun toString(v: RatingInfo): String {
        val sb = StringBuilder()
        sb.append("{ _class_=").append("ru.valvonex.models.content.RatingInfo")
        sb.append(", actors=").append(v.actors)
        sb.append(", director=").append(v.director)
        sb.append(", main=").append(v.main)
        sb.append(", pretty=").append(v.pretty)
        sb.append(", story=").append(v.story)
        sb.append(" }")
        return sb.toString()
    }

    public override fun write(v: RatingInfo, dest: Parcel) {
        run {
            dest.writeFloat(v.actors)
            dest.writeFloat(v.director)
            dest.writeFloat(v.main)
            dest.writeFloat(v.pretty)
            dest.writeFloat(v.story)
        }
    }

    /**
     * Each recognised key parses its score with tryParseFloat and returns true. Any other key
     * returns false and leaves obj unchanged. Here the JSON keys match the property names.
     */
    override fun read(fieldName: String, obj: RatingInfo, json: JsonParser, source: JsonNode?): Boolean {
        return run {
            when (fieldName) {
                "actors" -> {
                    obj.actors = JacksonJsoner.tryParseFloat(json)
                    true
                }

                "pretty" -> {
                    obj.pretty = JacksonJsoner.tryParseFloat(json)
                    true
                }

                "main" -> {
                    obj.main = JacksonJsoner.tryParseFloat(json)
                    true
                }

                "story" -> {
                    obj.story = JacksonJsoner.tryParseFloat(json)
                    true
                }

                "director" -> {
                    obj.director = JacksonJsoner.tryParseFloat(json)
                    true
                }

                else -> false
            }
        }
    }

    override fun getCurrentVersion(): Int {
        return 852571740
    }

    override fun getFieldsParameter(): String {
        // Comma-separated names of the five keys the JSON reader accepts.
        return "actors,director,main,pretty,story"
    }
}
