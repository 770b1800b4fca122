/*
 * Runs one of seven context-based actions as a Callable, picked by classId. Branch 0 reads the
 * active network info through NetworkUtils.getConnectivityManager and turns a SecurityException
 * into null. Branches 1 to 5 and the default branch pass the context to static helpers. The
 * @Throws list lets Java callers catch the listed checked exceptions from call().
 */
package ru.valvonex.utils

import android.content.Context
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException
import java.util.concurrent.Callable
import ru.valvonex.tools.secure.CryptTools
import ru.telvolin.music.utils.`$r8$lambda$FXpOEM9JJp_dvj_ACyIj4N0BXTY`

class NetworkUtilsExternalSyntheticLambda1(
    @JvmField val context: Context,
    @JvmField val classId: Int,
) : Callable<Any?> {

    @Throws(
        GooglePlayServicesNotAvailableException::class,
        GooglePlayServicesRepairableException::class,
        IOException::class,
    )
    override fun call(): Any? {
        return when (classId) {
            // Same lookup and same null-on-SecurityException handling as getNetworkInfoSync.
            0 -> try {
                NetworkUtils.getConnectivityManager(context).activeNetworkInfo
            } catch (e: SecurityException) {
                e.printStackTrace()
                null
            }
            1 -> CryptTools.`$r8$lambda$irDz_GqIMMXhNm8OvV3WDnNmRgQ`(context)
            2 -> CryptTools.`$r8$lambda$jjT4xOG_C1gcp0Dgr4Tz8qDQVc4`(context)
            3 -> CryptTools.`$r8$lambda$j7CHvzojEFFwF6ZRndXWZzAEYuk`(context)
            4 -> StorageUtils.`$r8$lambda$gN9P8HlNxo3lmgCvmwWkiaOAG_0`(context)
            5 -> StorageUtils.`$r8$lambda$12eXWCVfUEJSYoYjRVGAxRyuZpU`(context)
            else -> `$r8$lambda$FXpOEM9JJp_dvj_ACyIj4N0BXTY`(context)
        }
    }
}
