package ru.telvolin.mtstv.huawei.api

import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import ru.telvolin.mtstv.huawei.api.data.entity.Paginator
import ru.telvolin.mtstv.huawei.api.data.entity.auth.LoginResult
import ru.telvolin.mtstv.huawei.api.data.entity.base.Vod
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodCategory
import ru.telvolin.mtstv.huawei.api.domain.model.AppliedFilter

/**
 * Session facade of the IPTV backend: login chain, guest fallback, refreshes of the cached data
 * and the session-wide event streams.
 */
interface HuaweiApi {

    /** Login URL of the current session; null before the first login. */
    val loginUrl: String?

    /** Emits true after each successful heartbeat, false after a failed one. */
    val heartBeatSuccessObservable: Flow<Boolean>

    /** Emits the login status (user type, first login) or the error after each login attempt. */
    fun isLoginStatusObservable(): Observable<LoginResult>

    fun getVodsInCategory(categoryId: String, previous: Paginator<Vod>, sort: String?, appliedFilter: AppliedFilter): Single<List<Vod>>

    /** The next page of the all-content category (every VOD) after [previous]. */
    fun getAllContentVods(appliedFilter: AppliedFilter, previous: Paginator<Vod>, sortType: String?): Single<VodCategory>

    fun isBypassMode(): Boolean

    fun login()

    /** Drops the current session tokens without logging in again. */
    fun deauth()

    fun logoutAndLoginWithGuest()

    fun start()

    /** Drops the session and runs the login chain again. */
    fun restart()

    /** Re-reads channels, EPG and pages after the app comes back to the foreground. */
    fun startRefresh()

    /** Reloads profile-dependent data (favorites, bookmarks, parent control rating). */
    fun updateData()

    fun updateFavorites()

    fun updateAllFavoritesAndChannelsFromDb()

    fun updateMainPagesMgw()
}

val HuaweiApi.isLoginStatusObservable: Observable<LoginResult>
    get() = isLoginStatusObservable()
