/*
 * Implements the parental-control use case on top of two repositories: one holds the password,
 * PIN, saved profile and the current rating, and the other modifies profiles and reports whether
 * the profile is a guest. Rx methods pass the repo's Completable or Observable through, in some
 * cases composed with the io-to-main scheduler transformer. Suspend methods switch to the injected
 * IO dispatcher and report failures as Result. Content checks compare the repo's current rating
 * with the content's rating, and the full check also reads two remote config flags on every call.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.parent_control

import ru.elsavo.common_api.utils.asResult
import ru.elsavo.common_api.utils.runCatchingWithScope

import io.reactivex.Completable
import io.reactivex.Observable

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.withContext

import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.huawei.api.data.HuaweiProfilesRepo
import ru.telvolin.mtstv.huawei.api.data.entity.ModifyProfileResponse
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.telvolin.mtstv.huawei.api.data.entity.profile.ModifyProfileRequest
import ru.telvolin.mtstv.huawei.api.data.entity.profile.Profile
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiParentControlRepo

class CommonParentControlUseCase(
    private val repo: HuaweiParentControlRepo,
    private val profilesRepo: HuaweiProfilesRepo,
    private val dispatcherIo: DispatcherIo,
    private val configParameterProvider: ConfigParameterProvider,
) : ParentControlUseCase() {
    override fun checkPassword(password: String): Completable {
        return repo.checkPassword(password)
            .compose(applySchedulersIoToMainForCompletable())
    }

    /**
     * Runs the same repo check as checkPassword, but awaited on the IO dispatcher and reported as
     * Result<Unit> instead of a Completable.
     */
    override suspend fun checkPin(password: String): Result<Unit> {
        return withContext(dispatcherIo) {
            repo.checkPassword(password).asResult()
        }
    }

    override suspend fun changeRating(
        targetProfileId: String,
        rating: ParentControlRating,
    ): Result<ModifyProfileResponse> {
        return withContext(dispatcherIo) {
            // Only the id and parent-control fields are set; the rating's numeric value is sent as
            // its decimal string.
            val profile = Profile(id = targetProfileId, parentControl = rating.value.toString())
            val request = ModifyProfileRequest(profile = profile)
            // A repo exception or a failed cast becomes Result.failure rather than being thrown to
            // the caller.
            runCatching {
                // The Java repo contract returns the response untyped.
                profilesRepo.modifyProfile(request) as ModifyProfileResponse
            }
        }
    }

    override suspend fun savePin(pin: String) {
        withContext(dispatcherIo) {
            repo.savePin(pin)
        }
    }

    override suspend fun getCurrentSavedProfile(): Result<ProfileForUI> {
        // Unlike the other suspend methods, this one does not switch dispatchers, so the repo call
        // runs in the caller's context.
        return runCatching {
            repo.getCurrentSavedProfile()
        }
    }

    override fun changePassword(oldPassword: String, newPassword: String): Completable {
        return repo.changePassword(oldPassword, newPassword)
            .compose(applySchedulersIoToMainForCompletable())
    }

    override fun clearPin(): Completable {
        return repo.clearPin()
    }

    override suspend fun getCurrentSavedPin(): Result<String?> {
        return runCatchingWithScope(dispatcherIo) {
            repo.getCurrentSavedPin()
        }
    }

    override fun subscribeToParentControlChanged(): Observable<String> {
        // A burst of emissions less than 500 ms apart yields only its last value, and a value
        // equal to the previous emitted one is dropped.
        return repo.subscribeToParentControl()
            .debounce(500, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
    }

    override fun subscribeToParentControlChangedSkipInitial(): Observable<String> {
        // Drops the first value that survives debounce and distinct filtering, so subscribers see
        // only later changes.
        return subscribeToParentControlChanged().skip(1)
    }


    override fun getRatingId(): Int {
        return repo.rating.value
    }


    override fun contentIsAllowed(contentRatingId: Int?): Boolean {
        return checkContentIsAllowed(ParentControlRating.fromInt(contentRatingId))
    }

    override fun contentIsAllowed(contentRatingId: String): Boolean {
        return checkContentIsAllowed(ParentControlRating.fromString(contentRatingId))
    }

    private fun checkContentIsAllowed(contentRating: ParentControlRating): Boolean {
        // The check is on unless the config value is exactly "true" or "false"; a missing or
        // unparseable value counts as on.
        val isVitrinaPcCheckOn = (configParameterProvider as ConfigParameterProviderImpl)
            .getConfigParameter("vitrina_check_pc_pin")
            .toBooleanStrictOrNull() ?: true
        // With the check switched off, every rating is allowed.
        if (!isVitrinaPcCheckOn) return true
        val userRating = repo.rating
        // A missing or unparseable value leaves this flag false.
        val isVitrinaRknCheckOff = (configParameterProvider as ConfigParameterProviderImpl)
            .getConfigParameter("vitrina_check_rkn_pin")
            .toBooleanStrictOrNull() ?: false

        // When this flag is not set and the user rating is 18 or higher, content up to the user's
        // rating is allowed at once.
        val contentIsAllowedForRkn = !isVitrinaRknCheckOff &&
                userRating >= ParentControlRating._18 &&
                contentRating <= userRating

        return if (contentIsAllowedForRkn) {
            true
        } else {
            // Otherwise, any rating other than DISABLED blocks 18+ content outright. For example,
            // user _18 and content _18 with the flag set gives false here. Other content is
            // blocked only when it is above the user rating and the profile is not a guest.
            if (userRating != ParentControlRating.DISABLED && contentRating >= ParentControlRating._18) false
            else !(userRating < contentRating && !profilesRepo.isGuest())
        }
    }

    override fun contentIsAllowedToShowInLists(contentRatingId: Int?): Boolean {
        val userRating = repo.rating
        val contentIdRating =
            ParentControlRating.fromInt(contentRatingId)
        // List visibility ignores both config flags and guest status and only compares ratings.
        return contentIdRating <= userRating
    }

    override fun getRknUseCacheFlag(): Boolean? {
        return repo.getRknUseCacheFlag()
    }

    override fun setRknUseCacheFlag(isCacheEnabled: Boolean) {
        repo.setRknUseCacheFlag(isCacheEnabled)
    }

    override fun clearRknUseCache() {
        repo.clearRknUseCache()
    }

    override fun getCurrentParentalControlRating(): ParentControlRating {
        return repo.rating
    }

    // Treated as enabled when the current rating can't be read
    fun isParentControlEnabled(): Boolean {
        return runCatching {
            // Compares the ratings' numeric values rather than the ratings themselves.
            getCurrentParentalControlRating().value < ParentControlRating.DISABLED.value
        }.getOrNull() ?: true
    }
}
