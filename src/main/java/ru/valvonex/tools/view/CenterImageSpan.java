package ru.valvonex.tools.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

/**
 * Draws the drawable vertically centred in the line area rather than on the baseline.
 */
public class CenterImageSpan extends ImageSpan {
	public CenterImageSpan(final Context context, final int drawableResId) {
		super(context, drawableResId);
	}
	public CharSequence apply(final String string, final String imageTag) {
		final SpannableString spannable = new SpannableString(string);
		// The image tag must occur in the string. Only its first occurrence receives the span.
		final int startPosition = string.indexOf(imageTag);
		final int endPosition = string.indexOf(imageTag) + imageTag.length();
		spannable.setSpan(this, startPosition, endPosition, 0);
		return spannable;
	}
	// Рисует изображение, центрируя его по вертикали внутри строки
	@Override
	public void draw(final Canvas canvas, final CharSequence text, final int start, final int end,
	                 final float x, final int top, final int y, final int bottom,
	                 final Paint paint) {
		final Drawable image = getDrawable();
		final int imageHeight = image.getBounds().bottom;
		// Vertical offset centring the image between the line top and bottom. For example,
		// top 0, bottom 60 and image height 40 give 10. Bounds.bottom is used as the height, so this
		// assumes the bounds start at 0.
		final int marginTop = top + (bottom - top - imageHeight) / 2;
		canvas.save();
		canvas.translate(x, marginTop);
		image.draw(canvas);
		canvas.restore();
	}
}
