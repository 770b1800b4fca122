package ru.valvonex.tools.view;

/** Told when a view controlled for visibility is shown. */
public interface OnShowListener {

    void onShow();
}
