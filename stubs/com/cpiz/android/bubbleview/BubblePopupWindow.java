// Stand-in for com.github.cpiz:BubbleView (no registry serves it): the members
// VerticalListPopupWindow uses, written from that caller.
package com.cpiz.android.bubbleview;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** A popup showing contentView next to an anchor, placed as a RelativePos says. */
public class BubblePopupWindow extends PopupWindow {

    /** Offset of the bubble's arrow from its edge, in pixels; this stand-in draws no arrow. */
    public int mArrowPosDelta;

    private final BubbleLinearLayout bubbleView;

    public BubblePopupWindow(View contentView, BubbleLinearLayout bubbleView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.bubbleView = bubbleView;
    }

    public void showArrowTo(View anchor, RelativePos pos) {
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = getContentView().getMeasuredWidth();
        int height = getContentView().getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int ax = location[0];
        int ay = location[1];
        int x;
        switch (pos.getHorizontalRelate()) {
            case RelativePos.TO_LEFT: x = ax - width; break;
            case RelativePos.TO_RIGHT: x = ax + anchor.getWidth(); break;
            case RelativePos.ALIGN_LEFT: x = ax; break;
            case RelativePos.ALIGN_RIGHT: x = ax + anchor.getWidth() - width; break;
            default: x = ax + (anchor.getWidth() - width) / 2;
        }
        int y;
        switch (pos.getVerticalRelate()) {
            case RelativePos.ABOVE: y = ay - height; break;
            case RelativePos.BELOW: y = ay + anchor.getHeight(); break;
            case RelativePos.ALIGN_TOP: y = ay; break;
            case RelativePos.ALIGN_BOTTOM: y = ay + anchor.getHeight() - height; break;
            default: y = ay + (anchor.getHeight() - height) / 2;
        }
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }
}
