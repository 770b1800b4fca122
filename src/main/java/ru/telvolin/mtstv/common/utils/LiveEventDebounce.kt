package ru.telvolin.mtstv.common.utils

import androidx.lifecycle.MediatorLiveData
import ru.telvolin.mtstv.LiveEvent

/**
 * Follows this event but drops an emission equal (by equals) to the current value. The result
 * starts with no value, so a leading null is dropped too. E.g. emissions 1, 1, 2 reach observers
 * as 1, 2.
 */
fun <T> LiveEvent<T>.debounce(): MediatorLiveData<T> {
    val result = MediatorLiveData<T>()
    result.addSource(this) { value ->
        if (result.value != value) result.value = value
    }
    return result
}
