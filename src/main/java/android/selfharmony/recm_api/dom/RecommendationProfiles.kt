package android.selfharmony.recm_api.dom

import android.selfharmony.recm_api.data.api.BigDataNetworkClient
import org.koin.java.KoinJavaComponent
import retrofit2.Response
import ru.telvolin.mtstv.huawei.api.data.HuaweiProfilesRepo
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI

/** Profiles take part in the recommendations of a signed-in subscriber; a guest has none of its own. */
fun HuaweiProfilesRepo.isProfileEnabled(): Boolean = !isGuest()

/** The position of the current profile among the cached ones; -1 when it is not among them. */
suspend fun HuaweiProfilesRepo.getSelectedProfileIndex(): Int {
    val current = getCurrentLocalProfileSuspend()
    return getCachedProfiles().orEmpty().indexOfFirst { it.id == current?.id }
}

/** The subscriber the cached profiles belong to. */
fun HuaweiProfilesRepo.getUserId(): String? = getCachedProfiles()?.firstOrNull()?.subscriberID

/** The profile's numeric id, as the recommendation engines take it. */
val ProfileForUI.profileId: Int?
    get() = id.toIntOrNull()

/** The engine's record of one profile: [value] holds its change times, latest first. */
data class UserProfileTimestamps(val value: ProfileTimestamps?)

data class ProfileTimestamps(val timestamps: List<Long>?)

/**
 * Asks the BigData engine when profile [profileId] last changed. The call blocks, so callers run it
 * on the IO dispatcher.
 */
fun HuaweiProfilesRepo.queryUserProfilesTimestamps(profileId: Int): Response<List<UserProfileTimestamps>> =
    KoinJavaComponent.get<BigDataNetworkClient>(BigDataNetworkClient::class.java)
        .recommendationsApi.getUserProfilesTimestamps(profileId).execute()
