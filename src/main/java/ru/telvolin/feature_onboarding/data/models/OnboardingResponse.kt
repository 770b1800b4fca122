/*
 * Holds the onboarding reply exactly as it is parsed, with every field nullable; the mapper
 * decides what is required and what gets a default.
 */
package ru.telvolin.feature_onboarding.data.models

/** An onboarding screen as MGW sends it; which fields are filled depends on its type. */
data class OnboardingResponse(
    val type: String?,
    val logo: String?,
    val background: ColorResponse?,
    val buttons: List<ButtonResponse>?,
    val subscriptions: List<SubscriptionResponse>?,
    val purchased: List<PurchasedResponse>?,
    val convergent: List<ConvergentResponse>?,
)

/**
 * Both color and alpha stay strings here, and the mapper passes them on unchanged.
 */
data class ColorResponse(val color: String?, val alpha: String?)

data class ButtonResponse(val text: String?, val link: String?, val background: ColorResponse?, val textColor: ColorResponse?)

data class SubscriptionResponse(
    val code: String?,
    val name: String?,
    val price: String?,
    val imageUrl: String?,
    val isPremium: Boolean?,
)

data class PurchasedResponse(val imageUrl: String?, val title: String?, val description: String?, val background: ColorResponse?)

data class ConvergentResponse(val description: List<DescriptionResponse>?, val background: ColorResponse?)

data class DescriptionResponse(val type: String?, val iconUrl: String?, val text: String?)
