/*
 * Serializable, Gson-mapped icon made of an image URL, an optional name and a background color
 * string. Fields are private and read through accessor methods, and the companion builds copies
 * with one part replaced.
 */
package ru.telvolin.radio

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Icon(
    @SerializedName("imageUrl") private val imageUrl: String,
    @SerializedName("name") private val name: String? = null,
    @SerializedName("backgroundColor") private val backgroundColor: String
) : Serializable {

    constructor(imageUrl: String, backgroundColor: String) : this(imageUrl, null, backgroundColor)

    fun imageUrl(): String = imageUrl

    fun name(): String? = name

    fun backgroundColor(): String = backgroundColor

    override fun toString(): String =
        "Icon{imageUrl='$imageUrl', name='$name', backgroundColor='$backgroundColor'}"

    /**
     * Requires the exact Icon class, then compares URL, name (null equals null) and color.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || Icon::class.java != other.javaClass) return false
        other as Icon
        if (imageUrl != other.imageUrl) return false
        if (name != other.name) return false
        return backgroundColor == other.backgroundColor
    }

    /**
     * Combines the same three fields with multiplier 31, a null name counting as 0, so equal icons
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = imageUrl.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + backgroundColor.hashCode()
        return result
    }

    companion object {
        val NONE = Icon("none", "none", "#00000000")

        fun withChangedColor(icon: Icon, backgroundColor: String): Icon =
            Icon(icon.imageUrl, icon.name, backgroundColor)

        /**
         * Keeps the color but replaces both URL and name, even when name is null.
         */
        fun withChangedUrl(icon: Icon, imageUrl: String, name: String?): Icon =
            Icon(imageUrl, name, icon.backgroundColor)
    }
}
