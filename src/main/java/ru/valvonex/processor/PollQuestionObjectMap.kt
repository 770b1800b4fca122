/*
 * Maps PollQuestion objects through the shared ObjectMap contract: copying, comparing, hashing,
 * printing, binary Parcel round trips and field-by-field JSON reading. Parcel write and read
 * handle the same five fields in the same order (answers, id, poll_id, question, weight), so the
 * two methods must change together. JSON reading is driven from outside, one field name per call,
 * with each known name setting one property. The answers array is handed to PollAnswer handling
 * through Copier, Serializer and JacksonJsoner.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.polls.PollAnswer
import ru.valvonex.models.polls.PollQuestion

class PollQuestionObjectMap : ObjectMap<PollQuestion> {

    override fun clone(source: PollQuestion): PollQuestion {
        val result = create().apply {
            // Answers are copied through Copier element by element using PollAnswer's type, while
            // the ints and the immutable question string are assigned directly.
            answers = Copier.cloneArray(source.answers, PollAnswer::class.java)
            id = source.id
            poll_id = source.poll_id
            question = source.question
            weight = source.weight
        }

        return result

    }

    override fun equals(obj1: PollQuestion, obj2: PollQuestion): Boolean {
        // Answers compare by content, so two questions whose separate arrays hold equal answers
        // are equal.
        return obj1.id == obj2.id
            && obj1.poll_id == obj2.poll_id
            && obj1.weight == obj2.weight
            && obj1.question == obj2.question
            && obj1.answers.contentEquals(obj2.answers)
    }

    override fun hashCode(obj: PollQuestion): Int {
        // Folds the fields in the order answers, id, poll_id, question, weight with multiplier 31,
        // and null parts count as 0. For example, null answers, id 1, poll_id 2, null question and
        // weight 3 give 28660867.
        return ((((31 + (obj.answers?.contentHashCode() ?: 0)) * 31 + obj.id) * 31 + obj.poll_id) * 31 +
            (obj.question?.hashCode() ?: 0)) * 31 + obj.weight
    }

    override fun create(): PollQuestion {
        return PollQuestion()
    }

    override fun createArray(count: Int): Array<PollQuestion?> {
        return arrayOfNulls<PollQuestion>(count)
    }

    override fun toString(obj: PollQuestion): String {
        val sb: StringBuilder = StringBuilder()
        sb.append("{ _class_=ru.valvonex.models.polls.PollQuestion, ")
        sb.append("answers=").append(obj.answers?.contentToString()).append(", ")
        sb.append("id=").append(obj.id).append(", ")
        sb.append("poll_id=").append(obj.poll_id).append(", ")
        sb.append("question=").append(obj.question).append(", ")
        sb.append("weight=").append(obj.weight)
        sb.append(" }")
        return sb.toString()
    }

    override fun read(obj: PollQuestion, parcel: Parcel) {
        // This must mirror write exactly, because reading the ints before the array would misalign
        // every later field.
        obj.answers = Serializer.readArray<PollAnswer>(parcel, PollAnswer::class.java)
        obj.id = parcel.readInt()
        obj.poll_id = parcel.readInt()
        // Strings read back are interned, so repeated question texts share one instance.
        obj.question = parcel.readString()?.intern()
        obj.weight = parcel.readInt()
    }

    override fun write(obj: PollQuestion, parcel: Parcel) {
        Serializer.writeArray<PollAnswer>(parcel, obj.answers, PollAnswer::class.java)
        parcel.writeInt(obj.id)
        parcel.writeInt(obj.poll_id)
        parcel.writeString(obj.question)
        parcel.writeInt(obj.weight)
    }

    override fun read(
        fieldName: String,
        obj: PollQuestion,
        json: JsonParser,
        source: JsonNode?
    ): Boolean {
        // Returns true only for the five names handled here, and any other name returns false,
        // leaving it to the caller.
        if (fieldName == "id") {
            obj.id = JacksonJsoner.tryParseInteger(json)
            return true
        }
        if (fieldName == "poll_id") {
            obj.poll_id = JacksonJsoner.tryParseInteger(json)
            return true
        }
        if (fieldName == "weight") {
            obj.weight = JacksonJsoner.tryParseInteger(json)
            return true
        }
        if (fieldName == "question") {
            obj.question = json.getValueAsString()?.intern()
            return true
        }
        if (fieldName == "answers") {
            obj.answers = JacksonJsoner.readArray<PollAnswer>(json, source, PollAnswer::class.java)
            return true
        }
        return false
    }

    override fun getFieldsParameter(): String {
        return "id,poll_id,question,weight,answers.answer-id-question_id-weight"
    }

    override fun getCurrentVersion(): Int {
        return 78455983
    }
}
