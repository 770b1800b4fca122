/*
 * Static helpers that decode, crop, pad, scale, rotate, round, blur and rasterize Android bitmaps,
 * sharing only constants. Several methods chain. createCircleBitmap goes through
 * createSquareBitmap to cropBitmap. fitCenterToRatio works out a target size and hands it to
 * fitCenterToSizes. decodeSampledBitmapFromResource uses calculateInSampleSize and decodeResource.
 * gradientDrawableToBitmap renders through drawableToBitmap. The public blurRsInPlace overloads
 * narrow down to the private one. The blurRsInPlace overloads and gaussianFastBlur write into the
 * caller's bitmap or pixel array. The other transforms build a new bitmap, though several hand
 * back their input unchanged in edge cases.
 */
package ru.valvonex.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import org.jetbrains.annotations.NotNull;

/**
 * @noinspection unused
 */
@SuppressWarnings("FieldCanBeLocal")
public final class BitmapUtils {
    /**
     * Sentinel keys that getBitmapUniqKey returns instead of a real key: -11 for a null bitmap and
     * -22 for a recycled one.
     */
    public static final int INVALID_KEY_NULL = -11;
    public static final int INVALID_KEY_RECYCLED = -22;

    private final static boolean IS_DEBUG = false;
    /**
     * Side length of the bitmap that getBitmapFromDrawable creates for a ColorDrawable, which
     * reports no intrinsic size of its own.
     */
    private static final int COLOR_DRAWABLE_DIMENSION = 2;

    /**
     * Config used by getBitmapFromDrawable; ARGB_8888 keeps the alpha channel, unlike the RGB_565
     * bitmaps made in drawableToBitmap.
     */
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    /**
     * Creates a RenderScript context for a single blur and destroys it afterwards, so each call
     * pays the context setup cost; the three-argument overload lets a caller keep one context
     * across many blurs.
     */
    public static void blurRsInPlace(Context context, Bitmap _bmp, int rad) {
        final RenderScript rs = RenderScript.create(context);
        blurRsInPlace(_bmp, rad, rs);
        rs.destroy();
    }

    /**
     * Picks a power-of-two subsample for BitmapFactory from options.outWidth and outHeight, which
     * a bounds-only decode must already have filled. Returns 1 when either requested side is zero
     * or negative, or when the image already fits. Example: a 4000x3000 image with 1000x1000
     * requested has halves 2000 and 1500; at 1 both reach 1000, so the value doubles to 2, then
     * 1500/2 = 750 is below 1000 and the loop stops at 2, decoding 2000x1500.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            final int height = options.outHeight;
            final int width = options.outWidth;

            if (height > reqHeight || width > reqWidth) {
                final int halfHeight = height / 2;
                final int halfWidth = width / 2;

                // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                // height and width larger than the requested height and width.
                while ((halfHeight / inSampleSize) >= reqHeight
                        && (halfWidth / inSampleSize) >= reqWidth) {
                    inSampleSize *= 2;
                    // Should doubling ever overflow the int to a negative value, this guard
                    // returns 1.
                    if (inSampleSize <= 0) {
                        Assert.fail("impossible to calculate sample size for reqWidth=" + reqWidth + ",reqHeight=" + reqHeight + ", height=" + height + ", width=" + width + " inSampleSize=" + inSampleSize);
                        return 1;
                    }
                }
            }
        }

        return inSampleSize;
    }

    /**
     * Crops to the centered square, then sets the corner radius to half the shorter side of the
     * source, which equals half the square's side and so draws a circle; a 300x200 source gives a
     * 200x200 square with radius 100.
     */
    @NonNull
    public static RoundedBitmapDrawable createCircleBitmap(Bitmap bitmap, Resources res) {
        Bitmap bmp = BitmapUtils.createSquareBitmap(bitmap);
        int cornerRadius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2;
        RoundedBitmapDrawable roundBitmap = RoundedBitmapDrawableFactory.create(res, bmp);
        roundBitmap.setCornerRadius(cornerRadius);
        roundBitmap.getPaint().setAntiAlias(true);
        roundBitmap.invalidateSelf();
        return roundBitmap;
    }

