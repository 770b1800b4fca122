/*
 * Wraps the context from the component's ContextProvider in UsersContentStorageDependenciesImpl,
 * casting it to Context on every get call.
 */
package ru.telvolin.music.sdk.factories

import android.content.Context
import dagger.internal.Factory

class SdkContextFactory(
    private val module: SdkModule,
    private val contextProvider: SdkComponentImpl.ContextProvider
) : Factory<Any> {

    override fun get(): Any {
        val context = contextProvider.get() as Context
        return UsersContentStorageDependenciesImpl(context)
    }

}
