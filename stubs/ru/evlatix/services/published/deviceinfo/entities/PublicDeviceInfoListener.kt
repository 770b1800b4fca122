// Stand-in for the vendor SDK's device-info listener (ru.evlatix.services.published.deviceinfo).
package ru.evlatix.services.published.deviceinfo.entities

interface PublicDeviceInfoListener {
    fun onPublicDeviceInfo(publicDeviceInfo: PublicDeviceInfo)
}
