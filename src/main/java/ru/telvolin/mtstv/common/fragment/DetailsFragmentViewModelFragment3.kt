/*
 * Yields the wrapped fragment unchanged on each call, making that fragment the ViewModelStoreOwner
 * being supplied.
 */
package ru.telvolin.mtstv.common.fragment

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class DetailsFragmentViewModelFragment3(val fragment: Fragment) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any = fragment
}
