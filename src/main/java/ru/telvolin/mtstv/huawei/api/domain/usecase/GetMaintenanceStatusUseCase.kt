/*
 * Single use case yielding the MaintenanceStatus; its Void? parameter carries no input.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase

import ru.elsavo.common_api.dom.SingleUseCase
import ru.telvolin.mtstv.huawei.api.domain.model.MaintenanceStatus

abstract class GetMaintenanceStatusUseCase : SingleUseCase<Void?, MaintenanceStatus>()
