package ru.telvolin.mtstv.common.views.wheelpicker;

/**
 * wheel picker scroll listener
 */
public interface OnScrollListener {
}
