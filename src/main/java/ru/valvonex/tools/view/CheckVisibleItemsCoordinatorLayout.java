package ru.valvonex.tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * {@link CoordinatorLayout} с поддержкой слушателей вью, которые реагируют
 * на их появление и скрытие на экране.
 * <p>
 * Сентаксис аналогичен {@link ru.valvonex.tools.view.CheckVisibleItemsNestedScrollView}.
 */
public class CheckVisibleItemsCoordinatorLayout extends CoordinatorLayout {

    /**
     * One tracker per layout, bound to this view when it is created. Every public method below
     * only forwards to it.
     */
    private final ViewsVisibility mViewsVisibility = new ViewsVisibility(this);

    public CheckVisibleItemsCoordinatorLayout(@NonNull Context context) {
        super(context);
    }

    public CheckVisibleItemsCoordinatorLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckVisibleItemsCoordinatorLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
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
     * Targets are passed through as given; an empty call passes an empty array.
     */
    public void listenViews(View... targets) {
        mViewsVisibility.listenViews(targets);
    }

    /**
     * The global layout listener is added on attach and removed on detach, so it exists only while
     * the view is in a window. Keep both overrides paired.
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
        // This runs after super.onLayout, so the children already have their final bounds when the
        // scroll rect is computed.
        mViewsVisibility.calculateScrollRect();
    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        // The fling is marked before the event goes to super, whatever super returns.
        mViewsVisibility.setFling();
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public void onStopNestedScroll(@NonNull View child, int type) {
        super.onStopNestedScroll(child, type);
        // Visibility is checked once the nested scroll stops, after super has finished its own
        // stop handling.
        mViewsVisibility.checkVisibilityAfterScroll();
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
    public void setOnViewInvisibleListener(ViewsVisibility.OnViewInvisibleListener listener) {
        mViewsVisibility.setOnViewInvisibleListener(listener);
    }

    /**
     * Установить слушатель вью, которая появилась на экране
     */
    public void setOnViewVisibleListener(ViewsVisibility.OnViewVisibleListener listener) {
        mViewsVisibility.setOnViewVisibleListener(listener);
    }
}
