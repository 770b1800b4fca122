/*
 * Process-wide holder for shared SDK objects, each starting empty and settable from anywhere in
 * the module.
 */
package ru.telvolin.metricasdk.di

import java.lang.ref.WeakReference

import ru.telvolin.metricasdk.KionMetrica
import ru.telvolin.metricasdk.data.EventMapper

internal object KionMetricaDI {



    @JvmStatic
    var eventMapper: EventMapper? = null

    @JvmStatic
    var kionMetrica: KionMetrica? = null

    /**
     * Held weakly, so storing the object here does not keep it alive.
     */
    @JvmStatic
    var retrySender: WeakReference<Any?> = WeakReference(null)
}
