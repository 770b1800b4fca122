/*
 * Turns the MGW onboarding response into the domain Onboarding. The type string decides which list
 * of the response is read, and small helpers convert the nested color and button responses first.
 * An element missing a required part is dropped instead of failing the mapping. A screen whose
 * list is null or empty maps to null, so the caller gets null instead of an empty screen.
 */
package ru.telvolin.feature_onboarding.data.mappers

import ru.telvolin.feature_onboarding.data.models.ButtonResponse
import ru.telvolin.feature_onboarding.data.models.ColorResponse
import ru.telvolin.feature_onboarding.data.models.OnboardingResponse
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.ConvergentOnboarding
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.ConvergentOnboardingItem
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.DescriptionItem
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.DescriptionType
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.MgwButton
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.MgwColor
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.MgwImage
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.Onboarding
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.OnboardingType
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.PurchasedOnboarding
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.PurchasedSubscriptionItem
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.SubscriptionOnboardingItem
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.SubscriptionsOnboarding

/**
 * Matches the enum name ignoring case, so "Convergent" gives CONVERGENT; null or an unrecognized
 * string gives UNKNOWN.
 */
internal fun String?.toOnboardingType(): OnboardingType =
    OnboardingType.entries.firstOrNull { it.name.equals(this, ignoreCase = true) } ?: OnboardingType.UNKNOWN

/**
 * Same matching for description types, with DescriptionType.UNKNOWN as the fallback.
 */
private fun String?.toDescriptionType(): DescriptionType =
    DescriptionType.entries.firstOrNull { it.name.equals(this, ignoreCase = true) } ?: DescriptionType.UNKNOWN

/**
 * A color without its color string is dropped; alpha is passed on as it is, null included.
 */
private fun ColorResponse.toDomain(): MgwColor? = color?.let { MgwColor(it, alpha) }

/**
 * A button needs its text; link and both colors may be null.
 */
private fun ButtonResponse.toDomain(): MgwButton? =
    text?.let { MgwButton(it, link, background?.toDomain(), textColor?.toDomain()) }

/** The screen of the response's type; null when the type is unknown or the screen has nothing to show. */
internal fun OnboardingResponse.toDomain(): Onboarding? {
    val color = background?.toDomain()
    // mapNotNull removes buttons without text, so a list made up only of such buttons becomes
    // empty, while a missing list stays null.
    val buttons = buttons?.mapNotNull { it.toDomain() }
    // The when has no else branch, so a new OnboardingType entry needs a branch here before the
    // code compiles.
    return when (type.toOnboardingType()) {
        // SUBSCRIPTION and PREMIUM share one model, and a null isPremium counts as false.
        OnboardingType.SUBSCRIPTION, OnboardingType.PREMIUM -> subscriptions?.takeIf { it.isNotEmpty() }?.let { items ->
            SubscriptionsOnboarding(
                items.map { SubscriptionOnboardingItem(it.code, it.name, it.price, it.imageUrl, it.isPremium ?: false) },
                color,
                buttons,
            )
        }
        OnboardingType.PURCHASE -> purchased?.takeIf { it.isNotEmpty() }?.let { items ->
            PurchasedOnboarding(
                items.map {
                    // A missing title or description becomes an empty string.
                    PurchasedSubscriptionItem(MgwImage(it.imageUrl), it.title.orEmpty(), it.description.orEmpty(), it.background?.toDomain())
                },
                color,
                buttons,
            )
        }
        // An item's null description list stays null, unlike a null text, which becomes an empty
        // string. Only this kind receives the logo.
        OnboardingType.CONVERGENT -> convergent?.takeIf { it.isNotEmpty() }?.let { items ->
            ConvergentOnboarding(
                items.map { item ->
                    ConvergentOnboardingItem(
                        item.description?.map { DescriptionItem(it.type.toDescriptionType(), it.iconUrl, it.text.orEmpty()) },
                        item.background?.toDomain(),
                    )
                },
                color,
                buttons,
                logo,
            )
        }
        OnboardingType.UNKNOWN -> null
    }
}
