/*
 * Bundles a device-type getter with a launcher flag and declares no logic of its own.
 */
package ru.telvolin.mtstv.common.media.tv.controls.tvPlayerSettings.domain

import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType

class IsScanChannelsButtonNeededUseCase(
    val getDeviceType: GetDeviceType,
    val isLauncher: Boolean,
)
