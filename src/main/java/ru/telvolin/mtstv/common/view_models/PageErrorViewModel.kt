/*
 * Merges two sources into one shared flow of page exception actions. Actions from the page-error
 * use case pass straight through. After the first value, each timezone change resets the TV page's
 * shelves and then emits a hide-timezone action for that page. Both collectors run in
 * viewModelScope and stop when the view model is cleared.
 */
package ru.telvolin.mtstv.common.view_models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asFlow
import ru.telvolin.mtstv.common.posters2.usecase.GetTimezoneChangedUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.PageErrorUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.ShelvesUseCaseFactory
import ru.telvolin.mtstv.huawei.api.mgw.domain.action.PageExceptionAction
import ru.elsavo.common_api.entity.MainPageType

class PageErrorViewModel(
    private val shelvesUseCaseFactory: ShelvesUseCaseFactory,
    pageErrorUseCase: PageErrorUseCase,
    getTimezoneChangedUseCase: GetTimezoneChangedUseCase
) : ViewModel() {

    /**
     * With no replay or buffer, an action emitted while nobody collects is dropped, and emit
     * suspends until every current collector takes it.
     */
    private val _pageExceptionFlow: MutableSharedFlow<PageExceptionAction> = MutableSharedFlow()
    val pageExceptionFlow = _pageExceptionFlow.asSharedFlow()

    init {
        pageErrorUseCase.invoke()
            .onEach {
                _pageExceptionFlow.emit(it)
            }
            .catch { }
            .launchIn(viewModelScope)

        // The empty catch completes this collection silently on an error, so no later timezone
        // changes are handled after one failure.
        getTimezoneChangedUseCase.timeZoneRepo.getObservable().asFlow()
            .drop(1) // игнорируем первоначальное значение
            .onEach {
                val pageId = MainPageType.TV.pageId
                // The reset runs before the action is emitted, so observers see the action only
                // after the shelves were reset.
                shelvesUseCaseFactory.get(pageId).reset()
                _pageExceptionFlow.emit(PageExceptionAction.HideTimeZone(pageId))
            }
            .catch { }
            .launchIn(viewModelScope)
    }
}
