/*
 * Produces the wrapped fragment itself on invoke, so that fragment acts as the ViewModelStoreOwner
 * supplied.
 */
package ru.telvolin.mtstv.common.fragment

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class DetailsFragmentViewModelFragment7(val fragment: Fragment) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any = fragment
}
