/*
 * Holds the user profile that Gson reads from JSON, with @SerializedName mapping snake_case keys,
 * and the "profile:type" key, onto camelCase properties.
 */
package ru.telvolin.mtstv.websso.network.models

import com.google.gson.annotations.SerializedName

/**
 * Properties without an annotation, such as contractnumber and imsi, need JSON keys spelled
 * exactly like the property. The flags isOrganization, isPrivate and premium stay strings rather
 * than booleans. Gson fills rawData with generic maps, lists and Double numbers.
 */
data class UserInfo(
    @SerializedName("birth_place")
    val birthPlace: String,
    val birthday: String,
    val contractnumber: String,
    val country: String,
    val gender: String,
    @SerializedName("given_name")
    val givenName: String,
    val imsi: String,
    @SerializedName("is_organization")
    val isOrganization: String,
    @SerializedName("is_private")
    val isPrivate: String,
    @SerializedName("last_name")
    val lastName: String,
    @SerializedName("middle_name")
    val middleName: String,
    val name: String,
    @SerializedName("person_id")
    val personId: String,
    @SerializedName("personal_data")
    val personalData: List<PersonalData>,
    val picture: String,
    val premium: String,
    @SerializedName("profile:type")
    val profileType: String,
    @SerializedName("raw_data")
    val rawData: List<Any>,
    val sub: String,
    @SerializedName("updated_at")
    val updatedAt: String,
    val guid: String
)
