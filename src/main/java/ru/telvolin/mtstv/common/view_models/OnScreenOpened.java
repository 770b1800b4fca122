/*
 * An Intent of this package that carries no data of its own; the superclass receives null.
 */
package ru.telvolin.mtstv.common.view_models;

public final class OnScreenOpened extends Intent {

    public OnScreenOpened() {
        super(null);
    }
}
