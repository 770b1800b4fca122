// Stand-in for com.github.cpiz:BubbleView (no registry serves it): the members
// VerticalListPopupWindow uses, written from that caller.
package com.cpiz.android.bubbleview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A vertical list drawn on a rounded bubble of fillColor. */
public class BubbleLinearLayout extends LinearLayout {

    private final GradientDrawable bubble = new GradientDrawable();
    private int fillColor = Color.DKGRAY;

    public BubbleLinearLayout(Context context) {
        this(context, null);
    }

    public BubbleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        bubble.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        bubble.setColor(fillColor);
        setBackground(bubble);
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        bubble.setColor(fillColor);
    }
}
