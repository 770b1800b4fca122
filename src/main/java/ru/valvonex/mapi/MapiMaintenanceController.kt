/*
 * Holds one process-wide maintenance state and tells an optional listener when that state is
 * entered or left. setMaintenanceType compares the old and new types, stores the new one, then
 * calls the listener; isInMaintenanceMode is true for any type other than NotInMaintenance.
 */
package ru.valvonex.mapi

object MapiMaintenanceController {
    private var currentMaintenanceType: MaintenanceType = MaintenanceType.NotInMaintenance

    @JvmStatic
    val isInMaintenanceMode: Boolean
        get() = currentMaintenanceType != MaintenanceType.NotInMaintenance

    private var maintenanceModeListener: MaintenanceModeListener? = null

    interface MaintenanceModeListener {
        fun onEnabled()
        fun onDisabled()
    }

    @JvmStatic
    fun setListener(listener: MaintenanceModeListener?) {
        maintenanceModeListener = listener
    }

    sealed class MaintenanceType {
        object NotInMaintenance : MaintenanceType()
        object Abzats : MaintenanceType()
    }

    @JvmStatic
    fun setMaintenanceType(type: MaintenanceType) {
        val wasInMaintenanceMode = isInMaintenanceMode
        // True only when moving from NotInMaintenance to another type, such as Abzats, which fires
        // onEnabled.
        val isTypeChanged = !wasInMaintenanceMode && currentMaintenanceType != type

        val isInMaintenanceMode = isInMaintenanceMode
        val willBeInMaintenanceMode = type == MaintenanceType.NotInMaintenance
        // True only when moving from a maintenance type back to NotInMaintenance; setting the
        // current type again fires neither callback.
        val isMaintenanceModeRecovery = isInMaintenanceMode && willBeInMaintenanceMode
        currentMaintenanceType = type

        maintenanceModeListener?.also { listener ->
            if (isTypeChanged) listener.onEnabled()
            if (isMaintenanceModeRecovery) listener.onDisabled()
        }
    }
}
