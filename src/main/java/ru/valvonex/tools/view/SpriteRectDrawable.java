/*
 * Draws one cell of a vertically stacked sprite into the drawable's bounds; the cell is chosen by
 * setPosition. A position splits into a strip index (position / 10) and a row-in-strip index
 * (position % 10). setPosition crops that horizontal strip out of the source bitmap when it is
 * first needed and builds the matching source rect, and draw paints only once both exist. clear
 * drops the cropped strips, so setPosition must run again before the same cell draws.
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

import ru.valvonex.tools.imagefetcher.JustLoadCallback;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.BitmapUtils;

public final class SpriteRectDrawable extends Drawable {
	// a quantity of parts the sprite is cropped into
	private static final int BITMAP_CROP_COUNT = 10;
	// a quantity of previews at all
	private static final int PREVIEW_COUNT = 100;

	// bitmap cache
	private final Bitmap[] mBitmapSourceArray;
	// rects for cropping from previews
	private final Rect[] mRectArray;
	// item paint
	private final Paint mBitmapPaint;

	private final Bitmap mSourceBitmap;
	private int mPosition;

	private final int mImageBitmapHeight;
	private final int mImageRectHeight;
	private final int mImageBitmapWidth;

	public Paint getPaint() {
		return mBitmapPaint;
	}

	public Bitmap getSourceBitmap() {
		return mSourceBitmap;
	}

	public SpriteRectDrawable(Bitmap sourceBitmap, int rows) {
		Assert.assertNotNull("Sprite can not work with null source bitmap", sourceBitmap);
		mSourceBitmap = sourceBitmap;
		mBitmapSourceArray = new Bitmap[BITMAP_CROP_COUNT];
		mRectArray = new Rect[PREVIEW_COUNT];
		// Integer division truncates, so a 1005-pixel-tall source gives 100-pixel strips and its
		// last 5 rows land in no strip.
		mImageBitmapHeight = mSourceBitmap.getHeight() / BITMAP_CROP_COUNT;
		// rows must be nonzero, since zero throws ArithmeticException; this height is both the
		// source rect height within a strip and the intrinsic height.
		mImageRectHeight = mSourceBitmap.getHeight() / rows;
		mImageBitmapWidth = mSourceBitmap.getWidth();

		mBitmapPaint = new Paint();
		mBitmapPaint.setAntiAlias(true);
		mBitmapPaint.setFilterBitmap(true);
		mBitmapPaint.setDither(true);
	}

	private static int getBitmapSourcePosition(int position) {
		return position / BITMAP_CROP_COUNT;
	}

	private static int getRectPosition(int position) {
		return position % BITMAP_CROP_COUNT;
	}

	/**
	 * Passes each cached strip to JustLoadCallback.clearBitmap and nulls its slot; cached rects
	 * and the source bitmap are kept, and the next setPosition crops the needed strip again.
	 */
	public void clear() {
		for (int i = 0; i < mBitmapSourceArray.length; i++) {
			JustLoadCallback.clearBitmap(mBitmapSourceArray[i]);
			mBitmapSourceArray[i] = null;
		}
	}

	@Override
	public void draw(@NonNull Canvas canvas) {
		// Positions outside 0 to 99 draw nothing.
		if (mPosition < 0 || mPosition >= mRectArray.length) {
			return;
		}
		final Bitmap bmp = mBitmapSourceArray[getBitmapSourcePosition(mPosition)];
		final Rect rect = mRectArray[getRectPosition(mPosition)];
		// Either piece is null before setPosition has prepared this position or after clear, and
		// then nothing is drawn; otherwise the rect region of the strip is scaled into
		// getBounds().
		if (bmp != null && rect != null) {
			canvas.drawBitmap(bmp, rect, getBounds(), mBitmapPaint);
		}
	}

	@Override
	public int getIntrinsicHeight() {
		return mImageRectHeight;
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
		mPosition = position;
		final int rectPosition = getRectPosition(position);
		// Example: with mImageRectHeight 20, position 37 gives rect index 7, spanning y 140 to 160
		// within strip 3.
		if (mRectArray[rectPosition] == null) {
			// item is cropped from sprite vertically
			final int yPos = rectPosition * mImageRectHeight;
			mRectArray[rectPosition] = new Rect(
					0,
					yPos,
					mImageBitmapWidth,
					yPos + mImageRectHeight);
		}
		final int bitmapPosition = getBitmapSourcePosition(position);
		if (mBitmapSourceArray[bitmapPosition] == null) {
			try {
				// The crop takes mImageBitmapHeight rows starting at the strip index times that
				// height, so strip 3 of 100-pixel strips starts at y 300.
				mBitmapSourceArray[bitmapPosition] = BitmapUtils.cropBitmap(mSourceBitmap, 0, bitmapPosition * mImageBitmapHeight, mImageBitmapWidth, mImageBitmapHeight);
			} catch (OutOfMemoryError e) {
				Assert.fail(e);
			}
		}
	}
}
