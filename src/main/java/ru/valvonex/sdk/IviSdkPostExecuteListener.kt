/*
 * Routes a retrier result to one of two IviSdk handlers. classId 0 treats the result as WhoAmI and
 * any other value treats it as VersionInfo. Either way, the stored string, the listener and the
 * error container are passed along.
 */
package ru.valvonex.sdk

import ru.valvonex.mapi.RequestRetrier
import ru.valvonex.models.VersionInfo
import ru.valvonex.models.WhoAmI
import ru.valvonex.tools.retrier.Retrier

/**
 * Forwards a retrier result to the IviSdk handler selected by [classId].
 */
class IviSdkPostExecuteListener(
    val classId: Int,
    val arg: String?,
    val listener: Retrier.OnPostExecuteResultListener<*>?,
) : Retrier.OnPostExecuteResultListener<Any?> {

    override fun onPostExecute(result: Any?, container: RequestRetrier.MapiErrorContainer?) {
        when (classId) {
            0 -> IviSdk.requestWhoAmI(arg, listener, result as WhoAmI?, container)
            else -> {
                IviSdk.requestVersionInfo(arg, listener, result as VersionInfo?, container)
            }
        }
    }


}
