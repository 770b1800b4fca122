/*
 * Returns the wrapped fragment itself, which as a ViewModelStoreOwner can act as an owner
 * producer.
 */
package ru.telvolin.mtstv.common.fragment

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class DetailsFragmentViewModelFragment1(val fragment: Fragment) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any = fragment
}
