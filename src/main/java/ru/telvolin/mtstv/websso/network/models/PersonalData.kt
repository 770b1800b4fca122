/*
 * Personal and identity-document data read by Gson; four fields map from snake_case JSON names,
 * the rest use their Kotlin names, and every field is declared a non-null String.
 */
package ru.telvolin.mtstv.websso.network.models

import com.google.gson.annotations.SerializedName

data class PersonalData(
    @SerializedName("birth_place")
    val birthPlace: String,
    val birthday: String,
    val documentIssuer: String,
    val documentIssuerCode: String,
    val documentIssuerDate: String,
    val documentNumber: String,
    val documentSeries: String,
    val documentType: String,
    val gender: String,
    @SerializedName("given_name")
    val givenName: String,
    val lastUpdated: String,
    @SerializedName("last_name")
    val lastName: String,
    @SerializedName("middle_name")
    val middleName: String,
    val source: String,
    val status: String
)
