package ru.telvolin.mtstv.retrofit_utils

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

/**
 * Own helpers that the decompiled code had merged into retrofit2.Utils (a Retrofit-internal
 * class name): LiveData without nulls and the analytics screen names of the content pages.
 */
object Utils {

    /** A LiveData that follows [data] but skips null values, so the last non-null one stays. */
    @JvmStatic
    fun <T> nonNull(data: MutableLiveData<T>): MediatorLiveData<T> = data.nonNull()

    /** E.g. "123" gives "/film/123". */
    @JvmStatic
    fun makeMovieScreenName(contentId: String): String = "/film/$contentId"

    /** E.g. "123" gives "/serial/123". */
    @JvmStatic
    fun makeSeriesScreenName(contentId: String): String = "/serial/$contentId"
}

/** A LiveData that follows this one but skips null values, so the last non-null one stays. */
fun <T> MutableLiveData<T>.nonNull(): MediatorLiveData<T> {
    val data = MediatorLiveData<T>()
    data.addSource(this) { value ->
        if (value != null) data.value = value
    }
    return data
}
