/*
 * Groups purchased content into three fixed category slots for display, filtered by a
 * parental-control rating. Items that fail to map are dropped, the rest are placed into a slot by
 * their purchase time window, each slot is then filtered by rating, and empty slots are removed.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.mapper

import java.util.concurrent.TimeUnit
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.MyFilmsCategory
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.MyFilmsModel
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.MyContentResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.base.BaseMapper

object MyPurchasesMapper{

    const val FOREVER_PURCHASED_DAYS_RANGE = 1024L
    /**
     * Missing times count as 0, so a purchase with an end time but no start time reads as forever.
     * The threshold is 1024 days, which is 88,473,600,000 ms.
     */
    private fun isForever(myPurchaseModel: MyFilmsModel): Boolean {
        return (myPurchaseModel.endTime ?: 0L) - (myPurchaseModel.startTime ?: 0L) >
                TimeUnit.DAYS.toMillis(FOREVER_PURCHASED_DAYS_RANGE)
    }

    /**
     * Slot 1 takes forever purchases. Slot 0 takes items whose start time has already passed. Slot
     * 2 takes items that start later or have no start time. Items pass the rating filter when
     * their rating value is at most rating.value.
     */
    fun fromNetwork(source: List<MyContentResponse.Content>?, urlPrefixForLabel: String, rating:ParentControlRating): List<MyFilmsCategory> =
        source?.map { it.mapMyPurchaseItem(urlPrefixForLabel) }
            .orEmpty().filterNotNull().foldToMyContentCategory(
                mutableListOf(
                    MyFilmsCategory("Напрокат на 48 часов", mutableListOf()),
                    MyFilmsCategory("Навсегда", mutableListOf()),
                    MyFilmsCategory("Предзаказ", mutableListOf())
                )
            ) { result, element ->
                when {
                    //Пользователь приобрел фильм с последующим доступом к нему на неограниченное время.
                    isForever(element) -> result[1]

                    //Пользователь приобрел фильм с доступом на определенный ограниченный промежуток времени
                    element.startTime != null -> {
                        // For example, a purchase whose start time is one hour from now goes to
                        // the last slot rather than the first.
                        if (element.startTime!! < System.currentTimeMillis()) result.first()
                        else result.last()
                    }

                    else -> result.last()
                }.myFilmsModels.add(element)
                result
            }.map { MyFilmsCategory(it.name,it.myFilmsModels.filter { item-> ParentControlRating.fromString(item.vodItem.ratingId).value <= rating.value }.toMutableList()) }
            .filter { it.myFilmsModels.isNotEmpty() }


    /**
     * Returns null whenever BaseMapper.mapVodItem yields null, and fromNetwork's filterNotNull
     * drops those items.
     */
    private fun MyContentResponse.Content.mapMyPurchaseItem(urlPrefixForLabel: String): MyFilmsModel? =
        BaseMapper.mapVodItem(this.content?.vod, urlPrefixForLabel)?.let {
            MyFilmsModel(
                vodItem = it,
                startTime = this.serStartTime,
                endTime = this.serEndTime
            )
        }

    /**
     * Works like a left fold: on an empty iterable it returns initial unchanged. Here the
     * accumulator is a single mutable list that is changed in place.
     */
    inline fun <T, R> Iterable<T>.foldToMyContentCategory(
        initial: R,
        operation: (acc: R, T) -> R
    ): R {
        var accumulator = initial
        for (element in this) accumulator = operation(accumulator, element)
        return accumulator
    }
}
