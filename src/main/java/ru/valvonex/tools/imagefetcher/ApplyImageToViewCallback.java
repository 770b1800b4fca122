/*
 * Delivers a fetched image into one ImageView. It gives the fetcher a cache key built from the
 * target size and blur, decides whether a bitmap needs scaling or blurring, and applies holder and
 * final bitmaps on the main thread. Each instance takes a unique integer tag from a shared
 * counter, and setUrl puts that tag on the view. The callback treats itself as cancelled once the
 * view carries a different tag or already shows this URL. Displayed bitmaps are reported to
 * ImageCache through notifyUsed/notifyUnused, and a view's previous bitmap is reported unused when
 * it is replaced.
 */
package ru.valvonex.tools.imagefetcher;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import ru.valvonex.tools.R;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.BitmapUtils;
import ru.valvonex.utils.ThreadUtils;
import ru.valvonex.utils.Tracer;
import ru.valvonex.utils.ViewUtils;

public class ApplyImageToViewCallback extends ImageProcessorCallback {
    private static final long FADE_IN_DURATION = 250;
    private final static int TAGS_COUNTER_START = 1000;
    private static final int ANIMATION_START_THRESHOLD_MILLIS = 30;
    /**
     * Shared by all instances. Tags are issued from 1001 upward, so isInUse counts integers in
     * (1000, current value] as request tags issued by this class.
     */
    private static final AtomicInteger TAGS_COUNTER = new AtomicInteger(TAGS_COUNTER_START);
    /**
     * A final apply replaces the integer tag with one of these strings: stopped when a bitmap was
     * set, cleared when the view was emptied.
     */
    private static final String USAGE_TAG_STOPPED = "stopped";
    private static final String USAGE_TAG_CLEARED = "cleared";

    private static final int RETRY_COUNT = 3;

    /**
     * Порог изменения размеров, при котором есть смысл скалировать
     */
    private static final int SIZE_THRESHOLD = 200;
    private static final Handler MAIN_THREAD_HANDLER = ThreadUtils.getMainThreadHandler();
    /**
     * Compared with the apply time to decide whether the fade-in is worth running.
     */
    private final long mRequestTimeMillis;
    private ImageView mImageView;
    private int mWidth;
    private int mHeight;

    /**
     * Base delay. The real delay is random in [d, 2d), so 100 gives 100 to 199 ms.
     */
    private int mApplyDelayMillis = 0;
    private int mBlurRadius;
    private boolean mAnimationEnabled = true;
    private boolean mCanUseMemCache = true;
    /**
     * A visible holder suppresses the fade-in of the final bitmap.
     */
    private boolean mIsHolderApplied = false;
    private int mDefaultDrawableResId;

    private String mCacheKey;
    /**
     * onLoadFailed returns true on the first two failures and false from the third one on.
     */
    private int mRetryCount = RETRY_COUNT;
    private final Object mTag = TAGS_COUNTER.incrementAndGet();
    public ApplyImageToViewCallback(ImageView imageView) {
        mImageView = imageView;
        mRequestTimeMillis = System.currentTimeMillis();
    }

    /**
     * Resource id used as the tag key that stores the last URL fully applied to the view.
     */
    private static int getAppliedUrlTagId() {
        return R.integer.applied_image_url_id;
    }

