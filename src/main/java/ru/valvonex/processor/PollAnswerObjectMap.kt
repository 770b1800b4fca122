/*
 * Maps PollAnswer to and from a Parcel and JSON and gives it value-style copy, equality, hashing
 * and text output over four fields: the answer text and the ints id, question_id and weight.
 * Parcel write and read use the same order, answer first, and the JSON read sets one field per
 * recognised name. Text read from either source is interned.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.polls.PollAnswer

class PollAnswerObjectMap : ObjectMap<PollAnswer> {
    override fun create(): PollAnswer {
        return PollAnswer()
    }

    // Elements stay null until filled by the caller
    @Suppress("UNCHECKED_CAST")
    override fun createArray(count: Int): Array<PollAnswer> {
        return arrayOfNulls<PollAnswer>(count) as Array<PollAnswer>
    }

    override fun clone(source: PollAnswer): PollAnswer {
        val obj = create()
        obj.answer = source.answer
        obj.id = source.id
        obj.question_id = source.question_id
        obj.weight = source.weight
        return obj
    }

    override fun equals(obj1: PollAnswer, obj2: PollAnswer): Boolean {
        // Kotlin's == on the answer text is null-safe, so two answers that are both null compare
        // equal.
        return obj1.answer == obj2.answer && obj1.id == obj2.id && obj1.question_id == obj2.question_id && obj1.weight == obj2.weight
    }

    override fun hashCode(obj: PollAnswer): Int {
        var result = 1
        // A null answer adds 0. Example: answer null and id 5 give 31*1+0=31, then 31*31+5=966
        // before question_id and weight are folded in.
        result = 31 * result + (obj.answer?.hashCode() ?: 0)
        result = 31 * result + obj.id
        result = 31 * result + obj.question_id
        result = 31 * result + obj.weight
        return result
    }

    override fun read(obj: PollAnswer, parcel: Parcel) {
        // The safe call keeps a null string as null; otherwise interning makes equal answer texts
        // share one String instance.
        obj.answer = parcel.readString()?.intern()
        obj.id = parcel.readInt()
        obj.question_id = parcel.readInt()
        obj.weight = parcel.readInt()
    }

    override fun toString(obj: PollAnswer): String {
        val builder = StringBuilder()
        builder.append("{")
        builder.append(" _class_=ru.valvonex.models.polls.PollAnswer,")
        builder.append(" answer=" + obj.answer)
        builder.append(", id=" + obj.id)
        builder.append(", question_id=" + obj.question_id)
        builder.append(", weight=" + obj.weight)
        builder.append(" }")
        return builder.toString()
    }

    override fun write(obj: PollAnswer, parcel: Parcel) {
        // The order answer, id, question_id, weight must match read(obj, parcel) exactly, since
        // only values are written.
        parcel.writeString(obj.answer)
        parcel.writeInt(obj.id)
        parcel.writeInt(obj.question_id)
        parcel.writeInt(obj.weight)
    }

    override fun getCurrentVersion(): Int {
        return 481352605
    }

    override fun getFieldsParameter(): String? {
        // Names the same four fields that the JSON read below recognises.
        return "answer,id,question_id,weight"
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: PollAnswer, json: JsonParser, source: JsonNode?): Boolean {
        // Unknown names return false and leave obj untouched; each known name sets exactly one
        // field.
        when (fieldName) {
            "answer" -> {
                // A JSON null or missing text stays null through the safe call instead of being
                // interned.
                obj.answer = json.valueAsString?.intern()
                return true
            }
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "question_id" -> {
                obj.question_id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "weight" -> {
                obj.weight = JacksonJsoner.tryParseInteger(json)
                return true
            }
            else -> return false
        }
    }
}
