/*
 * Reads the host app's PackageInfo from the Android package manager using the app's own package
 * name. It calls the flags-object overload on Android 13 and later and the int-flags overload on
 * older releases.
 */
package ru.telvolin.metricasdk.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

import java.util.HashMap

/**
 * Класс для получения данных о приложении.
 * @property androidContext контекст приложения.
 */
class PackageManagerExtractorImpl(val androidContext: Context): PackageManagerExtractor {

    val metaCacheMap = HashMap<String, String>()

    fun getPackageInfo(): PackageInfo {
        val applicationPackageName = androidContext.packageName
        val pkgManager = androidContext.packageManager
        // TIRAMISU is API 33. Flags 0 on either branch asks only for the base PackageInfo, without
        // optional sections such as activities or signatures.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return pkgManager.getPackageInfo(
                applicationPackageName,
                PackageManager.PackageInfoFlags.of(0)
            )
        } else {
            // The int-flags overload is deprecated on newer APIs, so the warning is silenced only
            // on this pre-33 branch.
            @Suppress("DEPRECATION")
            return pkgManager.getPackageInfo(applicationPackageName, 0)
        }
    }

    companion object
}
