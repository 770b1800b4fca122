package ru.telvolin.mtstv.common.reminder

import ru.telvolin.epg_domain.EpgFacade
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiReminderUseCase

/**
 * Backs the reminder notification screen: the screen reads the reminders whose time has come
 * through [reminderUseCase] and looks up their channel and program in [epgFacade]; its program
 * requests live in this model's disposables, so they end with the model.
 */
class ReminderNotificationViewModel(
    val reminderUseCase: HuaweiReminderUseCase,
    val epgFacade: EpgFacade,
) : RxViewModel()
