/*
 * Identifies a station by a type and a tag, which are Gson-mapped and exposed read-only. toString
 * joins them with a colon, and fromString parses that form back.
 */
package ru.telvolin.radio

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import ru.telvolin.music.extensions.emptyString

data class StationId(@SerializedName("type") private val _type: String, @SerializedName("tag") private val _tag: String) :
    Serializable {

    val type: String
        get() = _type

    val tag: String
        get() = _tag

    override fun toString(): String = _type + SEPARATOR + _tag

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || StationId::class.java != other.javaClass) return false
        other as StationId
        return _tag == other._tag && _type == other._type
    }

    override fun hashCode(): Int = 31 * _tag.hashCode() + _type.hashCode()

    /**
     * True when the type is "replica" in any letter case.
     */
    fun copyrightRestricted(): Boolean = TYPE_RESTRICTED.equals(_type, ignoreCase = true)

    companion object {

        private const val SEPARATOR = ":"
        private const val TYPE_RESTRICTED = "replica"
        val NONE = StationId(emptyString(), emptyString())

        fun fromString(stationId: String): StationId {
            // Text matching NONE's own form, or the literal "null", yields the shared NONE.
            return if (NONE.toString() == stationId || "null" == stationId) {
                NONE
            } else {
                val ss: Array<String> = stationId.split(SEPARATOR).toTypedArray()
                // Takes the first two colon-separated parts, so "music:rock" gives type music and
                // tag rock; parts after the second are dropped, and text with no colon throws
                // ArrayIndexOutOfBoundsException.
                StationId(ss[0], ss[1])
            }
        }
    }
}
