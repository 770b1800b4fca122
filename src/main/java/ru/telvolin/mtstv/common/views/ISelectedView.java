package ru.telvolin.mtstv.common.views;

/*
* Interface for views with selected effect
*/
public interface ISelectedView {
    void setSelection(boolean selected);
}
