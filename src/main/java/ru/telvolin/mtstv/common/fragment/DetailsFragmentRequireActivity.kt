/*
 * Returns the fragment's host activity when invoked; requireActivity throws IllegalStateException
 * if the fragment is detached.
 */
package ru.telvolin.mtstv.common.fragment

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class DetailsFragmentRequireActivity(val fragment: Fragment) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any = fragment.requireActivity()
}
