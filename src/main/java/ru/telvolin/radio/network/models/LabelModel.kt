package ru.telvolin.radio.network.models

import com.google.gson.annotations.SerializedName

/** A record label an album was released on. */
data class LabelModel(

    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String

)
