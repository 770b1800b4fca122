package ru.telvolin.mtstv.common

import android.app.Application
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import okio.formatPhoneNumberWithoutBracket
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType
import ru.telvolin.mtstv.common.compose.pincode.di.pinCodeCommonModule
import ru.telvolin.mtstv.common.di.appModule
import ru.telvolin.mtstv.common.media.tv.MgwChannelsConfigManager

/**
 * The application base: starts Koin with the modules the rest of the start-up builds on (the app
 * module, which brings the stub screens with it, and the common pin code module). Subclasses load
 * their own modules on top after calling [onCreate].
 */
open class App : Application() {

    private val packageInfo: PackageInfo by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0L))
        } else {
            @Suppress("DEPRECATION")
            packageManager.getPackageInfo(packageName, 0)
        }
    }

    /** The version name of the installed package. */
    val versionName: String
        get() = packageInfo.versionName.orEmpty()

    /** The version code of the installed package; its first eight digits are the build date (yyyyMMdd). */
    val versionCode: Long
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode
        } else {
            @Suppress("DEPRECATION")
            packageInfo.versionCode.toLong()
        }

    override fun onCreate() {
        super.onCreate()
        app = this
        startKoin {
            androidContext(this@App)
            modules(appModule, pinCodeCommonModule)
        }
    }

    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }

    /** DVB boxes (cable and satellite). */
    fun isDvb(deviceType: BoxDeviceType): Boolean =
        deviceType == BoxDeviceType.DVBC || deviceType == BoxDeviceType.DVBS

    fun formatPhoneNumberWithoutBracket(phone: String): String = phone.formatPhoneNumberWithoutBracket()

    /** Starts polling the MGW channel configuration; a poll already running is kept. */
    open fun initMgwChannelsPolling() {
        getKoin().get<MgwChannelsConfigManager>().startPolling()
    }

    companion object {
        private var app: App? = null

        @get:JvmName("instance")
        val instance: App
            get() = checkNotNull(app) { "App.onCreate has not run yet" }

        @JvmStatic
        fun getInstance(): App = instance

        @get:JvmName("appVersion")
        val appVersion: String
            get() = instance.versionName

        @JvmStatic
        fun getAppVersion(): String = appVersion
    }
}
