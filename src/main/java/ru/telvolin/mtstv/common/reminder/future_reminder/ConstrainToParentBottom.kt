/*
 * Constraint block that pins a composable's bottom edge to its parent ConstraintLayout's bottom
 * edge.
 */
package ru.telvolin.mtstv.common.reminder.future_reminder

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainToParentBottom : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
    }
}
