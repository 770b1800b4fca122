/*
 * Updates the shared maintenance state from each response that passes through the chain.
 * MapiMaintenanceController is set to Abzats whenever the X-MAPI-ABZATS header is present,
 * whatever its value, and to NotInMaintenance otherwise.
 */
package ru.valvonex.mapi.retrofit.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import ru.valvonex.mapi.MapiMaintenanceController

class MapiMaintenanceInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        MapiMaintenanceController.setMaintenanceType(if (response.header(ABZATS) != null) {
            MapiMaintenanceController.MaintenanceType.Abzats
        } else {
            MapiMaintenanceController.MaintenanceType.NotInMaintenance
        })

        return response
    }

    companion object {
        private const val ABZATS = "X-MAPI-ABZATS"
    }
}
