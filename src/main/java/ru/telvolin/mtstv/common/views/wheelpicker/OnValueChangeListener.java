package ru.telvolin.mtstv.common.views.wheelpicker;

/**
 * 选项改变监听器
 */
public interface OnValueChangeListener {
}
