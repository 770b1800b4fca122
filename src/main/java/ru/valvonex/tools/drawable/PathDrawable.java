/*
 * Base Drawable for shapes described by a Path. Subclasses supply the path and the paint, and draw
 * renders the path with that paint on each call. Alpha and colour filters are ignored, and the
 * opacity is always reported as translucent.
 */
package ru.valvonex.tools.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

abstract class PathDrawable extends Drawable {

    protected static final int DEFAULT_COLOR = Color.TRANSPARENT;

    public PathDrawable() {
    }

    public abstract Paint getDrawablePaint();

    /**
     * draw calls this on every frame, so it must return a usable path at all times.
     */
    public abstract Path getDrawablePath();

    public abstract void setDrawableColor(int color);

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawPath(getDrawablePath(), getDrawablePaint());
    }
}
