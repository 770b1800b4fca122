/*
 * Builds a filtered-content request from the chosen filters, paging values, shelf id and content
 * types, then sends it to the filter API and maps the response to FilteredContent. Filters that
 * have a selection become include params, and the selected option of the "sort" select group sets
 * the sort type. The repository is cast to its concrete class to reach its network client and
 * mapper, so it must be a FilterContentRepositoryImpl holding an MgwNetworkClientImpl, or the
 * casts throw ClassCastException.
 */
package ru.elsavo.huawei_api.mgw.usecase

import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import io.reactivex.Single
import retrofit2.HttpException
import ru.telvolin.mtstv.feature.filters.api.ActionFilter
import ru.telvolin.mtstv.feature.filters.api.CheckboxFilter
import ru.telvolin.mtstv.feature.filters.api.DividerFilter
import ru.telvolin.mtstv.feature.filters.api.FilterGroupValueType
import ru.telvolin.mtstv.feature.filters.api.InputFilter
import ru.telvolin.mtstv.feature.filters.api.SelectFilter
import ru.telvolin.mtstv.feature.filters.api.SubviewGroup
import ru.telvolin.mtstv.huawei.api.domain.model.FilterContentData
import ru.telvolin.mtstv.huawei.api.domain.model.FilteredContent
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetFilteredContentUseCase
import ru.elsavo.huawei_api.mgw.api.MgwNetworkClientImpl
import ru.elsavo.huawei_api.mgw.data.FilterContentRepositoryImpl
import ru.elsavo.huawei_api.mgw.data.FilteredContentMapper
import ru.elsavo.huawei_api.mgw.data.FiltersContentRepository
import ru.elsavo.huawei_api.mgw.model.data.FilterContentRequest
import ru.elsavo.huawei_api.mgw.model.data.FilterRequestParams

internal class GetFilteredContentUseCaseImpl(
    private val filtersContentRepository: FiltersContentRepository
) : GetFilteredContentUseCase<FilterContentData>() {
    override fun buildUseCaseObservable(params: FilterContentData?): Single<FilteredContent> {
        val data = params!!
        // mapNotNull drops every filter that maps to null, so filters with no selection add
        // nothing to the request, and an empty filter list gives an empty includes list.
        val filtersRequest = data.filters.mapNotNull { filter ->
            when (filter) {
                is CheckboxFilter -> {
                    // A checked checkbox is sent as its id with the value "true", and an unchecked
                    // one is left out.
                    if (filter.isSelected) FilterRequestParams(filter.id, filter.isSelected.toString())
                    else null
                }

                is DividerFilter, is InputFilter, is ActionFilter, is SelectFilter, is SubviewGroup -> {
                    // Any other listed filter kind is reduced to its selected values by the
                    // mapper, and an empty result leaves the filter out.
                    val selectedFilters = FilteredContentMapper.getSelectedFilters(filter)
                    if (selectedFilters.isNotEmpty()) FilterRequestParams(filter.id, values = selectedFilters)
                    else null
                }

                else -> null
            }
        }

        // The sort key is the id of the selected SelectFilter inside the SubviewGroup with id
        // "sort" and SELECT value type. If that group is missing, or nothing in it is selected,
        // the fallback is used.
        val sortKey = data.filters
            .filterIsInstance<SubviewGroup>()
            .find { it.valueType == FilterGroupValueType.SELECT && it.id == "sort" }
            ?.filters
            ?.find { it is SelectFilter && it.isSelected }?.id
            ?: "novinki" //При отсутствии сортировки в запросе идет сортировка по дате добавления

        val request = FilterContentRequest(
            limit = data.limit,
            offset = data.offset,
            sortType = sortKey,
            gid = data.shelfId,
            contentType = data.contentType.map { it.name },
            includes = filtersRequest
        )

        // Both casts reach past the repository interface to its concrete client and mapper.
        val repository = filtersContentRepository as FilterContentRepositoryImpl
        val mgwNetworkClient = repository.mgwNetworkClient as MgwNetworkClientImpl

        return mgwNetworkClient.filterContentApi
            .filterContent(request)
            .map(repository.mapper::getFilteredContentFromResponse)
            .retryWhen { attempts -> // отлавливаем 521 ошибку, ждём случайную задержку до секунды и пытаемся еще раз
                val retryCount = AtomicInteger(0)
                // A first HTTP 521 is retried once; a second 521, or an error of any other kind,
                // is passed on as the failure of the request.
                attempts.flatMap { error ->
                    if (error is HttpException && error.code() == MgwErrorCode.Server521Error.code &&
                            retryCount.getAndIncrement() < 1) Flowable.just<Throwable>(error)
                    else Flowable.error<Throwable>(error)
                }.flatMap {
                    // Each allowed retry waits a random delay of 0 to 1000 ms, inclusive, before
                    // the request is resubscribed. An error emitted by Flowable.error ends the
                    // retries and fails the Single.
                    Flowable.just(it).delay(
                        (0L..1000L).random(),
                        TimeUnit.MILLISECONDS
                    )
                }
            }
    }

}
