/*
 * Returns the wrapped fragment itself, so it can act as an owner producer.
 */
package ru.telvolin.mtstv.common.fragment

import androidx.fragment.app.Fragment

internal class DetailsFragmentOwnerProducer(
    private val thisViewModel: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return thisViewModel
    }
}
