package ru.elsavo.huawei_api

import ru.telvolin.mtstv.huawei.api.data.entity.auth.LoginResult
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI

/**
 * Throws if switching fails; otherwise emits the login status and runs the branch below.
 */
suspend fun HuaweiApiImpl.tryToSwitchToStoredProfileOrRequestNew(isFirstLogin: Boolean): ProfileForUI =
    (profilesUseCase.tryToSwitchToStoredProfileOrRequestNew().getOrThrow() as ProfileForUI).also {
        val status = if (profilesUseCase.isGuest()) {
            LoginResult.LoginStatus.UserType.GUEST
        } else {
            LoginResult.LoginStatus.UserType.USER
        }
        loginStatusSubject.onNext(
            LoginResult.LoginStatus(
                status,
                isFirstLogin
            )
        )
        // Guests skip reminder fetching and the logged flag; both branches end by signalling the
        // parental-control rating.
        if (status == LoginResult.LoginStatus.UserType.GUEST) {
            parentControlRatingObservable.onNext(parentControlUseCase.getRatingId())
        } else {
            // The outcome of saving the agreement change does not affect the login flow
            if (profilesUseCase.isFirstLogin()) {
                profilesUseCase.saveUserAgreementChange()
            }
            reminderUseCase.fetchAllReminders()
            profilesUseCase.saveLogged(true)
            parentControlRatingObservable.onNext(parentControlUseCase.getRatingId())
        }
    }
