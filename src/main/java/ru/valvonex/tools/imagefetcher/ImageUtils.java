/*
 * Decodes image files from disk into bitmaps, optionally downsampled to a target width, and scales
 * bitmaps to new sizes, reusing bitmaps from ImageCache's pool where it can. Decoding first reads
 * only the image bounds, then builds decode options whose inBitmap is a pooled or new bitmap of
 * the expected size. If decoding into that bitmap throws or yields null, the candidate is handed
 * back to the cache and the file is decoded again without reuse, from the reset stream or a
 * reopened file. Intermediate bitmaps are released through ImageCache.notifyUnused, and the
 * cache's url-to-file mapping also drives deleting and downloading image files.
 */
package ru.valvonex.tools.imagefetcher;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import ru.valvonex.utils.Assert;
import ru.valvonex.utils.BitmapUtils;
import ru.valvonex.utils.IoUtils;
import ru.valvonex.utils.Tracer;

public class ImageUtils {

    private static final boolean IS_DEBUG = false;

    /**
     * Shared defaults copied into each decode options object: 32-bit ARGB, mutable, no
     * subsampling. The field is public and mutable, so a change here affects every later decode
     * and every newly created bitmap.
     */
    public static BitmapFactory.Options sBitmapOptions = new BitmapFactory.Options();
    /**
     * Bitmap filtering and dithering smooth the result when scaleDown stretches a bitmap onto a
     * canvas.
     */
    public static Paint sAllPaint = new Paint();

    static {
        sBitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        sBitmapOptions.inMutable = true;
        sBitmapOptions.inSampleSize = 1;

        sAllPaint.setFilterBitmap(true);
        sAllPaint.setDither(true);
    }

    private static Bitmap createNewBitmap(int wantedWidth, int wantedHeight) {
        Assert.assertTrue(wantedWidth > 0);
        Assert.assertTrue(wantedHeight > 0);

        return Bitmap.createBitmap(wantedWidth, wantedHeight, sBitmapOptions.inPreferredConfig);
    }

    /**
     * A pooled bitmap of the requested size is cleared to transparent when it is mutable, so its
     * previous contents don't carry into the new image; with nothing in the pool a new bitmap is
     * created.
     */
    private static Bitmap getFromPoolOrCreate(int wantedWidth, int wantedHeight) {
        Assert.assertTrue(wantedWidth > 0);
        Assert.assertTrue(wantedHeight > 0);

        final ImageCache imageCache = ImageCache.getInstance();
        final Bitmap bitmap = imageCache.pollFromPool(wantedWidth, wantedHeight);
        if (null != bitmap) {
            if (bitmap.isMutable()) {
                bitmap.eraseColor(Color.TRANSPARENT);
            }
        } else {
            return createNewBitmap(wantedWidth, wantedHeight);
        }
        return bitmap;
    }

