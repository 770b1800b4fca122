/*
 * Supplies a wheel picker's strings by position and maps a string back to its position.
 */
package ru.telvolin.mtstv.common.views.wheelpicker;

/**
 * 数据适配器
 */
public abstract class WheelAdapter {

    public abstract String getValue(int position);

    public abstract String getTextWithMaximumLength();

    public abstract int getPosition(String value);
}
