package ru.telvolin.mtstv.common.views;

/*Interface for views which can be dimmed via (setDimEffect(dim: Boolean) method*/
public interface IDimmerView {
    /**
     * One method handles both cases, applying dimming for true and removing it for false.
     */
    void setDimEffect(boolean dim);
}
