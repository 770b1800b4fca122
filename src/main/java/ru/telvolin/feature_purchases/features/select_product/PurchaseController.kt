/*
 * Ties the store's lifetime to the given lifecycle: the init block subscribes as soon as the
 * controller is built and disposes the store only in onDestroy, ignoring every other lifecycle
 * event. The store and coroutine context stay exposed as public properties.
 */
package ru.telvolin.feature_purchases.features.select_product

import com.arkivanov.essenty.lifecycle.Lifecycle
import kotlin.coroutines.CoroutineContext
import org.koin.core.component.KoinComponent

/**
 * Обеспечивает общее время жизни стора для всех связанных вью.
 */
internal class PurchaseController(
    val store: SelectProductStore,
    lifecycle: Lifecycle,
    val coroutineContext: CoroutineContext,
) : KoinComponent {

    init {
        lifecycle.subscribe(
            object : Lifecycle.Callbacks {
                override fun onCreate() = Unit
                override fun onStart() = Unit
                override fun onResume() = Unit
                override fun onPause() = Unit
                override fun onStop() = Unit

                override fun onDestroy() {
                    store.dispose()
                }
            }
        )
    }
}
