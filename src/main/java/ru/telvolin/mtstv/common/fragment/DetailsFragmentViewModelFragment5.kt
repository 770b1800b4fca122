/*
 * Returns the fragment it was built with, so any store it supplies has that fragment's lifetime.
 */
package ru.telvolin.mtstv.common.fragment

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class DetailsFragmentViewModelFragment5(val fragment: Fragment) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any = fragment
}
