package ru.telvolin.mtstv.huawei.api.domain.model.maintenance

/**
 * EventBus event posted when an API answer suggests maintenance; GlobalEventHandlerImpl then asks
 * for the maintenance status.
 */
class CheckMaintenanceEvent
