/*
 * Process-wide holder for a Context and a ClientConfig. init must run before either provider is
 * called, or that provider throws IllegalStateException. A later init replaces both values.
 */
package ru.telvolin.music

import android.annotation.SuppressLint
import android.content.Context

/**
 * The suppression covers lint's warning about keeping a Context in a static object.
 */
@SuppressLint("StaticFieldLeak")
object CoreLib {

    private lateinit var clientConfig: ClientConfig
    private lateinit var context: Context

    @JvmStatic
    fun init(context: Context, config: ClientConfig) {
        this.context = context
        clientConfig = config
    }

    fun provideClientConfig(): ClientConfig {
        if (!::clientConfig.isInitialized) {
            throw IllegalStateException("You must set config before")
        }
        return clientConfig
    }

    fun provideContext(): Context {
        if (!::context.isInitialized) {
            throw IllegalStateException("You must set context before")
        }
        return context
    }
}
