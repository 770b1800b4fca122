/*
 * FrameLayout whose clearFocus does nothing while the layout has no parent and works as usual once
 * it is attached to one.
 */
package ru.valvonex.tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class FocusFixFrameLayout extends FrameLayout {
    public FocusFixFrameLayout(@NonNull Context context) {
        super(context);
    }

    public FocusFixFrameLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusFixFrameLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void clearFocus() {
        // фокус нельзя "очистить" когда вьюха уже не инфлейтится в дереве
        if (getParent() != null) {
            // With no parent the call returns without changing any focus state.
            super.clearFocus();
        }
    }
}
