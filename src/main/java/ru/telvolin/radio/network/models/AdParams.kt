/*
 * Holds four string identifiers, an integer volume and two optional genre fields, which Gson fills
 * from JSON keys of the same names. Because it implements Serializable, the whole object can go
 * through Java serialization.
 */
package ru.telvolin.radio.network.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AdParams(

    @SerializedName("partnerId")
    val partnerId: String,

    @SerializedName("categoryId")
    val categoryId: String,

    @SerializedName("pageRef")
    val pageRef: String,

    @SerializedName("targetRef")
    val targetRef: String,

    @SerializedName("adVolume")
    val adVolume: Int,

    @SerializedName("genreId")
    val genreId: String? = null,

    @SerializedName("genreName")
    val genreName: String? = null

): Serializable {

    /**
     * Replaces the data-class default text and prints every field; genreName is wrapped in quotes
     * but genreId is not.
     */
    override fun toString(): String {
        return "AdParams{partnerId='$partnerId', categoryId='$categoryId', pageRef='$pageRef', " +
                "targetRef='$targetRef', adVolume=$adVolume, genreId=$genreId, genreName='$genreName'}"
    }
}
