/*
 * Fills a single-colour shape across the drawable's bounds with the top-left corner, the
 * bottom-right corner, or both pushed inward by a fixed padding, which gives it slanted left
 * and/or right edges. The outline is rebuilt each time the bounds change, and the base class draws
 * it with this paint.
 */
package ru.valvonex.tools.drawable;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class InclineDrawable extends PathDrawable {

    public static final int INCLINE_LEFT = 0;
    public static final int INCLINE_RIGHT = 1;
    public static final int INCLINE_BOTH = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({INCLINE_LEFT, INCLINE_RIGHT, INCLINE_BOTH})
    public @interface InclineSide {
    }

    private final Paint mPaint;
    private final int mInclineSide;
    private final int mInclinePadding;
    private Path mPath = new Path();

    /**
     * The padding is in pixels. inclineSide should be one of the three constants: any other value
     * matches no switch case, so the path stays empty and nothing is drawn.
     */
    public InclineDrawable(int color, int inclinePadding, @InclineSide int inclineSide) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mInclineSide = inclineSide;
        mInclinePadding = inclinePadding;
    }

    @Override
    public Paint getDrawablePaint() {
        return mPaint;
    }

    @Override
    public Path getDrawablePath() {
        return mPath;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        // A new path is built on each bounds change, so mPath is empty until the first one. The
        // shape spans from (0, 0) to bounds.right and bounds.bottom.
        mPath = new Path();
        // For example, bounds of 100x40 with padding 10 and INCLINE_BOTH give the points (10,0),
        // (100,0), (90,40), (0,40). The contour is not closed explicitly, and the FILL style fills
        // it as if it were closed.
        switch (mInclineSide) {
            case INCLINE_LEFT:
                mPath.moveTo(mInclinePadding, 0);
                mPath.lineTo(bounds.right, 0);
                mPath.lineTo(bounds.right, bounds.bottom);
                mPath.lineTo(0, bounds.bottom);
                break;
            case INCLINE_RIGHT:
                mPath.moveTo(0, 0);
                mPath.lineTo(bounds.right, 0);
                mPath.lineTo(bounds.right - mInclinePadding, bounds.bottom);
                mPath.lineTo(0, bounds.bottom);
                break;
            case INCLINE_BOTH:
                mPath.moveTo(mInclinePadding, 0);
                mPath.lineTo(bounds.right, 0);
                mPath.lineTo(bounds.right - mInclinePadding, bounds.bottom);
                mPath.lineTo(0, bounds.bottom);
                break;
        }
    }

    /**
     * No invalidateSelf is called here, so the new colour shows only on the next draw.
     */
    public void setDrawableColor(int color) {
        mPaint.setColor(color);
    }
}