    /**
     * inJustDecodeBounds makes the decode read only the header into outWidth and outHeight without
     * allocating pixels. Any failure sets both to -1, which the options helpers treat as unknown
     * sizes, so no reuse bitmap is requested.
     */
    private static BitmapFactory.Options obtainBitmapSizes(String filename) {
        Assert.assertNotNull(filename);

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BufferedInputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(filename));
            BitmapFactory.decodeStream(inputStream, null, options);
        } catch (Throwable e) {
            e.printStackTrace();
            options.outWidth = -1;
            options.outHeight = -1;
        } finally {
            IoUtils.safelyClose(inputStream);
        }
        return options;
    }

    @Nullable
    public static Bitmap loadBitmapScaledDown(String loadingUrl, String filenameForLoading, int targetWidth) {
        Assert.assertNotNull(filenameForLoading);
        Assert.assertTrue(targetWidth > 0);

        Bitmap loadedImage = null;
        BufferedInputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(filenameForLoading));
            final BitmapFactory.Options options = obtainBitmapSizes(filenameForLoading);
            // Keeps the aspect ratio: a 1000x600 file with targetWidth 300 gives
            // ceil(300*600/1000) = 180.
            final int targetHeight = (int) Math.ceil((float) targetWidth * options.outHeight / options.outWidth);

            int scale = BitmapUtils.calculateInSampleSize(options, targetWidth, targetHeight);

            // The expected decoded size is the source size divided by the sample size, rounded up;
            // with a scale of 2 the 1000x600 file becomes 500x300, and a pooled bitmap of that
            // size is requested as inBitmap.
            options.outWidth = (int) Math.ceil(options.outWidth / (float) scale);
            options.outHeight = (int) Math.ceil(options.outHeight / (float) scale);
            options.inSampleSize = scale;

            loadedImage = decodeSampledBitmapFromStream(loadingUrl, filenameForLoading, inputStream, obtainCachedOptions(options));
            // Subsampling gives only whole-number reductions, so the decoded width rarely equals
            // the target; the result is then stretched to 300x180 in the example above and the
            // intermediate bitmap is released.
            if (null != loadedImage && loadedImage.getWidth() != targetWidth) {
                final Bitmap bitmap = scaleDown(loadedImage, targetWidth, targetHeight);
                ImageCache.getInstance().notifyUnused(loadedImage, "after loaded scaled down");
                loadedImage = bitmap;
            }
        } catch (Throwable e) {
            // Any failure, including running out of memory, yields null.
            e.printStackTrace();
            loadedImage = null;
        } finally {
            IoUtils.safelyClose(inputStream);
        }
        return loadedImage;
    }

    @NonNull
    private static BitmapFactory.Options createOptionsAndCopyParams(BitmapFactory.Options srcOptions) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = sBitmapOptions.inPreferredConfig;
        options.inMutable = sBitmapOptions.inMutable;
        options.inSampleSize = null == srcOptions ? 1 : srcOptions.inSampleSize;

        if (null != srcOptions && srcOptions.outHeight > 0 && srcOptions.outWidth > 0) {
            options.outWidth = srcOptions.outWidth;
            options.outHeight = srcOptions.outHeight;
        }

        return options;
    }

    @NonNull
    private static BitmapFactory.Options obtainCachedOptions(BitmapFactory.Options srcOptions) {
        final BitmapFactory.Options options = createOptionsAndCopyParams(srcOptions);

        if (null != srcOptions && srcOptions.outHeight > 0 && srcOptions.outWidth > 0) {
            options.inBitmap = getFromPoolOrCreate(srcOptions.outWidth, srcOptions.outHeight);
        }

        return options;
    }

    /**
     * Full-size decode; the bounds read first decide the size of the reuse bitmap. Running out of
     * memory clears the memory cache and, like any other failure, returns null.
     */
    public static Bitmap loadBitmap(String filename) {
        Assert.assertNotNull(filename);

        BufferedInputStream bufferedInputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(new FileInputStream(filename));
            final BitmapFactory.Options options = obtainBitmapSizes(filename);

            return decodeSampledBitmapFromStream("", filename, bufferedInputStream, obtainCachedOptions(options));
        } catch (OutOfMemoryError e) {
            ImageCache.getInstance().clearMemCache();
            Log.e("image_cache", "OOM raised, clearing cache...");
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            IoUtils.safelyClose(bufferedInputStream);
        }
        return null;
    }

    @Nullable
    private static Bitmap decodeSampledBitmapFromStream(String loadingUrl, String filenameForLoading, final InputStream inputStream, final BitmapFactory.Options options) throws IOException {
        Assert.assertNotNull(inputStream);
        Assert.assertNotNull(options);

        Bitmap loadedImage = null;

        try {
            // Captured before decoding so the log and the size check below use the values the
            // decode was asked for.
            final int wantedWidth = options.outWidth;
            final int wantedHeight = options.outHeight;
            final Bitmap reuseCandidate = options.inBitmap;

            try {
                // Mutability follows the reuse candidate: false with no candidate or with a
                // HARDWARE one, which cannot be mutable.
                options.inMutable = isMutableAllowed(reuseCandidate);

                loadedImage = BitmapFactory.decodeStream(inputStream, null, options);
            } catch (Throwable e) {
                Tracer.logCallStack("\n" + BitmapUtils.bmpTag(reuseCandidate), "\n", "", "\n" + options.inSampleSize,
                        "\n outW=" + wantedWidth, "\n outH=" + wantedHeight, "\n" + loadingUrl);
                e.printStackTrace();
            }
            // A decode into the reused bitmap that threw or returned null is retried without
            // reuse.
            if (null == loadedImage) {
                loadedImage = decodeBitmapWithoutReuse(filenameForLoading, inputStream, options);
            }
            if (null != loadedImage && wantedWidth > 0 && wantedHeight > 0) {
                // Allows a difference of one pixel from the expected size for rounding; a
                // difference of 2 or more is reported through Assert.fail.
                if (Math.abs(loadedImage.getWidth() - wantedWidth) >= 2) {
                    Assert.fail(BitmapUtils.bmpTag(loadedImage));
                }
                if (Math.abs(loadedImage.getHeight() - wantedHeight) >= 2) {
                    Assert.fail(BitmapUtils.bmpTag(loadedImage));
                }
            }
        } catch (Throwable e) {
            // Last resort after anything thrown above: one more decode without reuse; running out
            // of memory here clears the memory cache and leaves the result null.
            e.printStackTrace();
            try {
                loadedImage = decodeBitmapWithoutReuse(filenameForLoading, inputStream, options);
            } catch (OutOfMemoryError error) {
                ImageCache.getInstance().clearMemCache();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } finally {
            IoUtils.safelyClose(inputStream);
        }
        return loadedImage;
    }

    @Nullable
    private static Bitmap decodeBitmapWithoutReuse(String filenameForLoading, final InputStream inputStream, final BitmapFactory.Options options) {
        Assert.assertNotNull(inputStream);
        Assert.assertNotNull(options);

        if (null != options.inBitmap) {
            ImageCache.getInstance().notifyFailedToReuse(options.inBitmap);
            options.inBitmap = null;
        }
        // Rewinds the same stream when IoUtils.tryResetStream succeeds; otherwise the stream is
        // closed and the file is opened again from the start.
        if (IoUtils.tryResetStream(inputStream)) {
            return BitmapFactory.decodeStream(inputStream, null, createOptionsAndCopyParams(options));
        } else {
            IoUtils.safelyClose(inputStream);
            return decodeWithoutReuseAndReset(filenameForLoading, options);
        }
    }

    @Nullable
    private static Bitmap decodeWithoutReuseAndReset(String filenameForLoading, BitmapFactory.Options options) {
        BufferedInputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(filenameForLoading));
            return BitmapFactory.decodeStream(inputStream, null, createOptionsAndCopyParams(options));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            IoUtils.safelyClose(inputStream);
        }
    }

    /**
     * Hardware bitmaps exist from Android O and are immutable; on older versions any candidate
     * allows a mutable decode.
     */
    private static boolean isMutableAllowed(Bitmap reuseCandidate) {
        if (null == reuseCandidate) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return reuseCandidate.getConfig() != Bitmap.Config.HARDWARE;
        } else {
            return true;
        }
    }

    /**
     * Stretches the whole source onto a pooled or new bitmap of the target size and leaves the
     * source to the caller. With a non-positive dimension the source itself is returned, so the
     * result may be the same object as the input.
     */
    public static Bitmap scaleDown(@NonNull Bitmap srcBitmap, int targetWidth, int targetHeight) {
        if (targetWidth > 0 && targetHeight > 0) {
            final Bitmap dest = getFromPoolOrCreate(targetWidth, targetHeight);
            final Canvas canvas = new Canvas(dest);
            canvas.drawBitmap(srcBitmap, null, new RectF(0, 0, targetWidth, targetHeight), sAllPaint);
            return dest;
        } else {
            return srcBitmap;
        }
    }

    public static Bitmap scaleDownToWidth(Bitmap srcBitmap, int targetWidth) {
        Assert.assertNotNull(srcBitmap);
        Assert.assertTrue(targetWidth > 0);

        // Height follows the source aspect ratio, rounded up: 400x300 scaled to width 200 gives
        // ceil(0.75*200) = 150.
        final int height = (int) Math.ceil((srcBitmap.getHeight() / (float) srcBitmap.getWidth()) * targetWidth);
        return scaleDown(srcBitmap, targetWidth, height);
    }

    public static void removeBitmapFromSd(String url) {
        // The file path comes from the cache's url mapping; neither the result of delete nor any
        // thrown error reaches the caller.
        final String filename = ImageCache.getInstance().getFilenameForKeyUrl(url);
        try {
            new File(filename).delete();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static boolean downloadBitmapToSd(String url) {
        // Saves the download to the same cached file path that removeBitmapFromSd deletes,
        // returning whether the download succeeded.
        return IoUtils.downloadFile(url, ImageCache.getInstance().getFilenameForKeyUrl(url));
    }
}
