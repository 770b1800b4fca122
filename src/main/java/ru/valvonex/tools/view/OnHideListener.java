package ru.valvonex.tools.view;

/** Told when a view controlled for visibility is hidden. */
public interface OnHideListener {

    void onHide();
}
