/*
 * Holds the styleable attribute array for NumericKeyboardView, which has a single attribute id.
 */
package ru.telvolin.mtstv.number_keyboard;

public abstract class R$styleable {
    public static final int[] NumericKeyboardView = {2130969408};
}
