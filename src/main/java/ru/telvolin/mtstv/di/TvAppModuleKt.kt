package ru.telvolin.mtstv.di

import org.koin.dsl.module
import ru.telvolin.mtstv.core.networking.api.clients.providers.UserAgentProvider

val tvAppModule = module {
    // One shared provider; a missing String binding fails only when invoked.
    single {
        // Looks up the user agent in the Koin scope each time it is asked for
        UserAgentProvider { get<String>() }
    }
}
