package ru.telvolin.music.data.user

import io.reactivex.Observable
import io.reactivex.Single
import ru.telvolin.music.data.user.store.AuthData

/** Signs the music user in and out and refreshes their account status. */
interface UserCenter {
    fun update(): Single<UserData>
    fun update(authData: AuthData?): Single<UserData>
    fun latestUser(): UserData
    fun updateShowWaveDialog(flag: Boolean)
    fun users(): Observable<UserData>
}

/** Signs the user out: clears the auth and publishes the signed-out user. */
interface LogoutUseCase {
    fun logoutSingle(): Single<UserData>
}
