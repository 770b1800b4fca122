/*
 * LiveData holding one shared queue. offer appends an event and republishes the queue so that
 * observers run.
 */
package ru.telvolin.mtstv.common.media.tv.controls

import androidx.lifecycle.MutableLiveData
import java.util.LinkedList
import java.util.Queue

class EventsQueue : MutableLiveData<Queue<Event>>() {
    fun offer(event: Event) {
        value = (value ?: LinkedList()).apply { add(event) }
    }
}
