@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.telvolin.mtstv.common.media.tv.controls.tvPlayerSettings.uiComponents

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

// Exposes the measurer to layout tooling through semantics.
internal val designInfoSemantics: Measurer.() -> SemanticsPropertyReceiver.() -> Unit = {
    val measurer = this
    val semantics: SemanticsPropertyReceiver.() -> Unit = { designInfoProvider = measurer }
    semantics
}
