/*
 * Reads a product's paid-till date from UserData and reports whether a nullable UserData holds an
 * authorized user.
 */
package ru.telvolin.music.data.user.extensions

import java.util.Date
import ru.telvolin.music.api.account.MtsSubscription
import ru.telvolin.music.data.user.MtsProduct
import ru.telvolin.music.data.user.UserData

/**
 * Null when the subscription isn't an MtsSubscription or no contract lists the product's unitID.
 */
fun UserData.getPaidTill(product: MtsProduct): Date? =
    (currentSubscription() as? MtsSubscription)
        ?.contracts
        ?.firstOrNull { product.unitID in it.unitIdActiveData }
        ?.paidTill
        ?.first()

fun UserData?.isUserAuthorized(): Boolean = this?.user?.authorized == true
