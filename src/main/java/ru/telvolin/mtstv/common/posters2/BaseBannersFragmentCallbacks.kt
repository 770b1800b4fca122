/*
 * Five shared one-argument callbacks, chosen by classId: three log a Throwable through Timber, one
 * accepts any String and returns true, and one tests a View.
 */
package ru.telvolin.mtstv.common.posters2

import android.view.View
import ru.telvolin.mtstv.common.utils.CardHover.HoverLayout
import timber.log.Timber

// Shared callback object; classId selects which of the fragment's callbacks it acts as.
private class BaseBannersFragmentCallbacks(private val classId: Int) : Function1<Any?, Any?> {
    companion object {
        val FIRST = BaseBannersFragmentCallbacks(0)
        val SECOND = BaseBannersFragmentCallbacks(1)
        val THIRD = BaseBannersFragmentCallbacks(2)
        val FOURTH = BaseBannersFragmentCallbacks(3)
        val FIFTH = BaseBannersFragmentCallbacks(4)
    }

    /**
     * Any classId outside 0–3 takes the View branch, which is true only for a non-GONE
     * HoverLayout; a wrong argument type fails its cast, and only branch 3 accepts null.
     */
    override fun invoke(p1: Any?): Any? = when (classId) {
        0 -> {
            Timber.e(p1 as Throwable)
        }
        1 -> {
            Timber.e(p1 as Throwable)
        }
        2 -> {
            p1 as String
            true
        }
        3 -> {
            Timber.e(p1 as Throwable?)
        }
        else -> {
            val view = p1 as View
            view is HoverLayout && view.visibility != View.GONE
        }
    }
}