    public static Bitmap getBitmapFromView(View view) {
        return getBitmapFromView(view, 0);
    }

    /**
     * Wraps the same bitmap in two allocations, one read by the blur and one written, and copies
     * the result back into that bitmap. Both allocations are destroyed here, while the
     * RenderScript context stays with the caller.
     */
    public static void blurRsInPlace(Bitmap _bmp, int rad, RenderScript rs) {
        Allocation input = Allocation.createFromBitmap(rs, _bmp);
        Allocation output = Allocation.createFromBitmap(rs, _bmp);
        blurRsInPlace(_bmp, rs, input, output, rad);
        input.destroy();
        output.destroy();
    }

    /**
     * Renders the view at its current laid-out size into a new ARGB_8888 bitmap. A view that has
     * not been laid out has width or height 0, which makes createBitmap throw; that exception,
     * like any other raised while drawing, is caught and the method returns null. The density is
     * applied only when positive; otherwise the bitmap keeps its default.
     */
    public static Bitmap getBitmapFromView(View view, int density) {
        Assert.assertNotNull(view);
        try {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            if (density > 0) {
                bitmap.setDensity(density);
            }
            view.draw(new Canvas(bitmap));
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Creates the intrinsic blur with the output's element type, runs it over the whole output and
     * copies the result into the bitmap. ScriptIntrinsicBlur accepts radii above 0 up to 25; a
     * radius outside that range throws before the copy, and the catch prints the trace and leaves
     * the bitmap's pixels as they were.
     */
    private static void blurRsInPlace(Bitmap _bmp, RenderScript rs, Allocation input, Allocation output, int rad) {
        try {
            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, output.getElement());
            blurScript.setInput(input);
            blurScript.setRadius(rad); /* e.g. 3.f */
            blurScript.forEach(output);
            output.copyTo(_bmp);
            blurScript.destroy();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike blurRsInPlace, returns a new bitmap of the same size and config and leaves the source
     * untouched. The blur is created for Element.U8_4, four 8-bit channels per pixel as in
     * ARGB_8888. Errors are not caught. The nested finally blocks still release the script and
     * allocations first and the RenderScript context last when a call throws.
     */
    public static Bitmap blurBitmap(Context context, Bitmap image, float blurRadius) {
        RenderScript rs = RenderScript.create(context);
        try {
            final Allocation input = Allocation.createFromBitmap(rs, image);
            final Allocation output = Allocation.createTyped(rs, input.getType());
            final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            try {
                script.setInput(input);
                script.setRadius(blurRadius); /* e.g. 3.f */
                script.forEach(output);
                Bitmap outputBitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), image.getConfig());
                output.copyTo(outputBitmap);
                return outputBitmap;
            } finally {
                script.destroy();
                input.destroy();
                output.destroy();
            }
        } finally {
            rs.destroy();
        }
    }

    /**
     * Builds a short log label: " null " for null, and " already recycled bitmap " plus the
     * bitmap's toString and a trailing space for a recycled one. A live bitmap gets bmpTagUniq's
     * result instead, without the surrounding spaces.
     */
    public static String bmpTag(Bitmap bmp) {
        String bmpDescriptor = " ";
        if (bmp == null) {
            bmpDescriptor += "null";
        } else if (bmp.isRecycled()) {
            bmpDescriptor += "already recycled bitmap ";
            bmpDescriptor += bmp;
        } else {
            return bmpTagUniq(bmp);
        }
        bmpDescriptor += " ";
        return bmpDescriptor;
    }

    @NonNull
    private static String bmpTagUniq(Bitmap bmp) {
        return "";
    }

    /**
     * For a non-square bitmap, cuts a centered square whose side is the shorter dimension; a
     * 300x200 image gives size 200 and an x offset of (300-200)/2 = 50. A square input is returned
     * as the same object, not a copy.
     */
    @NonNull
    public static Bitmap createSquareBitmap(Bitmap bitmapImg) {
        Bitmap bmp = bitmapImg;
        int size = Math.min(bitmapImg.getWidth(), bitmapImg.getHeight());
        if (bitmapImg.getWidth() != bitmapImg.getHeight()) {
            if (bitmapImg.getWidth() > bitmapImg.getHeight()) {
                bmp = BitmapUtils.cropBitmap(bitmapImg, (bitmapImg.getWidth() - size) / 2, 0, size, size);
            } else {
                bmp = BitmapUtils.cropBitmap(bitmapImg, 0, (bitmapImg.getHeight() - size) / 2, size, size);
            }
        }
        return bmp;
    }

    /**
     * Bitmap.createBitmap throws when the rectangle x, y, w, h does not lie inside the source, so
     * callers must keep it in bounds. A null source yields null after the assertion.
     */
    @NonNull
    public static Bitmap cropBitmap(Bitmap bitmap, int x, int y, int w, int h) {
        Assert.assertNotNull("Trying to crop null bitmap!", bitmap);
        if (bitmap == null) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, x, y, w, h);
    }

