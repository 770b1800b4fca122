package ru.telvolin.mtstv.huawei.api.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Runs [block] once, when this lifecycle reaches ON_DESTROY.
 */
fun Lifecycle.setOnDestroy(block: () -> Unit) {
    addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            owner.lifecycle.removeObserver(this)
            block()
        }
    })
}

/**
 * Runs [block] once, when this owner (an activity or a fragment) is destroyed.
 */
fun LifecycleOwner.setOnDestroy(block: () -> Unit) = lifecycle.setOnDestroy(block)
