/*
 * Semantics block that publishes a ConstraintLayout Measurer as the design-info provider property,
 * so anything reading the semantics tree can query its layout info.
 */
package ru.telvolin.mtstv.common.reminder.future_reminder

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

private class DesignInfoProviderSemantics(private val measurer: Measurer) :
    (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semanticsProperty: SemanticsPropertyReceiver) {
        semanticsProperty.designInfoProvider = measurer
    }
}
