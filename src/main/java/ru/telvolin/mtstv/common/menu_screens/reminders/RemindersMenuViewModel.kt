package ru.telvolin.mtstv.common.menu_screens.reminders

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiReminderRepo
import ru.telvolin.epg_domain.EpgFacade
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.data.entity.reminder.QueryReminderResult

/**
 * The reminders menu: loads the user's programme reminders page by page (50 at a time) and keeps
 * the ones not yet over, in the order the list shows them.
 */
class RemindersMenuViewModel(
    val reminderUseCase: HuaweiReminderRepo,
    val epgFacade: EpgFacade
) : RxViewModel() {

    /** Offset of the last page loaded; the first page starts at 0. */
    var offset = -PAGE
    /** True once a page came back shorter than a full one. */
    var finish = false

    /** Each newly loaded page, without the reminders already over. */
    val newReminders = MutableLiveData<List<QueryReminderResult.Content>>()

    private val shown = ArrayList<QueryReminderResult.Content>()
    private var loading = false

    fun fetchMoreRemindersPrograms() {
        if (loading || finish) return
        loading = true
        viewModelScope.launch {
            runCatching { reminderUseCase.searchReminders(offset + PAGE, PAGE) }
                .onSuccess { result ->
                    val page = result.reminders.orEmpty()
                    offset += PAGE
                    finish = page.size < PAGE
                    val fresh = page.filter { (it.playbill?.endTime ?: 0L) > System.currentTimeMillis() }
                    shown += fresh
                    newReminders.postValue(fresh)
                }
                .onFailure { liveErrorNotifier.postValue(it) }
            loading = false
        }
    }

    /** Drops the reminder of the programme [programId] from the shown list once it is deleted. */
    fun removeReminder(programId: String) {
        shown.removeAll { it.playbill?.id == programId }
    }

    /** The reminder at a position of the shown list, null when there is none. */
    fun getReminder(position: Int): QueryReminderResult.Content? = shown.getOrNull(position)

    private companion object {
        const val PAGE = 50
    }
}
