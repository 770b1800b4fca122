/*
 * Models whether an app update exists and whether it is forced.
 */
package ru.elsavo.common_api.dom.getting_device_type

sealed class AppUpdateState {
    object NoneUpdateState : AppUpdateState()
    class UpdateAvailable(val force: Boolean) : AppUpdateState()
}