    /**
     * Crops around the center to height/width = ratio by drawing the source at a negative offset
     * onto a smaller canvas filled with black. Example: 100x200 with ratio 1 gives 200/100 = 2 >
     * 1, so h1 = 100 and y = (100-200)/2 = -50, which keeps the middle 100 rows. A source wider
     * than the ratio is trimmed in width the same way by the else branch.
     */
    public static @NotNull
    Bitmap cropToRatio(Bitmap bitmap, float ratio) {
        int h = bitmap.getHeight();
        int w = bitmap.getWidth();
        int x = 0;
        int y = 0;

        if (1f * h / w > ratio) {
            int h1 = (int) (w * ratio);
            y = (h1 - h) / 2;
            h = h1;
        } else {
            int w1 = (int) (h / ratio);
            x = (w1 - w) / 2;
            w = w1;
        }

        final Bitmap bitmap1 = Bitmap.createBitmap(w, h, bitmap.getConfig());
        final Canvas canvas = new Canvas(bitmap1);
        canvas.drawColor(0xff000000);
        canvas.drawBitmap(bitmap, x, y, new Paint());
        return bitmap1;
    }

    /**
     * Catches an OutOfMemoryError during decoding; the result then stays null, which
     * decodeSampledBitmapFromResource treats as a failed attempt.
     */
    private static Bitmap decodeResource(Resources res,
                                         int resId,
                                         BitmapFactory.Options options) {
        Bitmap decodeResultBmp = null;
        try {
            decodeResultBmp = BitmapFactory.decodeResource(res, resId, options);
        } catch (OutOfMemoryError e) {
            Assert.fail(e);
        }
        return decodeResultBmp;
    }

