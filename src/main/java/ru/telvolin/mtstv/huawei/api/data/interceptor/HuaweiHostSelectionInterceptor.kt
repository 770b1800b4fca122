/*
 * Runs the inherited host-selection interception unchanged, but when it fails with
 * HostLostException, restarts the injected HuaweiApi and then rethrows the same exception to
 * OkHttp.
 */
package ru.telvolin.mtstv.huawei.api.data.interceptor

import okhttp3.Interceptor
import okhttp3.Response

import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.inject
import ru.elsavo.common_api.data.interceptors.HostLostException
import ru.elsavo.common_api.data.interceptors.HostSelectionInterceptor

class HuaweiHostSelectionInterceptor : HostSelectionInterceptor() {

    /**
     * Obtained through the inject delegate, not the constructor.
     */
    private val api: HuaweiApi by inject(clazz = HuaweiApi::class.java)

    override fun intercept(chain: Interceptor.Chain): Response {
        // Other failures and successful responses pass through untouched.
        return runCatching { super.intercept(chain) }
            .onFailure { exception ->
                if (exception is HostLostException) {
                    // The restart runs before getOrThrow, so the caller still gets the original
                    // failure.
                    api.restart()
                }
            }
            .getOrThrow()
    }
}
