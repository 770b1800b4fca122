/*
 * APP_TYPE caches app_type on its first successful read and throws while it is null.
 */
package ru.telvolin.music

object AppLevelConstants {

    var app_type: String? = null

    @JvmStatic
    val APP_TYPE: Lazy<String> = lazy {
        app_type ?: throw UninitializedPropertyAccessException("Application level constants \"app_type\" not initialized")
    }
}
