/*
 * Builds UserData snapshots: two fixed signed-out values, a factory that turns account,
 * subscription and permission inputs into one UserData, and a reader for the stored one. create
 * checks the first subscription and picks the online permissions by comparing an expiry date with
 * now. It also folds the main inputs into a hash that it passes to the constructor.
 */
package ru.telvolin.music.data.user

import android.content.Context
import java.util.Collections
import java.util.Date
import ru.telvolin.music.api.account.MtsSubscription
import ru.telvolin.music.api.account.NoSubscription
import ru.telvolin.music.data.user.store.AuthData
import ru.telvolin.music.utils.DateTimeUtils

/**
 * Signed-out data with no subscriptions or permissions, and Int.MIN_VALUE for the trial value and
 * the hash. Date() is taken once, when this file's top-level values are initialised.
 */
val ABONENT_USER_DATA = UserData(
    null,
    currentUser = User.USER_ABONENT_STUB,
    type = AccountType.UNAUTHORIZED,
    userSubscriptions = listOf(),
    _availablePermissions = mutableListOf(),
    permissionsOnline = mutableListOf(),
    permissionsOffline = mutableListOf(),
    permissionsAvailableUntil = Date(),
    user = false,
    serviceAvailable = false,
    hostedUser = false,
    mcDonaldsUser = false,
    showStub = false,
    geoRegion = GeoRegion.RUS,
    trialInfo = TrialInfo(false, Date(), Int.MIN_VALUE),
    Int.MIN_VALUE,
    false,
)

/**
 * Same as ABONENT_USER_DATA apart from the stub user it wraps.
 */
val NON_ABONENT_USER_DATA = UserData(
    null,
    currentUser = User.USER_NON_ABONENT_STUB,
    type = AccountType.UNAUTHORIZED,
    userSubscriptions = listOf(),
    _availablePermissions = mutableListOf(),
    permissionsOnline = mutableListOf(),
    permissionsOffline = mutableListOf(),
    permissionsAvailableUntil = Date(),
    user = false,
    serviceAvailable = false,
    hostedUser = false,
    mcDonaldsUser = false,
    showStub = false,
    geoRegion = GeoRegion.RUS,
    trialInfo = TrialInfo(false, Date(), Int.MIN_VALUE),
    Int.MIN_VALUE,
    false,
)

/**
 * Starts from the given date and lets each valid subscription move it through its contracts. An
 * empty list returns the start date unchanged.
 */
private fun getPermissionsExpirationDate(
    subscriptions: List<Subscription>,
    permissionsAvailableUntil: Date
): Date {
    var maxDate = permissionsAvailableUntil

    subscriptions.forEach { subscription ->
        if (subscription.isValid) {
            maxDate = getPermissionsExpirationDate(subscription, maxDate)
        }
    }
    return maxDate
}

private fun getPermissionsExpirationDate(
    subscription: Subscription,
    permissionsAvailableUntil: Date
): Date {
    var maxDate = permissionsAvailableUntil

    // Only MtsSubscription contracts contribute; other subscription types return the incoming
    // date.
    if (subscription is MtsSubscription) {
        subscription.contracts.forEach { contract ->
            if (contract.isActive) {
                val contractAvailableUntil = DateTimeUtils.max(contract.paidTill)
                // A null reduction of paidTill leaves maxDate as it was.
                if (contractAvailableUntil != null) {
                    maxDate = DateTimeUtils.max(maxDate, contractAvailableUntil)
                }
            }
        }
    }
    return maxDate
}

fun create(
    authData: AuthData?,
    user: User,
    subscriptions: List<Subscription>,
    permissions: List<Permission>,
    defaultPermissions: List<Permission>,
    permissionsAvailableUntil: Date,
    serviceAvailable: Boolean,
    hostedUser: Boolean,
    mcDonaldsUser: Boolean,
    showStub: Boolean,
    geoRegion: GeoRegion,
    trialInfo: TrialInfo,
    fromLocalStorage: Boolean,
    isShowWaveDialog: Boolean
): UserData {
    // Validity is judged from the first subscription only; an empty list counts as invalid.
    val hasValidSubscription = if (subscriptions.isNotEmpty()) {
        subscriptions[0].isValid
    } else {
        false
    }

    val userSubscriptions = if (hasValidSubscription) {
        Collections.unmodifiableList(subscriptions)
    } else {
        // The list is therefore never empty.
        listOf(NoSubscription())
    }

    val sortedAvailablePermissions = permissions.sorted()
    val sortedOfflinePermissions = defaultPermissions.sorted()
    // The extended date only chooses the online permissions; UserData stores a copy of the
    // original argument.
    val actualPermissionsAvailableUntil =
        if (fromLocalStorage) {
            getPermissionsExpirationDate(userSubscriptions, permissionsAvailableUntil)
        } else {
            permissionsAvailableUntil
        }
    val permissionsOnline =
        if (DateTimeUtils.getPassedSince(actualPermissionsAvailableUntil) < 0L) {
            sortedAvailablePermissions
        } else {
            sortedOfflinePermissions
        }

    // Hash over the fields that define the user's state, booleans counted as 1 or 0
    var hashCode = user.hashCode()
    // Int arithmetic wraps on overflow, and the order of terms matters: a user hash of 1 with
    // serviceAvailable true gives 31*1+1 = 32. authData, the dates and isShowWaveDialog are left
    // out.
    hashCode = 31 * hashCode + (if (serviceAvailable) 1 else 0)
    hashCode = 31 * hashCode + (if (hostedUser) 1 else 0)
    hashCode = 31 * hashCode + userSubscriptions.hashCode()
    hashCode = 31 * hashCode + (if (mcDonaldsUser) 1 else 0)
    hashCode = 31 * hashCode + permissionsOnline.hashCode()
    hashCode = 31 * hashCode + (if (hasValidSubscription) 1 else 0)
    hashCode = 31 * hashCode + geoRegion.hashCode()
    hashCode = 31 * hashCode + trialInfo.hashCode()
    hashCode = 31 * hashCode + (if (showStub) 1 else 0)

    // The arguments are positional, so their order must match the UserData constructor.
    return UserData(
        authData,
        user,
        AccountType.detectAccountType(authData?.account),
        userSubscriptions,
        permissionsOnline.toMutableList(),
        sortedAvailablePermissions.toMutableList(),
        sortedOfflinePermissions.toMutableList(),
        Date(permissionsAvailableUntil.time),
        hasValidSubscription,
        serviceAvailable,
        hostedUser,
        mcDonaldsUser,
        showStub,
        geoRegion,
        trialInfo,
        hashCode,
        isShowWaveDialog
    )
}

fun getInstance(context: Context): UserData {
    return UserDataPersister.readCurrent(context)
}
