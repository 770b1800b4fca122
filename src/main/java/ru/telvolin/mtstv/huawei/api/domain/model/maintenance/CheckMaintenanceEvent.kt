package ru.telvolin.mtstv.huawei.api.domain.model.maintenance

/** EventBus event: a backend answered in a way that may mean maintenance, so the maintenance state is checked again. */
class CheckMaintenanceEvent
