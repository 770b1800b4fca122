package ru.telvolin.yandex.auth.di

import ru.telvolin.music.yandex.auth.di.YandexAuthBindingsModule
import ru.telvolin.music.yandex.auth.di.YandexAuthComponentImpl
import ru.telvolin.music.yandex.auth.di.YandexAuthModule

/**
 * Keeps the one Yandex auth component of the process: the first [init] builds it from the app's
 * dependencies (later calls keep it), [get] hands it out.
 */
object YandexAuthComponentHolder {

    @Volatile
    private var component: YandexAuthApi? = null

    fun init(dependencies: YandexAuthDependencies) {
        if (component != null) return
        synchronized(this) {
            if (component == null) component = YandexAuthComponentImpl(YandexAuthModule(), YandexAuthBindingsModule(), dependencies)
        }
    }

    fun get(): YandexAuthApi = checkNotNull(component) { "YandexAuthComponentHolder.init() was not called" }
}