    /**
     * Decodes in two passes. The first, with inJustDecodeBounds, only fills outWidth and outHeight
     * without allocating pixels, which calculateInSampleSize needs. The second decodes the
     * subsampled pixels. The sample size keeps both sides at least as large as requested, so the
     * result can exceed reqWidth x reqHeight, and it is null if both attempts fail.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId,
                                                         int reqWidth, int reqHeight) {
        Assert.assertTrue("trying to decode resource with 0 height", reqHeight > 0);
        Assert.assertTrue("trying to decode resource with 0 width", reqWidth > 0);
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        Bitmap decodeResultBmp = decodeResource(res, resId, options);
        // Retry at half the resolution if the first decode failed
        if (decodeResultBmp == null) {
            // Doubling keeps the sample a power of two. Any null decode is retried, including one
            // from a resource that cannot be decoded, not only out-of-memory failures.
            options.inSampleSize *= 2;
            decodeResultBmp = decodeResource(res, resId, options);
        }
        return decodeResultBmp;
    }

    /**
     * For a BitmapDrawable, returns its bitmap when mutable or a mutable copy otherwise, so
     * callers may draw on the result. Other drawables are rendered into a new RGB_565 bitmap,
     * which has no alpha, so transparent areas come out black. A drawable without a positive
     * intrinsic size gets a 1x1 bitmap, and setting bounds to the canvas size makes it fill that
     * bitmap. A null drawable returns null.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // a BitmapDrawable without a bitmap is drawn onto a new bitmap below
            if (bitmap != null) {
                // если немутабелен!
                if (bitmap.isMutable()) {
                    return bitmap;
                }
                return bitmap.copy(bitmap.getConfig(), true);
            }
        }

        Bitmap bitmap;
        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.RGB_565);
        } else {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
        }

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Pads with black to reach the height/width ratio maxRatio, without scaling. Example: a 100x50
     * bitmap with maxRatio 1 has ratio 0.5 < 1, so h = 100 and fitCenterToSizes gives 100x100; a
     * 100x200 bitmap has ratio 2 > 1, so w = 200 and the result is 200x200. A ratio that is zero,
     * negative, infinite or NaN returns the input unchanged.
     */
    public static Bitmap fitCenterToRatio(final Bitmap bmp,
                                          float maxRatio /* h/W */) {
        if (maxRatio <= 0 || Float.isInfinite(maxRatio) || Float.isNaN(maxRatio)) {
            Log.e("bmp", "impossible, skipping fitCenter " + maxRatio);
            return bmp;
        }

        final int bmpH = bmp.getHeight();
        final int bmpW = bmp.getWidth();
        final float bmpRatio = bmpH / (float) bmpW;

        if (bmpRatio == maxRatio) {
            return bmp;
        } else if (bmpRatio < maxRatio) {
            int h = (int) (bmpW * maxRatio);
            return fitCenterToSizes(bmp, bmpW, h);
        } else {// bmpRatio > maxRatio  ||  isNaN
            int w = (int) (bmpH / maxRatio);
            return fitCenterToSizes(bmp, w, bmpH);
        }
    }

    /**
     * Places the bitmap on a new w x h canvas filled with black, without scaling; the offset is
     * half the spare space, so 100x50 into 100x100 gives y = 50/2 = 25. A bitmap larger than w or
     * h is returned as is, and null returns null. When the ratios differ only one offset is set, y
     * for a relatively wider bitmap and x otherwise, and the other stays 0; equal ratios set both.
     */
    public static Bitmap fitCenterToSizes(final Bitmap bmp,
                                          int w,
                                          int h) {
        if (bmp == null)
            return null;
        final int bmpW = bmp.getWidth();
        final int bmpH = bmp.getHeight();

        if (bmpW > w || bmpH > h) {
            Log.d("", "bmp can't fit: it is larger than new sizes");
            return bmp;
        }

        final float bmpR = bmpH / (float) bmpW;
        final float reqR = h / (float) w;
        float x = 0;
        float y = 0;
        final boolean addPaddingVertical = bmpR < reqR;
        if (addPaddingVertical) {
            int paddingV = h - bmpH;
            y = paddingV / 2f;
        } else if (bmpR > reqR) {
            int paddingH = w - bmpW;
            x = paddingH / 2f;
        } else {
            int paddingH = w - bmpW;
            x = paddingH / 2f;
            int paddingV = h - bmpH;
            y = paddingV / 2f;
        }

        Bitmap bitmap1 = Bitmap.createBitmap(w, h, bmp.getConfig());
        Canvas canvas = new Canvas(bitmap1);
        canvas.drawColor(0xff000000);
        canvas.drawBitmap(bmp, x, y, null);
        return bitmap1;
    }

