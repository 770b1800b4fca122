package ru.telvolin.mtstv.common.cards;

/**
 * A card view that drops its content when its presenter unbinds it, so a recycled card shows
 * nothing of its previous item. Card views get isSelected/setSelected from View.
 */
public interface ClearViewCard {
    void clearViews();

    boolean isSelected();

    void setSelected(boolean selected);
}
