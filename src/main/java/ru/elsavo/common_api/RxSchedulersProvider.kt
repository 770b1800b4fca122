package ru.elsavo.common_api

import android.content.SharedPreferences
import android.os.Build
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import ru.elsavo.common_api.device.DeviceCharacteristicsProvider

/**
 * Хранит настройки и параметры устройства, а также общий [Scheduler] для IO.
 */
class RxSchedulersProvider(
    val preferences: SharedPreferences,
    val deviceCharacteristicsProvider: DeviceCharacteristicsProvider,
    // Model и Manufacturer константные на всё время жизни девайса
    val model: String = Build.MODEL,
    val manufacturer: String = Build.MANUFACTURER
) {

    companion object {
        /**
         * Kept in the companion, so every instance shares one scheduler; Schedulers.io() grows a
         * cached thread pool on demand. App start swaps in a fixed pool on weak devices.
         */
        var ioScheduler: Scheduler = Schedulers.io()

        val io: Scheduler
            get() = ioScheduler
    }
}
