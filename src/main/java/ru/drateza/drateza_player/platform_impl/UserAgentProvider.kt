package ru.drateza.drateza_player.platform_impl

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

class UserAgentProvider {
    companion object {
        /**
         * As an operator on the companion, UserAgentProvider(context, appType) returns a String
         * directly, with no instance created.
         */
        operator fun invoke(
            context: Context,
            appType: String
        ): String {
            val packageName = context.packageName
            val pm = context.packageManager
            // From API 33 the PackageInfoFlags overload is used, and the int-flag overload on
            // older releases.
            val versionName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pm.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0L)).versionName
            } else {
                pm.getPackageInfo(packageName, 0).versionName
            }
            val mediaLibraryVersion = "1.2.0"
            val manufacturer = Build.MANUFACTURER ?: "unknown"
            val model = Build.MODEL ?: "unknown"
            // For example, package "a.b", version "2.0", appType "tv", maker "m", model "x" on
            // Android 13 gives "a.b/2.0_(tv;m;x;13)_AndroidXMedia3/1.2.0".
            return "$packageName/$versionName" +
                    "_($appType;$manufacturer;$model;${Build.VERSION.RELEASE})" +
                    "_AndroidXMedia3/$mediaLibraryVersion"
        }
    }
}
