package ru.valvonex.tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import ru.valvonex.utils.Assert;

/**
 * Adds visibility tracking on top of the capped fling of FixedNestedScrollView. The public API
 * mirrors CheckVisibleItemsCoordinatorLayout.
 */
public class CheckVisibleItemsNestedScrollView extends FixedNestedScrollView {

    /**
     * This is protected and not final, so subclasses can read or replace the tracker. The attach
     * and detach hooks use whichever instance is current at that moment.
     */
    protected ViewsVisibility mViewsVisibility = new ViewsVisibility(this);

    public CheckVisibleItemsNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public CheckVisibleItemsNestedScrollView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckVisibleItemsNestedScrollView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Очищаем историю отслеживания видимости для {@link
     * ViewsVisibility.OnViewVisibleListener} и {@link
     * ViewsVisibility.OnViewInvisibleListener}
     */
    public void clearViewsVisibilityHistory() {
        mViewsVisibility.clearViewsVisibilityHistory();
    }

    /**
     * super runs first, so the fling has already started when the tracker is told about it.
     */
    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
        mViewsVisibility.setFling();
    }

    /**
     * Asserts non-null before querying the tracker, and returns the tracker's answer for this one
     * view.
     */
    public boolean isViewVisible(@NonNull View view) {
        Assert.assertNotNull(view);
        return mViewsVisibility.checkViewVisibility(view);
    }

    public void listenViews(View... views) {
        mViewsVisibility.listenViews(views);
    }

    /**
     * Принудительно уведомить слушателя о том что вью снова на экране,
     * преждем нужно зарегистрировать его {@link #listenViews(View...)}
     */
    public void notifyShowedAgain(View... views) {
        mViewsVisibility.notifyShowedAgain(views);
    }

    /**
     * Listener registration is tied to attach and detach, so it exists only while the view is in a
     * window.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mViewsVisibility.addOnGlobalLayoutListener();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mViewsVisibility.removeOnGlobalLayoutListener();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after super.onLayout, so child bounds are current.
        mViewsVisibility.calculateScrollRect();
    }

    /**
     * Вью считается исчезнувшей, если обнаружено, что она ушла фактически за
     * нижнюю границу **экрана**.
     * Можно задать дополнительный отступ для этого случая. Например, если
     * внизу есть плавающие кнопки.
     *
     * @param offset в пикселах
     */
    public void setBottomOffset(int offset) {
        mViewsVisibility.setBottomOffset(offset);
    }

    /**
     * Вью считается исчезнувшей, если обнаружено, что она ушла фактически за
     * верхнюю границу **экрана**.
     * Можно задать дополнительный отступ для этого случая. Например, если
     * сверху есть прилипающие кнопки.
     *
     * @param offset в пикселах
     */
    public void setTopOffset(int offset) {
        mViewsVisibility.setTopOffset(offset);
    }

    /**
     * Установить слушатель вью, которая вышла за пределы экрана
     */
    public void setOnViewInvisibleListener(ViewsVisibility.OnViewInvisibleListener onViewInvisibleListener) {
        mViewsVisibility.setOnViewInvisibleListener(onViewInvisibleListener);
    }

    /**
     * Установить слушатель вью, которая появилась на экране
     */
    public void setOnViewVisibleListener(ViewsVisibility.OnViewVisibleListener onViewVisibleListener) {
        mViewsVisibility.setOnViewVisibleListener(onViewVisibleListener);
    }

    @Override
    public void stopNestedScroll(int type) {
        super.stopNestedScroll(type);
        // Visibility is rechecked after every nested scroll stop, whatever its type.
        mViewsVisibility.checkVisibilityAfterScroll();
    }
}
