/*
 * Lists the four attribute resource ids of the PurchaseOptionView styleable, in fixed order.
 */
package ru.telvolin.feature_purchases;

public abstract class R$styleable {
    public static final int[] PurchaseOptionView = {
            2130969311,
            2130969358,
            2130970033,
            2130970172
    };
}
