/*
 * Draws a filled triangle spanning the view, in one of six orientations read from the layout
 * attributes. init sets up the fill paint and reads the color and orientation. onLayout rebuilds
 * the path from the measured size on every layout pass and onDraw fills it, so drawing relies on
 * layout having run first.
 */
package ru.valvonex.tools.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import ru.valvonex.tools.R;

public class TriangleView extends View {
	/**
	 * Matched against the int read from the position attribute; a value matching no constant
	 * builds an empty path, so nothing shows.
	 */
	private static final int TOP_LEFT = 0;
	private static final int TOP_RIGHT = 1;
	private static final int BOTTOM_LEFT = 2;
	private static final int BOTTOM_RIGHT = 3;
	private static final int TOP_CENTER = 4;
	private static final int BOTTOM_CENTER = 5;
	private static final int DEFAULT_COLOR = Color.WHITE;
	private static final int DEFAULT_POSITION = TOP_LEFT;
	/**
	 * getResourceId returns this when the color attribute is a literal color or absent, which
	 * sends init to getColor instead.
	 */
	static final int NO_RESOURCES_ID = -1;

	private Path mTrianglePath;
	private Paint mPaint;
	private int mTrianglePosition = DEFAULT_POSITION;

	public TriangleView(Context context) {
		super(context);
		init(context, null);
	}

	private void init(Context context, AttributeSet attrs) {
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(DEFAULT_COLOR);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setStrokeJoin(Paint.Join.ROUND);

		if (attrs != null) {
			// Only the XML constructors pass attrs; the one-argument constructor keeps white and
			// TOP_LEFT.
			final TypedArray attributesArray = context.obtainStyledAttributes(attrs, R.styleable.TriangleView);
			try {
				final int colorId = attributesArray.getResourceId(R.styleable.TriangleView_iviTriangleColor, NO_RESOURCES_ID);
				if (colorId == NO_RESOURCES_ID) {
					mPaint.setColor(attributesArray.getColor(R.styleable.TriangleView_iviTriangleColor, DEFAULT_COLOR));
				} else {
					mPaint.setColor(ContextCompat.getColor(context, colorId));
				}
				mTrianglePosition = attributesArray.getInt(R.styleable.TriangleView_iviTrianglePosition, DEFAULT_POSITION);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				attributesArray.recycle();
			}
		}
	}

	public TriangleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public TriangleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void initPath(int position) {
		mTrianglePath = new Path();
		// Measured size without padding, so the triangle spans the whole view.
		final int width = getMeasuredWidth();
		final int height = getMeasuredHeight();

		switch (position) {
			case TOP_LEFT:
				// Example: a 40 by 20 view gives 0,0 to 40,0 to 0,20, the upper-left half cut
				// along the diagonal.
				mTrianglePath.moveTo(0, 0);
				mTrianglePath.lineTo(width, 0);
				mTrianglePath.lineTo(0, height);
				break;
			case TOP_RIGHT:
				mTrianglePath.moveTo(0, 0);
				mTrianglePath.lineTo(width, 0);
				mTrianglePath.lineTo(width, height);
				break;
			case BOTTOM_LEFT:
				mTrianglePath.moveTo(0, 0);
				mTrianglePath.lineTo(width, height);
				mTrianglePath.lineTo(0, height);
				break;
			case BOTTOM_RIGHT:
				// Returns without closing back to the start; the fill closes the contour itself,
				// and the second moveTo only starts an empty contour.
				mTrianglePath.moveTo(width, 0);
				mTrianglePath.lineTo(width, height);
				mTrianglePath.lineTo(0, height);
				mTrianglePath.moveTo(width, 0);
				return;
			case BOTTOM_CENTER:
				mTrianglePath.moveTo(0, 0);
				// width / 2 is integer division, so a 41-pixel width puts the apex at x 20.
				mTrianglePath.lineTo(width / 2, height);
				mTrianglePath.lineTo(width, 0);
				break;
			case TOP_CENTER:
				mTrianglePath.moveTo(0, height);
				mTrianglePath.lineTo(width / 2, 0);
				mTrianglePath.lineTo(width, height);
				mTrianglePath.lineTo(0, height);
				// Already closed back to its start corner, so it returns before the shared
				// lineTo(0, 0).
				return;
			default:
				return;
		}
		mTrianglePath.lineTo(0, 0);
	}

	@Override
	public void onDraw(Canvas canvas) {
		canvas.drawPath(mTrianglePath, mPaint);
		super.onDraw(canvas);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Runs even when changed is false, so the path is rebuilt on every layout.
		super.onLayout(changed, left, top, right, bottom);
		initPath(mTrianglePosition);
	}
}
