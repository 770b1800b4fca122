package ru.telvolin.mtstv.huawei.api.domain.usecase

import io.reactivex.Completable
import io.reactivex.Observable
import ru.elsavo.common_api.dom.BaseUseCase
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI

/** Parental control of the current profile: its rating limit, the pin, and the content checks. */
abstract class ParentControlUseCase : BaseUseCase() {

    /** Whether content of this rating id ("16" ...) may be played. */
    abstract fun contentIsAllowed(contentRatingId: String): Boolean

    abstract fun contentIsAllowed(contentRatingId: Int?): Boolean

    abstract fun getRatingId(): Int

    abstract fun contentIsAllowedToShowInLists(contentRatingId: Int?): Boolean

    abstract fun clearRknUseCache()

    abstract fun getRknUseCacheFlag(): Boolean?

    abstract fun setRknUseCacheFlag(isCacheEnabled: Boolean)

    abstract fun getCurrentParentalControlRating(): ParentControlRating

    abstract fun checkPassword(password: String): Completable

    abstract fun changePassword(oldPassword: String, newPassword: String): Completable

    /** Emits the rating on every change, the current one first. */
    abstract fun subscribeToParentControlChanged(): Observable<String>

    abstract fun subscribeToParentControlChangedSkipInitial(): Observable<String>

    abstract suspend fun changeRating(targetProfileId: String, rating: ParentControlRating): Result<Any?>

    abstract suspend fun checkPin(password: String): Result<Unit>

    abstract suspend fun savePin(pin: String)

    abstract suspend fun getCurrentSavedPin(): Result<String?>

    abstract suspend fun getCurrentSavedProfile(): Result<ProfileForUI>

    abstract fun clearPin(): Completable
}
