/*
 * Draws one row of a vertically stacked sprite straight from the source bitmap, without cropped
 * copies. The constructor builds one source rect per row and setPosition only picks the row index.
 * onBoundsChange computes the destination rect that draw scales the row into, so bounds must be
 * set before drawing. After clear drops the bitmap and rects, draw paints nothing.
 */
package ru.valvonex.tools.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import ru.valvonex.utils.Assert;

public final class SpriteRectDrawable2 extends Drawable {
	private Rect[] mRectArray;

	// item paint
	private final Paint mBitmapPaint;

	private Bitmap mSourceBitmap;
	private int mPosition;

	private Rect mTargetRect;

	private final float mImageRectHeight;
	private final int mImageBitmapWidth;

	public Paint getPaint() {
		return mBitmapPaint;
	}

	public Bitmap getSourceBitmap() {
		return mSourceBitmap;
	}

	public SpriteRectDrawable2(Bitmap sourceBitmap, int rows) {
		Assert.assertNotNull("Sprite can not work with null source bitmap", sourceBitmap);
		mSourceBitmap = sourceBitmap;
		// Float division keeps fractional row heights; a 300-pixel source with 4 rows gives 75, so
		// row 2 spans y 150 to 225.
		mImageRectHeight = (float)mSourceBitmap.getHeight() / rows;
		mImageBitmapWidth = mSourceBitmap.getWidth();
		mRectArray = new Rect[rows];
		for (int i = 0; i < mRectArray.length; ++i) {
			final int yPos = Math.round(mImageRectHeight * i);
			mRectArray[i] = new Rect(0, yPos, mImageBitmapWidth, Math.round(yPos + mImageRectHeight));
		}

		mBitmapPaint = new Paint();
		mBitmapPaint.setAntiAlias(true);
		mBitmapPaint.setFilterBitmap(true);
		mBitmapPaint.setDither(true);
	}

	public void clear() {
		mSourceBitmap = null;
		mRectArray = null;
	}

	@Override
	public void draw(@NonNull Canvas canvas) {
		// Covers the state after clear and any index outside 0 to rows minus 1.
		if (mSourceBitmap == null || mRectArray == null || mPosition < 0 || mPosition >= mRectArray.length) {
			return;
		}
		canvas.drawBitmap(mSourceBitmap, mRectArray[mPosition], mTargetRect, mBitmapPaint);
	}

	@Override
	public void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		// keep the item's aspect ratio at full bounds height, centered horizontally
		final float ratio = mImageBitmapWidth / mImageRectHeight;
		mTargetRect = new Rect(0, 0, (int) (bounds.height() * ratio), bounds.height());
		mTargetRect.offset(bounds.left + (bounds.width() - mTargetRect.width()) / 2, bounds.top);
	}

	@Override
	public int getIntrinsicHeight() {
		return Math.round(mImageRectHeight);
	}

	@Override
	public int getIntrinsicWidth() {
		return mImageBitmapWidth;
	}

	@Override
	public int getOpacity() {
		return PixelFormat.OPAQUE;
	}

	@Override
	public void setAlpha(int alpha) {
		mBitmapPaint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		mBitmapPaint.setColorFilter(cf);
	}

	public void setPosition(int position) {
		// Only stores the index; draw does the range check.
		mPosition = position;
	}
}
