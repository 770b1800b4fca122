package ru.telvolin.music.api.account

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import retrofit2.http.GET

/** The music service's account status call: the account's subscriptions and permissions. */
interface AccountStatusApi {

    @GET("account/status")
    fun accountStatus(): Single<AccountStatusResponse>
}

/** The service's envelope around the status: the payload stands under "result". */
class AccountStatusResponse(@SerializedName("result") val accountStatus: AccountStatus)
