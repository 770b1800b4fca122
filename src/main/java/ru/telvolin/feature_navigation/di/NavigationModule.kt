/*
 * Registers the navigation singletons in Koin. A single Cicerone built around one AppendRouter
 * supplies both the NavigatorHolder and the router. The command executor receives every registered
 * NavigationGlobalCommand.
 */
package ru.telvolin.feature_navigation.di

import org.koin.dsl.bind
import org.koin.dsl.module
import ru.telvolin.feature_navigation.NavigationCommandsExecutorImpl
import ru.telvolin.feature_navigation_api.AppendRouter
import ru.telvolin.feature_navigation_api.NavigationCommandsExecutor
import ru.telvolin.feature_navigation_api.commands.NavigationGlobalCommand
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.Router

val navigationModule = module {
    single<NavigationCommandsExecutor> { NavigationCommandsExecutorImpl(getAll<NavigationGlobalCommand>()) }
    single<Cicerone<AppendRouter>> { Cicerone.create(AppendRouter()) }
    single<NavigatorHolder> { get<Cicerone<AppendRouter>>().navigatorHolder }
    // Extra bindings make a request for AppendRouter or Router resolve to this same instance.
    single<AppendRouter> { get<Cicerone<AppendRouter>>().router } bind AppendRouter::class bind Router::class
}
