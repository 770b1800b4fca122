package ru.telvolin.music.data.user

import java.util.Date
import ru.telvolin.music.data.user.store.AuthData

/**
 * The music user with their account state (see create in UserDataUtils). [isSubscribed] is the
 * validity of the first subscription; permissions apply online until [permissionsAvailableUntil].
 */
class UserData(
    val authData: AuthData?,
    currentUser: User,
    val type: AccountType,
    val userSubscriptions: List<Subscription>,
    _availablePermissions: MutableList<Permission>,
    val permissionsOnline: MutableList<Permission>,
    val permissionsOffline: MutableList<Permission>,
    val permissionsAvailableUntil: Date,
    user: Boolean,
    val serviceAvailable: Boolean,
    val hostedUser: Boolean,
    val mcDonaldsUser: Boolean,
    val showStub: Boolean,
    val geoRegion: GeoRegion,
    val trialInfo: TrialInfo,
    private val hash: Int,
    isShowWaveDialog: Boolean
) {
    val user: User = currentUser
    val isSubscribed: Boolean = user
    val availablePermissions: List<Permission> = _availablePermissions

    var isShowWaveDialog: Boolean = isShowWaveDialog
        private set

    fun id(): String = user.id

    fun authorized(): Boolean = authData != null && type != AccountType.UNAUTHORIZED

    fun hasPermission(permission: Permission): Boolean = permission in permissionsOnline

    fun changeMyWaveShowedFlag(flag: Boolean) {
        isShowWaveDialog = flag
    }

    fun summaryInfo(): String =
        "id=${id()} type=$type subscribed=$isSubscribed permissions=$permissionsOnline until=$permissionsAvailableUntil"

    override fun equals(other: Any?): Boolean =
        this === other || other is UserData && other.hash == hash && other.user == user && other.authData == authData

    override fun hashCode(): Int = hash

    override fun toString(): String = "UserData{${summaryInfo()}}"
}
