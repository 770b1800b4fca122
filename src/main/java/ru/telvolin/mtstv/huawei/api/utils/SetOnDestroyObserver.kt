/*
 * On the owner's destroy event, runs one cleanup picked by classId: a callback, a Koin scope
 * close, or finishing the navigator's activity.
 */
package ru.telvolin.mtstv.huawei.api.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import org.koin.core.scope.Scope

import ru.telvolin.feature_navigation_api.AppendNavigator

class SetOnDestroyObserver(
    private val target: Any,
    private val classId: Int, // 0 = Function0; 1 = Scope; else = AppendNavigator
) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        when (classId) {
            // If target does not match the type classId selects, the cast throws
            // ClassCastException.
            0 -> (target as Function0<Unit>).invoke()
            1 -> (target as Scope).close()
            else -> (target as AppendNavigator).activity.finish()
        }
    }
}
