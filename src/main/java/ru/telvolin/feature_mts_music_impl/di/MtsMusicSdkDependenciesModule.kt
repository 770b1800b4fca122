/*
 * Binds only the SDK dependencies object, built over the scope that resolves it.
 */
package ru.telvolin.feature_mts_music_impl.di

import org.koin.dsl.module
import ru.telvolin.music.sdk.dependencies.MtsMusicSdkDependencies

internal val mtsMusicModule = module {
    single<MtsMusicSdkDependencies> { ScopeMtsMusicSdkDependencies(this) }
}
