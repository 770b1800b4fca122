/*
 * Base leanback presenter for row items that can size item views to a grid width and routes left
 * and right key presses to onKeyLeft and onKeyRight, which do nothing by default.
 */
package ru.telvolin.mtstv.common.posters2.presenter;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

public abstract class FillItemPresenter extends Presenter {
    /**
     * Only a positive value resizes items in onBindViewHolder; zero or a negative value leaves
     * widths alone.
     */
    public final int gridWidth = -1;
    /** The row's key listener: left and right go to onKeyLeft/onKeyRight, which move focus themselves. */
    public final View.OnKeyListener keyListener = (view, keyCode, event) -> {
        // Any other key returns false, so the view's default handling runs.
        if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) return false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) onKeyLeft(view); else onKeyRight(view);
        }
        // Both ACTION_DOWN and ACTION_UP are consumed, but only down events call the handler,
        // including the auto-repeats sent while a key is held.
        return true;
    };

    @Override
    public final void onUnbindViewHolder(ViewHolder viewHolder) {
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item) {
        // set viewholder width the same as gridWidth
        if (gridWidth > 0 && holder != null && holder.view != null) {
            View view = holder.view;
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams != null) layoutParams.width = gridWidth;
            view.setLayoutParams(layoutParams);
        }
    }

    public void onKeyLeft(View view) {}

    public void onKeyRight(View view) {}
}