    // Replaces each inner pixel by the average of its eight neighbours at the current distance,
    // halving the distance on every pass; the result is fully opaque.
    public static void gaussianFastBlur(final int w,
                                        final int h,
                                        int iteration,
                                        final int currentPixels[]) {

        // Expects currentPixels to hold w*h ARGB pixels in row-major order. Each pass skips a
        // border as wide as the current distance, so those edge pixels keep their values for that
        // pass. Results are written straight back into the array, so neighbours above and to the
        // left already hold this pass's averages when they are read. An iteration below 1 leaves
        // the array unchanged.
        while (iteration >= 1) {
            final int yLine = w * iteration;
            for (int i = iteration, n = h - iteration; i < n; i++) {
                final int rowInd = w * i;
                final int topRowInd = rowInd - yLine;
                final int bottomRowInd = rowInd + yLine;
                for (int j = iteration, m = w - iteration; j < m; j++) {
                    final int top = topRowInd + j;
                    final int topLeftColor = currentPixels[top - iteration];
                    final int topRightColor = currentPixels[top + iteration];
                    final int topColor = currentPixels[top];

                    final int bottom = bottomRowInd + j;
                    final int bottomLeftColor = currentPixels[bottom - iteration];
                    final int bottomRightColor = currentPixels[bottom + iteration];
                    final int bottomColor = currentPixels[bottom];

                    final int mask = rowInd + j;
                    final int leftColor = currentPixels[mask - iteration];
                    final int rightColor = currentPixels[mask + iteration];

                    // Each channel is summed in its own bit position and shifted right by 3 to
                    // divide by 8; the largest red sum, 8 * 0xff0000, still fits in an int. The
                    // shift moves stray low bits into the next channel's position, and the masks
                    // applied when packing the colour discard them.
                    final int r = (
                            (topLeftColor & 0xff0000) +
                                    (topRightColor & 0xff0000) +
                                    (topColor & 0xff0000) +
                                    (bottomLeftColor & 0xff0000) +
                                    (bottomRightColor & 0xff0000) +
                                    (bottomColor & 0xff0000) +
                                    (leftColor & 0xff0000) +
                                    (rightColor & 0xff0000)
                    ) >> 3;

                    final int g = (
                            (topLeftColor & 0xff00) +
                                    (topRightColor & 0xff00) +
                                    (topColor & 0xff00) +
                                    (bottomLeftColor & 0xff00) +
                                    (bottomRightColor & 0xff00) +
                                    (bottomColor & 0xff00) +
                                    (leftColor & 0xff00) +
                                    (rightColor & 0xff00)
                    ) >> 3;

                    final int b = (
                            (topLeftColor & 0xff) +
                                    (topRightColor & 0xff) +
                                    (topColor & 0xff) +
                                    (bottomLeftColor & 0xff) +
                                    (bottomRightColor & 0xff) +
                                    (bottomColor & 0xff) +
                                    (leftColor & 0xff) +
                                    (rightColor & 0xff)
                    ) >> 3;

                    final int color =
                            0xff000000 |
                                    (r & 0xff0000) |
                                    (g & 0xff00) |
                                    (b & 0xff);
                    currentPixels[mask] = color;
                }
            }
            // Halving ends the loop after distance 1; a start of 4 runs passes at 4, 2 and 1, and
            // an odd start such as 5 runs 5, 2 and 1.
            iteration = iteration >> 1;
        }
    }

