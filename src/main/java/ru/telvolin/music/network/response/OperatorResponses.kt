package ru.telvolin.music.network.response

import com.google.gson.annotations.SerializedName

/*
 * The music service's answers about the operator's products and the taste wizard. No caller reads their parts
 * beyond the payload each carries under "result" (the service's envelope).
 */

/** The answer to a contract request (creating or closing one). */
class MtsRequestResponse(@SerializedName("result") val result: String?)

/** The operator's music products on offer. */
class MtsProductsResponse(@SerializedName("result") val products: List<Product>?) {
    class Product(@SerializedName("unitId") val unitId: Int, @SerializedName("title") val title: String?)
}

class PromoCodeResponse(@SerializedName("result") val result: String?)

class WizardGenresResponse(@SerializedName("result") val genres: List<String>?)

class WizardArtistsResponse(@SerializedName("result") val artists: List<String>?)

class WizardIsPassedResponse(@SerializedName("result") val isPassed: Boolean)
