/*
 * Builds the VersionInfoHolder, under the application scope annotation, from AppConfig's current
 * versionCode.
 */
package ru.telvolin.music.utils.upgrade

import ru.telvolin.music.config.AppConfig
import ru.telvolin.music.di.MusicPlayerApplicationScope

class AppVersionModule {
    @MusicPlayerApplicationScope
    fun provideVersionInfoHolder(appConfig: AppConfig): VersionInfoHolder {
        return VersionInfoHolder(appConfig.versionCode)
    }
}
