/*
 * Maps the Polls wrapper, whose only state is the polls array, through the ObjectMap contract.
 * Each operation hands that array to the Poll handling in Copier, Serializer or JacksonJsoner, or
 * compares, hashes and prints it by content.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.polls.Poll
import ru.valvonex.models.polls.Polls

class PollsObjectMap : ObjectMap<Polls> {

    override fun clone(source: Polls): Polls {
        val result = create().apply {
            polls = Copier.cloneArray(source.polls, Poll::class.java)
        }

        return result

    }

    override fun equals(obj1: Polls, obj2: Polls): Boolean {
        // The comparison is by content, so wrappers holding distinct arrays of equal polls are
        // equal.
        return obj1.polls.contentEquals(obj2.polls)
    }

    override fun hashCode(obj: Polls): Int {
        // A null array gives 31 + 0 = 31. Otherwise 31 is added to the array's content hash, which
        // can wrap on Int overflow.
        return 31 + (obj.polls?.contentHashCode() ?: 0)
    }

    override fun create(): Polls {
        return Polls()
    }

    override fun createArray(count: Int): Array<Polls?> {
        return arrayOfNulls<Polls>(count)
    }

    override fun toString(obj: Polls): String {
        val sb: StringBuilder = StringBuilder()
        sb.append("{ _class_=ru.valvonex.models.polls.Polls, ")
        sb.append("polls=").append(obj.polls?.contentToString())
        sb.append(" }")
        return sb.toString()
    }

    override fun read(obj: Polls, parcel: Parcel) {
        obj.polls = Serializer.readArray<Poll>(parcel, Poll::class.java)
    }

    override fun write(obj: Polls, parcel: Parcel) {
        Serializer.writeArray<Poll>(parcel, obj.polls, Poll::class.java)
    }

    override fun read(
        fieldName: String,
        obj: Polls,
        json: JsonParser,
        source: JsonNode?
    ): Boolean {
        if (fieldName == "polls") {
            obj.polls = JacksonJsoner.readArray<Poll>(json, source, Poll::class.java)
            return true
        }
        return false
    }

    override fun getFieldsParameter(): String {
        // Requests nested fields for polls, their questions and the questions' answers. The
        // question subfields listed here are the same names PollQuestionObjectMap reads from JSON.
        return "polls.id-title,polls.questions.answers.answer-id-question_id-weight,polls.questions.id-poll_id-question-weight"
    }

    override fun getCurrentVersion(): Int {
        return 815824128
    }
}