    /**
     * Runs on the main thread. If not cancelled, a null bitmap falls back to the default resource
     * when one is set, and onImageApplied is still called. A fade runs only when the view had no
     * drawable, animation is on, the bitmap was actually set, it did not come from cache, no
     * holder is shown, and the request took over 30 ms. The bitmap is reported unused even when
     * the apply is cancelled.
     */
    private void applyBitmap(Bitmap bitmap, boolean cached) {
        assertIsUsed(bitmap);
        final ImageView imageView = mImageView;
        if (!isCancelled() && imageView != null) {
            if (bitmap != null) {
                // This must be read before recycleAndApply replaces the drawable.
                final boolean animate = imageView.getDrawable() == null;
                final boolean applied = recycleAndApply(imageView, bitmap, true, getUrl());

                final long currentTimeMillis = System.currentTimeMillis();
                final long requestDoneDurationMillis = currentTimeMillis - mRequestTimeMillis;
                if (animate && mAnimationEnabled && applied && !cached && !mIsHolderApplied
                        && requestDoneDurationMillis > ANIMATION_START_THRESHOLD_MILLIS) {
                    ViewUtils.fadeIn(imageView, FADE_IN_DURATION);
                }
            } else if (mDefaultDrawableResId != 0) {
                imageView.setImageResource(mDefaultDrawableResId);
            }
            onImageApplied(cached, false);
        }
        if (bitmap != null) {
            //unused вызываем только в конце
            ImageCache.getInstance().notifyUnused(bitmap, "in_apply_image_view_operation");
        }
        // Dropping the view makes every later isCancelled call return true.
        mImageView = null;
    }

    /**
     * The holder goes through with isReal false, so the view keeps this callback's tag and
     * applied-URL tag. That keeps the request live for the final bitmap.
     */
    private void applyHolderBitmapSync(Bitmap holderBitmap) {
        if (!isCancelled()) {
            final ImageView imageView = mImageView;
            if (imageView != null) {
                //нужно проверить mImageView, потому что он мог быть обнулён при переходе на главный тред
                recycleAndApply(imageView, holderBitmap, false, getUrl());
                mIsHolderApplied = holderBitmap != null;
                if (holderBitmap != null) {
                    //произошла установка holder bitmap и задача не была отменена
                    onImageApplied(true, true);
                }
            }
        }
        //unused вызываем только в конце
        if (holderBitmap != null) {
            assertIsUsed(holderBitmap);

            ImageCache.getInstance().notifyUnused(holderBitmap, "in_apply_image_view_operation");
        }
    }

    private static void assertIsUsed(Bitmap holderBitmap) {
        final ImageCache.ImageCacheChecker checker = ImageCache.ImageCacheChecker.of(holderBitmap);
        checker.assertUsed();
    }

    /**
     * Marks each view as cleared, removes its drawable and reports its old bitmap unused. After
     * this, isInUse returns false for these views.
     */
    public static void clearBitmapAndRecycle(ImageView... imageViewList) {
        for (ImageView imageView : imageViewList) {
            recycleAndApply(imageView, null, true, null);
        }
    }

    private long getApplyDelayMillis() {
        return mApplyDelayMillis == 0 ? 0 : mApplyDelayMillis + new Random().nextInt(mApplyDelayMillis);
    }

    private static String getImageViewTag(ImageView imageView) {
        // Identifies the view to ImageCache usage tracking by identity hash and view id.
        return "in_image_view_" + System.identityHashCode(imageView) + "-id-" + imageView.getId();
    }

    /**
     * A size is taken only when both sides are positive; otherwise the previous size and key
     * remain. Examples: 300x200 with blur 5 gives 300x200_blr_5, and no size with blur 5 gives
     * blr_5.
     */
    private void initSizes(int width, int height) {
        if (width > 0 && height > 0) {
            mWidth = width;
            mHeight = height;
            mCacheKey = width + "x" + height;
        }
        if (mBlurRadius > 0) {
            final String key = "blr_" + mBlurRadius;
            mCacheKey = mCacheKey != null ? mCacheKey + "_" + key : key;
        }
    }

    private boolean isAlreadyApplied(ImageView imageView) {
        final String url = getUrl();
        return url != null && url.equals(imageView.getTag(getAppliedUrlTagId()));
    }

    /**
     * True for a request tag still inside the issued range, or for stopped. cleared, null and any
     * other tag give false.
     */
    public static boolean isInUse(ImageView imageView) {
        if (imageView == null) return false;

        final Object imageViewTag = imageView.getTag();
        if (imageViewTag instanceof Integer) {
            final Integer tag = (Integer) imageViewTag;
            if ((TAGS_COUNTER_START < tag && tag <= TAGS_COUNTER.get())) {
                return true;
            }
        }
        if (imageViewTag instanceof String) {
            return USAGE_TAG_STOPPED.equals(imageViewTag);
        }
        return false;
    }

