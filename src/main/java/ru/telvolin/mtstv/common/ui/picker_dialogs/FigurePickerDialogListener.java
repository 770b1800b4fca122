package ru.telvolin.mtstv.common.ui.picker_dialogs;

public interface FigurePickerDialogListener {
    void onCancel();

    /**
     * Receives the picked value as a String. Nullability is not declared.
     */
    void onSubmit(String value);
}
