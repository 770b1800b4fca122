/*
 * Action carrying a name and subtitle, both handed to PurchaseAction.
 */
package ru.telvolin.mtstv.common.purchase

internal data class AgreementAction(
    override val name: String,
    override val subtitle: String
) : PurchaseAction(name, subtitle)
