package ru.telvolin.mtstv.common.ui.picker_dialogs;

public interface FigurePickerDialogListener {
    /** Called when the dialog is cancelled; most listeners only need the submitted value. */
    default void onCancel() {
    }

    /**
     * Receives the picked value as a String. Nullability is not declared.
     */
    void onSubmit(String value);
}
