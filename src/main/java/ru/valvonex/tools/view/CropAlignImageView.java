/*
 * Scales the drawable with an explicit image matrix so it covers the padded area of the view,
 * crops what overflows, and uses an alignment read from the iviImageAlign attribute to choose
 * which part stays visible. The matrix is rebuilt after every layout and after setImageBitmap,
 * because both the view size and the drawable's intrinsic size feed the scale. BOTTOM_RIGHT has
 * its own routine in alignBottomRight. All other alignments share one path: it picks the larger
 * per-axis ratio, which is always the height ratio for CENTER_TO_LEFT_BORDER, and shifts only
 * horizontally.
 */
package ru.valvonex.tools.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.IntDef;
import androidx.appcompat.widget.AppCompatImageView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.valvonex.tools.R;

public class CropAlignImageView extends AppCompatImageView {

    /**
     * Values accepted from the layout attribute. Any other integer is not rejected and in
     * calculateMatrix ends up with dx 0, the same as LEFT_TOP.
     */
    @IntDef ({ImageAlign.LEFT_TOP, ImageAlign.RIGHT_TOP, ImageAlign.CENTER_TOP, ImageAlign
            .CENTER_TO_LEFT_BORDER, ImageAlign.BOTTOM_RIGHT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ImageAlign {
        int LEFT_TOP = 0;
        int RIGHT_TOP = 1;
        int CENTER_TOP = 2;
        int CENTER_TO_LEFT_BORDER = 3;
        int BOTTOM_RIGHT = 4;
    }

    private static final int DEFAULT_ALIGN = ImageAlign.LEFT_TOP;

    private int mImageAlign = DEFAULT_ALIGN;

    public CropAlignImageView(Context context) {
        super(context);
        init(context, null);
    }

    public CropAlignImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CropAlignImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        calculateMatrix();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        calculateMatrix();
    }

    /**
     * Example for CENTER_TOP: padded view 100x200 and drawable 100x100 give a height ratio of 2
     * and a width ratio of 1, so the scale is 2, the image is 200 wide and dx = (100 - 200) / 2 =
     * -50. The matrix from getImageMatrix is edited in place, and setScale replaces its earlier
     * contents, so repeated layouts do not accumulate.
     */
    private void calculateMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        Matrix matrix = getImageMatrix();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();

        // These are the ratios of available space to drawable size on each axis; scaling by the
        // larger one makes the image cover both dimensions.
        float potentialTransformedHeight = (float) viewHeight / drawableHeight;
        float potentialTransformedWidth = (float) viewWidth / drawableWidth;
        if (mImageAlign == ImageAlign.BOTTOM_RIGHT) {
            alignBottomRight(matrix, viewWidth, viewHeight, drawableWidth, drawableHeight, potentialTransformedHeight, potentialTransformedWidth);
        } else {
            boolean isCenterToLeftAlign = mImageAlign == ImageAlign.CENTER_TO_LEFT_BORDER;
            float scale;
            int dx = 0;
            // Scaling to height when its ratio is the larger one makes the scaled width at least
            // the view width, so any overflow is horizontal and dx decides which part is cut.
            if ((isCenterToLeftAlign) || (potentialTransformedHeight > potentialTransformedWidth)) {
                scale = potentialTransformedHeight;
                // LEFT_TOP keeps dx at 0, so the left edge stays pinned and the overflow is cut on
                // the right.
                if ((isCenterToLeftAlign || (scale * drawableWidth > viewWidth))
                        && mImageAlign != ImageAlign.LEFT_TOP) {
                    switch (mImageAlign) {
                        case ImageAlign.RIGHT_TOP:
                            dx = viewWidth - (int) (drawableWidth * scale);
                            break;
                        case ImageAlign.CENTER_TOP:
                            dx = (viewWidth - (int) (drawableWidth * scale)) / 2;
                            break;
                        case ImageAlign.CENTER_TO_LEFT_BORDER:
                            // Moves the image left by half its scaled width, so its horizontal
                            // centre sits on the view's left border; e.g. a 100 px wide drawable
                            // at scale 2 gives dx -100.
                            dx = (int) (-drawableWidth * scale / 2);
                            break;
                    }
                }
                matrix.setScale(scale, scale);
                matrix.postTranslate(dx, 0);
            } else {
                // Here the width ratio is at least the height ratio, so the image fills the width
                // and overflows only downward, where it is cut off; alignment has no effect in
                // this branch.
                matrix.setScale(potentialTransformedWidth, potentialTransformedWidth);
            }
            setImageMatrix(matrix);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typed = context.obtainStyledAttributes(attrs, R.styleable.CropAlignImageView);
            try {
                mImageAlign = typed.getInt(R.styleable.CropAlignImageView_iviImageAlign, DEFAULT_ALIGN);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                typed.recycle();
            }
        }
        // ImageView applies setImageMatrix only with the MATRIX scale type, so this is set whether
        // or not attributes were given.
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    /**
     * Compares aspect ratios. If the view is relatively taller than the drawable, it scales to
     * height and shifts left so the right edges meet; otherwise it scales to width and shifts up
     * so the bottom edges meet. E.g. view 100x200 (ratio 2) and drawable 100x100 (ratio 1): scale
     * 2 and dx = 100 - 200 = -100.
     */
    public void alignBottomRight(Matrix matrix, int viewWidth, int viewHeight, int drawableWidth,
                                 int drawableHeight, float potentialTransformedHeight,
                                 float potentialTransformedWidth) {
        int dx = 0;
        float viewRatio = (float) viewHeight / (float) viewWidth;
        float drawableRatio = (float) drawableHeight / (float) drawableWidth;
        int dy = 0;
        float scale;
        if (viewRatio > drawableRatio) {
            scale = potentialTransformedHeight;
            dx = viewWidth - (int) (drawableWidth * scale);
        } else {
            scale = potentialTransformedWidth;
            dy = viewHeight - (int) (drawableHeight * scale);
        }
        matrix.reset();
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }
}
