package ru.telvolin.mtstv

import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

/** Static helpers called from the hand-written view binding classes and from Java-style callers. */
object UtilKt {

    /** Depth-first search for a view with [id] among the children of [rootView] (the root itself excluded). */
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View?, @IdRes id: Int): T? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            val child = rootView.getChildAt(i)
            @Suppress("UNCHECKED_CAST")
            val found = child.findViewById<View>(id) as T?
            if (found != null) return found
        }
        return null
    }

    /** Resolves [clazz] from the global Koin container. */
    @JvmStatic
    fun <T : Any> get(clazz: Class<T>, qualifier: Qualifier?, parameters: ParametersDefinition?): T =
        KoinJavaComponent.get(clazz, qualifier, parameters)

    @JvmStatic
    fun <T> checkNotNull(reference: T?): T {
        if (reference == null) throw NullPointerException()
        return reference
    }
}
