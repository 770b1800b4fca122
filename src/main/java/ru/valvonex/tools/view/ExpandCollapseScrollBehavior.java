/*
 * On a vertical nested scroll, expands or collapses the sibling just before the scrolling target
 * in its parent: scrolling up (dy < 0) expands it and scrolling down collapses it. A toggle starts
 * only when a single pre-scroll step exceeds the threshold and points against the current state.
 * No new toggle starts until the running animation reports its end. The expanded flag and the
 * toggled view's id go into saved state, so a collapsed view is collapsed again without animation
 * after restore.
 */
package ru.valvonex.tools.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.customview.view.AbsSavedState;

import com.google.android.material.appbar.AppBarLayout;

import ru.valvonex.tools.SimpleAnimationListener;
import ru.valvonex.utils.ViewUtils;

public class ExpandCollapseScrollBehavior extends AppBarLayout.ScrollingViewBehavior {

    /**
     * Pixels in one pre-scroll step, compared with Math.abs(dy); smaller steps never toggle.
     */
    private static final int DRAG_THRESHOLD = 30;

    /**
     * Starts expanded, so the first possible toggle is a collapse from a downward scroll.
     */
    private boolean mIsExpanded = true;
    /**
     * Cleared when an animation starts and set again in its end callback; while false, every drag
     * step is ignored.
     */
    private boolean mCanAnimate = true;
    private int mExpandId;

    public ExpandCollapseScrollBehavior() {
    }

    public ExpandCollapseScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // Example: collapsed and dy = -40 gives expand true, which differs from the state, and 40
        // > 30, so it expands. dy = -20 is ignored.
        final boolean expand = dy < 0;
        if (mIsExpanded != expand && mCanAnimate && Math.abs(dy) > DRAG_THRESHOLD) {
            // The flag flips before the animation starts, so further steps in the same direction
            // do not trigger it again.
            mIsExpanded = expand;
            // Scans the target's parent in child order and remembers the previous child; the view
            // toggled is the sibling immediately before the target.
            final ViewGroup viewGroup = (ViewGroup) target.getParent();
            View prev = null;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                final View view = viewGroup.getChildAt(i);
                if (view == target) {
                    mExpandId = prev.getId();
                    expandOrCollapse(prev, expand);
                    return;
                }
                prev = view;
            }
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes, int type) {
        // Accepts only a purely vertical nested scroll; any axes value containing the horizontal
        // bit is refused.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public Parcelable onSaveInstanceState(CoordinatorLayout coordinatorLayout, View child) {
        return new SavedState(super.onSaveInstanceState(coordinatorLayout, child), mIsExpanded, mExpandId);
    }

    @Override
    public void onRestoreInstanceState(CoordinatorLayout parent, View child, Parcelable state) {
        // The cast expects the state produced by onSaveInstanceState above.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(parent, child, ss.getSuperState());
        mIsExpanded = ss.isExpanded;
        mExpandId = ss.expandId;
        if (!mIsExpanded) {
            final ViewGroup viewGroup = (ViewGroup) child.getParent();
            // Looks the saved id up in the child's parent and collapses that view at once, without
            // animation.
            ViewUtils.collapseImmediately(viewGroup.findViewById(mExpandId));
        }
    }

    /**
     * Blocks further toggles until the animation listener's onAnimationEnd sets mCanAnimate back.
     */
    private void expandOrCollapse(View view, boolean isExpanded) {
        mCanAnimate = false;
        ViewUtils.expandOrCollapse(view, isExpanded, new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                mCanAnimate = true;
            }
        });
    }

    /**
     * Parcel layout after the super state: expanded as int 1 or 0, then the view id. Reading must
     * follow the same order.
     */
    public static class SavedState extends AbsSavedState {
        public int expandId;
        public boolean isExpanded;

        /**
         * Reads only the super state; isExpanded and expandId keep their defaults false and 0.
         */
        public SavedState(Parcel parcel) {
            super(parcel, null);
        }

        public SavedState(Parcelable superState, boolean isExpanded, int expandId) {
            super(superState);
            this.isExpanded = isExpanded;
            this.expandId = expandId;
        }

        public SavedState(Parcel in, ClassLoader classLoader) {
            super(in, classLoader);
            // Any positive int reads as expanded, which matches the 1 or 0 written by
            // writeToParcel.
            isExpanded = in.readInt() > 0;
            expandId = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(isExpanded ? 1 : 0);
            out.writeInt(expandId);
        }

        /**
         * A ClassLoaderCreator, so a caller that supplies a class loader gets the constructor that
         * also reads both fields.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new ClassLoaderCreator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel parcel) {
                return new SavedState(parcel);
            }

            @Override
            public SavedState createFromParcel(Parcel parcel, ClassLoader loader) {
                return new SavedState(parcel, loader);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
