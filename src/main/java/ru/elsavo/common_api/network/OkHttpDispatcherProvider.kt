package ru.elsavo.common_api.network

import okhttp3.Dispatcher

/**
 * One OkHttp [Dispatcher] shared by the app's clients, so their requests share one thread pool
 * and one limit of parallel calls.
 */
class OkHttpDispatcherProvider {
    val commonDispatcher: Dispatcher = Dispatcher()
}
