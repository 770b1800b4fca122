package ru.telvolin.mtstv.common.views;

/*Interface for views which can be dimmed via (setDimEffect(dim: Boolean, isChannelDimmer: Boolean) method*/
public interface IDimmerForMetaView {
    /**
     * Both flags arrive on every call, and neither one has a default value.
     */
    void setDimEffect(boolean dim, boolean isChannelDimmer);
}
