/*
 * Returns the Ethernet MAC address: the development override value when the override-build flag is
 * on, otherwise NetworkUtils' result.
 */
package ru.valvonex.utils

import android.content.Context

import ru.valvonex.constants.GeneralConstants

object MacAddressProvider {

    @JvmStatic
    fun getEthernetMacAddress(context: Context): String? {
        return if (GeneralConstants.DevelopOptions.Build.sOverrideBuild) {
            GeneralConstants.DevelopOptions.Build.sMacAddress
        } else {
            NetworkUtils.getMacAddress(context, false)
        }
    }
}
