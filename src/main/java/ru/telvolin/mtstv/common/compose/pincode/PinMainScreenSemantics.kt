/*
 * Sets the given ConstraintLayout Measurer as the semantics node's designInfoProvider, and sets
 * nothing else.
 */
package ru.telvolin.mtstv.common.compose.pincode

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class PinMainScreenSemantics(
    val measurer: Measurer,

) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        p1.designInfoProvider = measurer
    }
}