    private void applyHolderBitmapLater(Bitmap holderBitmap) {
        applyHolderBitmapSync(holderBitmap);
    }

    /**
     * True when no target size is set, or when the target is within 200 px of the bitmap on either
     * side. Target 800x600 on a 1000x700 bitmap gives true (600 >= 500). Target 400x300 on the
     * same bitmap gives false, so it gets scaled.
     */
    private boolean notNeedScaleDown(@NonNull Bitmap bitmap) {
        return mWidth <= 0
                || mHeight <= 0
                || mWidth >= bitmap.getWidth() - SIZE_THRESHOLD
                || mHeight >= bitmap.getHeight() - SIZE_THRESHOLD;
    }

    /**
     * isReal marks a final apply and updates both view tags. Returns true only if the view's
     * drawable was replaced. A non-null bitmap already shown, a null over an empty view, or a
     * recycled bitmap leaves the view unchanged.
     */
    private static boolean recycleAndApply(ImageView imageView, Bitmap bitmap, boolean isReal, String url) {
        boolean applied = false;
        if (imageView == null) {
            Tracer.logCallStack("call recycle bitmap on null imageview");
            return false;
        }

        if (isReal) {
            imageView.setTag(bitmap == null ? USAGE_TAG_CLEARED : USAGE_TAG_STOPPED);
            imageView.setTag(getAppliedUrlTagId(), bitmap == null ? USAGE_TAG_CLEARED : url);
        }
        final Drawable drawable = imageView.getDrawable();
        final Bitmap old = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        if (bitmap != old || bitmap == null) {
            final boolean alreadyRecycled = bitmap != null && bitmap.isRecycled();
            if (alreadyRecycled) {
                Assert.assertFalse(BitmapUtils.bmpTag(bitmap), alreadyRecycled);
            }
            UsagesAfterThreadChangedAsserter.assertUsedBeforeThreadChanged(bitmap);

            boolean createNullApplyTask = bitmap == null && old == null;
            final ImageCache imageCache = ImageCache.getInstance();
            if (!alreadyRecycled && !createNullApplyTask) {
                imageCache.notifyUsed(bitmap, getImageViewTag(imageView));
                applied = true;
                imageView.setImageDrawable(bitmap != null ? new BitmapDrawable(imageView.getResources(), bitmap) : null);
            }
            // The old bitmap is released here whether or not the new one was set.
            if (old != null && !old.isRecycled()) {
                imageCache.notifyUnused(old, getImageViewTag(imageView));
            }
        }
        return applied;
    }

    @Override
    public boolean canPutMemCache() {
        return mCanUseMemCache;
    }

    @Override
    public boolean isBitmapReady(@NonNull Bitmap bitmap) {
        // A bitmap can be used as it is only when no blur is wanted and no scaling is needed.
        return mBlurRadius <= 0 && notNeedScaleDown(bitmap);
    }

    @Override
    public boolean isCancelled() {
        final ImageView imageView = mImageView;
        // Cancellation covers three cases: the view was released, another callback's setUrl or a
        // final apply replaced the tag, or the view already shows this URL. Nulling the view makes
        // the result stick.
        final boolean cancelled = imageView == null || !mTag.equals(imageView.getTag()) || isAlreadyApplied(imageView);
        if (cancelled) {
            mImageView = null;
        }
        return cancelled;
    }

    @Override
    public void onApplyHolderBitmap(Bitmap bitmap) {
        // On the main thread the holder is applied at once; otherwise it is posted with the random
        // delay.
        if (ThreadUtils.isOnMainThread()) {
            applyHolderBitmapSync(bitmap);
        } else {
            MAIN_THREAD_HANDLER.postDelayed(() -> applyHolderBitmapLater(bitmap), getApplyDelayMillis());
        }
    }