    /**
     * Unlike drawableToBitmap, returns a BitmapDrawable's own bitmap even when it is immutable,
     * and renders into ARGB_8888, which keeps transparency. A ColorDrawable gets a fixed 2x2
     * bitmap. Any other drawable whose intrinsic width or height is not positive makes
     * createBitmap throw, and the catch turns that into null.
     */
    public static Bitmap getBitmapFromDrawable(final Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(COLOR_DRAWABLE_DIMENSION, COLOR_DRAWABLE_DIMENSION, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reports the memory allocated for the pixels, which can exceed what the current dimensions
     * need when a bitmap's memory has been reused.
     */
    public static int getBitmapSizeBytes(final Bitmap bmp) {
        return bmp.getAllocationByteCount();
    }


    /**
     * Mixes the object's identity hash with its generation id, which changes when the pixels are
     * modified, and the top-left pixel: key = 31 * (31 * pixel + generationId) + identityHash,
     * with int overflow wrapping. Since each input is a 32-bit value, distinct bitmaps can still
     * share a key.
     */
    public static int getBitmapUniqKey(final Bitmap bmp) {
        Assert.assertNotNull(bmp);
        if (bmp == null) return INVALID_KEY_NULL;
        if (bmp.isRecycled()) {
            Assert.fail(BitmapUtils.bmpTag(bmp));
            return INVALID_KEY_RECYCLED;
        }

        final int bmpIdentityHashCode = System.identityHashCode(bmp);

        final int generationId = bmp.getGenerationId();
        final int aPixel = bmp.getPixel(0, 0);
        final int bmpDataChecksum = 31 * aPixel + generationId;

        final int uniqKeyInDict = 31 * bmpDataChecksum + bmpIdentityHashCode;
        return uniqKeyInDict;
    }

    /**
     * Returns the bitmap only when it is non-null and exactly width x height; any mismatch or a
     * null input gives null.
     */
    public static Bitmap getIfSizesMatch(final Bitmap bitmapImg,
                                         int width,
                                         int height) {

        if (bitmapImg == null || bitmapImg.getWidth() != width || bitmapImg.getHeight() != height)
            return null;
        else
            return bitmapImg;
    }

    /**
     * Clears a new ARGB_8888 canvas to transparent and draws an opaque black rounded rectangle on
     * it as a mask. It then draws the source with SRC_IN, so source pixels survive only where the
     * mask is and the corners outside the radius stay transparent. pixels is the corner radius in
     * bitmap pixels.
     */
    public static Bitmap getRoundCornerBitmap(Bitmap bitmap, int pixels) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        final int color = 0xff000000;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return result;
    }

    /**
     * For a LayerDrawable, recolours the layer with the given id in place and then renders the
     * whole drawable. That layer must be a GradientDrawable or the cast throws; an unknown id
     * yields null and a NullPointerException. Any other drawable is rendered as it is and the
     * colours are ignored.
     */
    public static Bitmap gradientDrawableToBitmap(Drawable drawable, int startColor, int endColor, int gradientId) {
        if (drawable instanceof LayerDrawable) {
            GradientDrawable gradient = (GradientDrawable) ((LayerDrawable) drawable).findDrawableByLayerId(gradientId);
            gradient.setColors(new int[]{startColor, endColor});

            return BitmapUtils.drawableToBitmap(drawable);
        } else {
            return BitmapUtils.drawableToBitmap(drawable);
        }
    }

    /**
     * Height over width, so a bitmap 200 wide and 100 high gives 0.5; null or zero-width bitmaps
     * give 0.
     */
    public static float ratio(Bitmap bmp) {
        if (bmp != null && bmp.getWidth() != 0) {
            return bmp.getHeight() / (float) bmp.getWidth();
        }
        return 0;
    }

    /**
     * @param source
     * @param angle  - градусы
     * @return
     */
    public static Bitmap rotateBitmap(Bitmap source, int angle) {
        // createBitmap with a rotation matrix sizes the result to the rotated bounds, so 90
        // degrees swaps width and height; true turns on filtering while resampling.
        Matrix matrix = new Matrix();
        matrix.setRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Scales so that both sides fit inside maxImageSize while keeping the aspect ratio: 400x200
     * with a maximum of 100 gives ratio min(0.25, 0.5) = 0.25 and 100x50. Smaller images are
     * scaled up the same way, so 50x50 becomes 100x100. Math.ceil rounds each side up, so a
     * positive side never becomes 0.
     */
    public static Bitmap scaleDown(Bitmap realImage, int maxImageSize, boolean filter) {
        int w = realImage.getWidth();
        int h = realImage.getHeight();

        float ratio = Math.min(
                maxImageSize / (float) w,
                maxImageSize / (float) h);

        int width = (int) Math.ceil(ratio * w);
        int height = (int) Math.ceil(ratio * h);

        return Bitmap.createScaledBitmap(realImage, width,
                height, filter);
    }
}
