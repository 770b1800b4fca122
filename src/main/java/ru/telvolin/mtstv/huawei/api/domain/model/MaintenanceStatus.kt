package ru.telvolin.mtstv.huawei.api.domain.model

/** Whether the service is under maintenance, and the text to show meanwhile. */
data class MaintenanceStatus(
    val isMaintenance: Boolean,
    val maintenanceMessage: String?,
)