    /**
     * Коллбэк завершения применения изображения
     * @param imageFromCache был ли применён кэш
     * @param isHolder       было ли применение изображения типа Holder
     */
    public void onImageApplied(boolean imageFromCache, boolean isHolder) {
        // будет вызваться из основного потока
        // для переопределения при наследовании
    }

    @Override
    public boolean onLoadFailed() {
        Tracer.logCallStack("failed to load url " + mRetryCount + " " + getUrl());
        return --mRetryCount > 0;
    }

    @Override
    public void onTaskFinished(Bitmap bitmap, String cacheKey, boolean cached) {
        // Off the main thread, the usage check taken before posting is checked again inside the
        // posted runnable, before the apply.
        assertIsUsed(bitmap);
        if (ThreadUtils.isOnMainThread()) {
            applyBitmap(bitmap, cached);
        } else {
            final UsagesAfterThreadChangedAsserter.CheckPreconditions checkPreconditions = UsagesAfterThreadChangedAsserter
                    .assertUsedBeforeThreadChanged(bitmap);

            MAIN_THREAD_HANDLER.postDelayed(() -> {
                checkPreconditions.assertUsedAfterThreadChanged();

                applyBitmap(bitmap, cached);
            }, getApplyDelayMillis());
        }
    }

    @Override
    @NonNull
    public Bitmap processImage(@NonNull Bitmap bitmap) {
        Bitmap out = null;
        final View imageView = mImageView;
        if (bitmap != null && imageView != null) {
            final int w = mWidth;
            // The height keeps the bitmap's aspect ratio at the target width: 1000x500 scaled to
            // width 300 gives 150.
            final int h = (int) ((float) bitmap.getHeight() / bitmap.getWidth() * w);

            // When blurring and no scale-down is needed, the original is blurred at full size.
            out = mBlurRadius > 0 && notNeedScaleDown(bitmap)
                    ? bitmap
                    : ImageUtils.scaleDown(bitmap, w, h);
            if (mBlurRadius > 0) {
                out = BitmapUtils.blurBitmap(imageView.getContext(), out, mBlurRadius);
            }
        }
        return out;
    }

    @Override
    public String provideCacheKey() {
        // The key is built lazily. It falls back to the view's current width and height, and if
        // the view is not laid out yet the key stays null unless a blur is set.
        if (mCacheKey == null) {
            if (mWidth > 0 && mHeight > 0) {
                initSizes(mWidth, mHeight);
            } else {
                View imageView = mImageView;
                if (imageView != null) {
                    try {
                        initSizes(imageView.getWidth(), imageView.getHeight());
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }

        return mCacheKey;
    }
    public void setAnimationEnabled(boolean animationEnabled) {
        mAnimationEnabled = animationEnabled;
    }

    /**
     * Установка задержки перед применением изображения
     * @param applyDelayMillis задержка перед применением изображения в миллисекундах
     * @return this
     */
    public ApplyImageToViewCallback setApplyDelayMillis(int applyDelayMillis) {
        Assert.assertTrue(applyDelayMillis >= 0);
        mApplyDelayMillis = applyDelayMillis;
        return this;
    }

    /**
     * Rebuilds the cache key from the current size so that it includes the blur suffix.
     */
    public void setBlurRadius(int radius) {
        mBlurRadius = radius;
        initSizes(mWidth, mHeight);
    }

    public void setCanUseMemCache(boolean canUseMemCache) {
        mCanUseMemCache = canUseMemCache;
    }

    public void setDefaultDrawableResId(int defaultDrawableResId) {
        mDefaultDrawableResId = defaultDrawableResId;
    }

    public void setSizes(int width, int height) {
        initSizes(width, height);
    }

    @Override
    public void setUrl(String url) {
        // Puts this callback's tag on the view, so an earlier callback on the same view now
        // reports cancelled.
        super.setUrl(url);
        final View imageView = mImageView;
        if (imageView != null) {
            imageView.setTag(mTag);
        }
    }
}
