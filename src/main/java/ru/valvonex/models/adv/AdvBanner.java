/*
 * Holds one optional banner bitmap in a volatile field, so a bitmap set on one thread is seen by
 * readers on other threads.
 */
package ru.valvonex.models.adv;

import android.graphics.Bitmap;

public final class AdvBanner {
    public static final String BANNERS_CACHE_DIR = "banners";
    public static final int BANNER_QUALITY = 100;

    private volatile Bitmap mBanner = null;

    public Bitmap getBanner() {
        return mBanner;
    }

    public boolean hasValidBanner() {
        // Reading the field once means all four checks test the same bitmap, even if setBanner
        // swaps it meanwhile.
        final Bitmap banner = mBanner;
        return banner != null && !banner.isRecycled() && banner.getWidth() > 0 && banner.getHeight() > 0;
    }

    public void setBanner(Bitmap banner) {
        mBanner = banner;
    }
}
