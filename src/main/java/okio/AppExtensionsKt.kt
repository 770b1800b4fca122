package okio

import android.content.Context
import android.content.res.Configuration
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ObjectAdapter
import java.util.Locale
import ru.telvolin.mtstv.huawei.api.data.entity.profile.Profile
import ru.telvolin.mtstv.huawei.api.domain.model.FamilyRole
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI
import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType
import timber.log.Timber

/** This string, or [default] when it is null or blank. */
fun String?.orDefaultIfNullOrBlank(default: String): String = if (isNullOrBlank()) default else this

fun Boolean.toInt(): Int = if (this) 1 else 0

/** DVB (cable or satellite) and IPTV boxes. */
fun BoxDeviceType.isDvbOrIptv(): Boolean =
    this == BoxDeviceType.DVBC || this == BoxDeviceType.DVBS || this == BoxDeviceType.IPTV

@get:JvmName("isDvbOrIptvValue")
val BoxDeviceType.isDvbOrIptv: Boolean
    get() = isDvbOrIptv()

/** DVB boxes (cable and satellite). */
val BoxDeviceType.isDvb: Boolean
    get() = this == BoxDeviceType.DVBC || this == BoxDeviceType.DVBS

/** Puts [args] into the fragment's arguments, keeping arguments already there. */
fun Fragment.bundleArgs(vararg args: Pair<String, Any?>) {
    arguments = (arguments ?: bundleOf()).apply { putAll(bundleOf(*args)) }
}

/** A context whose resources use the app's language (Russian), whatever the device language is. */
fun Context.wrap(): Context {
    val locale = Locale("ru", "RU")
    Locale.setDefault(locale)
    val configuration = Configuration(resources.configuration)
    configuration.setLocale(locale)
    return createConfigurationContext(configuration)
}

/** The adapter's items, in order. */
val ObjectAdapter.items: List<Any?>
    get() = (0 until size()).map { get(it) }

/** A debug-level line for debug and QA diagnostics (written by whichever trees are planted). */
fun Timber.Tree.logForDebugOrQa(message: String) = d(message)

/** The IPTV backend form of a UI profile (the inverse of [mapProfile]); an empty id is left out. */
fun ProfileForUI.profileFromUI(): Profile = Profile(
    profileId = id.ifEmpty { null },
    nickName = name,
    familyRole = familyRole.value,
    playSubjectFilter = parentControlLevel,
    icon = avatar,
    customFields = customFields,
    subscriberID = subscriberID,
    profileType = if (isAdmin) "0" else null,
)

/** A profile of the IPTV backend as the UI shows it; profileType "0" marks the admin profile. */
fun Profile.mapProfile(): ProfileForUI = ProfileForUI(
    id = profileId.orEmpty(),
    name = nickName.orEmpty(),
    subscriberID = subscriberID.orEmpty(),
    avatar = icon.orEmpty(),
    isAdmin = profileType == "0",
    parentControlLevel = playSubjectFilter.orEmpty(),
    familyRole = FamilyRole.values().firstOrNull { it.value == familyRole } ?: FamilyRole.default,
    customFields = customFields.orEmpty(),
)
