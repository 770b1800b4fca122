/*
 * Holds mutable state for the Start cinema API: auth params, a base URL and a web service. All
 * three start as null and are assigned from outside, and StartAuthInterceptor reads authParams on
 * every request.
 */
package ru.elsavo.huawei_api.cinema.start

import android.content.SharedPreferences
import ru.telvolin.mtstv.huawei.api.data.entity.cinema.StartAuthParams
import ru.elsavo.common_api.network.OkHttpDispatcherProvider
import ru.elsavo.common_api.network.UserAgentProvider

class StartRepo(
    prefs: SharedPreferences,
    val userAgentProvider: UserAgentProvider,
    val okHttpDispatcherProvider: OkHttpDispatcherProvider,
) {

    var authParams: StartAuthParams? = null

    var baseUrl: String? = null

    var service: StartWebService? = null

    companion object

}
