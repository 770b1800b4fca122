/*
 * Maps Poll, made of an int id, a title and an array of PollQuestion, to and from a Parcel and
 * JSON, and gives it value-style copy, equality, hashing and text output. The questions array is
 * its only nested part and is passed to Copier, Serializer and JacksonJsoner with PollQuestion as
 * the element class. The parcel layout is id, questions, title in both directions.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.polls.Poll
import ru.valvonex.models.polls.PollQuestion

class PollObjectMap : ObjectMap<Poll> {
    override fun create(): Poll {
        return Poll()
    }

    // Elements stay null until filled by the caller
    @Suppress("UNCHECKED_CAST")
    override fun createArray(count: Int): Array<Poll> {
        return arrayOfNulls<Poll>(count) as Array<Poll>
    }

    override fun clone(source: Poll): Poll {
        val obj = create()
        obj.id = source.id
        // The questions array goes through Copier.cloneArray with its element class, while id and
        // title are assigned directly.
        obj.questions = Copier.cloneArray(source.questions, PollQuestion::class.java)
        obj.title = source.title
        return obj
    }

    override fun equals(obj1: Poll, obj2: Poll): Boolean {
        // contentEquals compares the questions element by element using each element's own equals,
        // not array identity.
        return obj1.id == obj2.id && obj1.questions contentEquals obj2.questions && obj1.title == obj2.title
    }

    override fun hashCode(obj: Poll): Int {
        var result = 1
        result = 31 * result + obj.id
        // Hashes questions by content to match contentEquals; a null title adds 0, so a poll with
        // id 3 and a null title folds as 31*1+3=34, then the questions hash, then 0.
        result = 31 * result + obj.questions.contentHashCode()
        result = 31 * result + (obj.title?.hashCode() ?: 0)
        return result
    }

    override fun read(obj: Poll, parcel: Parcel) {
        obj.id = parcel.readInt()
        // Must mirror write(obj, parcel): id, then the questions array, then title; a different
        // order would misread every later value.
        obj.questions = Serializer.readArray(parcel, PollQuestion::class.java)
        obj.title = parcel.readString()?.intern()
    }

    override fun toString(obj: Poll): String {
        val builder = StringBuilder()
        builder.append("{")
        builder.append(" _class_=ru.valvonex.models.polls.Poll,")
        builder.append(" id=" + obj.id)
        builder.append(", questions=" + obj.questions.contentToString())
        builder.append(", title=" + obj.title)
        builder.append(" }")
        return builder.toString()
    }

    override fun write(obj: Poll, parcel: Parcel) {
        parcel.writeInt(obj.id)
        Serializer.writeArray(parcel, obj.questions, PollQuestion::class.java)
        parcel.writeString(obj.title)
    }

    override fun getCurrentVersion(): Int {
        return -854071551
    }

    override fun getFieldsParameter(): String? {
        // Comma-separated entries where dots reach into nested questions and answers and hyphens
        // join sibling field names; the answers part names the same four fields as PollAnswer's
        // own list.
        return "id,title,questions.answers.answer-id-question_id-weight,questions.id-poll_id-question-weight"
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: Poll, json: JsonParser, source: JsonNode?): Boolean {
        // Known names set one field and return true; any other name returns false and leaves obj
        // unchanged.
        when (fieldName) {
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "questions" -> {
                obj.questions = JacksonJsoner.readArray(json, source, PollQuestion::class.java)
                return true
            }
            "title" -> {
                // A null JSON text stays null; otherwise the title is interned so equal titles
                // share one instance.
                obj.title = json.valueAsString?.intern()
                return true
            }
            else -> return false
        }
    }
}
