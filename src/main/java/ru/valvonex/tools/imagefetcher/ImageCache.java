package ru.valvonex.tools.imagefetcher;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.NamedThreadFactory;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.DeviceUtils;

public final class ImageCache {
    /**
     * Scrap tiers are identified only by bitmap width. Any bitmap exactly 53 or 5 pixels wide is
     * routed to a scrap pool.
     */
    private static final int    BITMAP_WIDTH_SCRAP_HI  = 53;
    private static final int    BITMAP_WIDTH_SCRAP_LOW = 5;

    private static final boolean IS_DEBUG                = false;
    private static final String  SUFFIX_SCRAP_HI         = "_scrap_hi";
    private static final String  SUFFIX_SCRAP_LOW        = "_scrap_low";

    private static final Integer[] PRIORITY_POOL_SIZES           = {15000, 5000, 1000, 100, 10};
    private static final Integer[] PRIORITY_POOL_SIZES_SCRAP_HI  = {120, 80, 40, 20, 5};
    private static final Integer[] PRIORITY_POOL_SIZES_SCRAP_LOW = {150, 100, 50, 25, 5};

    /**
     * One entry from each array is taken through DeviceUtils.chooseByMemoryRank.
     */
    private static final int MAX_POOL_SIZE_INT                   = DeviceUtils.chooseByMemoryRank(PRIORITY_POOL_SIZES);
    private static final int MAX_POOL_SIZE_SCRAP_HI              = DeviceUtils.chooseByMemoryRank(PRIORITY_POOL_SIZES_SCRAP_HI);
    private static final int MAX_POOL_SIZE_SCRAP_LOW             = DeviceUtils.chooseByMemoryRank(PRIORITY_POOL_SIZES_SCRAP_LOW);

    private static final Object INSTANCE_LOCK = new Object();
    private static final float DEFAULT_MEM_CACHE_PERCENT = 0.1f;
    private static volatile ImageCache sInstance;
    private final BitmapCacheAndPool         mCachePool;
    private final BitmapCacheAndPool         mCachePoolScrapHi;
    private final BitmapCacheAndPool         mCachePoolScrapLow;
    private final BitmapFileCache            mFileCache;
    /**
     * Background scrap creation runs on a fixed pool of 5 threads.
     */
    private final ExecutorService mScrapsCreatorExecutor  = Executors.newFixedThreadPool(5, new NamedThreadFactory("scraps creator"));

    /**
     * Double-checked locking on a volatile field. Whichever overload runs first decides the
     * Context, and later arguments are ignored.
     */
    public static ImageCache getInstance() {
        if (sInstance == null) {
            synchronized (INSTANCE_LOCK) {
                if (sInstance == null) {
                    sInstance = new ImageCache(EventBus.getInst().getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * Загрузить изображения первой свежести. Предварительно
     * будут созданы грязи первой и второй свежести,
     * а также в кеш добавится нормальное изображение.
     *
     * @param url адрес.
     */
    public Bitmap loadFromFileCache(String url) {
        return loadFromFileCache(url, true);
    }

    /**
     * Метод для предварительного создания скрапов
     * @param url - адрес изображения
     */
    public void prefetchOrCreateScraps(String url) {
        // Runs on the caller's thread with no source bitmap, so the hi scrap may be decoded from
        // the original file on disk.
        prefetchOrCreateScrapsSync(url,null);
    }

    /**
     * Метод для создания нового экземпляра
     * @param context - контекст создания
     */
    public static ImageCache getInstance(Context context) {
        if (sInstance == null) {
            synchronized (INSTANCE_LOCK) {
                if (sInstance == null) {
                    sInstance = new ImageCache(context);
                }
            }
        }
        return sInstance;
    }

    private void prefetchOrCreateScraps(String url, Bitmap bitmap) {
        if (url == null) {
            return;
        }
        // Asynchronous variant used after a disk load. A null URL schedules nothing.
        mScrapsCreatorExecutor.submit(() ->{
            prefetchOrCreateScrapsSync(url, bitmap);
        });
    }

    /**
     * Загрузить изображения первой свежести. Предварительно
     * будут созданы грязи первой и второй свежести,
     * а также в кеш добавится нормальное изображение.
     *
     * @param url адрес.
     */
    public Bitmap loadFromFileCache(String url, boolean createScraps) {
        final Bitmap loadedBitmap = mFileCache.load(url);
        if (loadedBitmap != null) {
            // The usage tag is not released here, so the bitmap stays marked in use after return.
            notifyUsed(loadedBitmap, "in_apply_image_view_operation");
            addToMemCache(url, loadedBitmap);
            if (createScraps) {
                // The freshly loaded full image is passed in, so the hi scrap is scaled from
                // memory rather than decoded again.
                prefetchOrCreateScraps(url, loadedBitmap);
            }
        }
        return loadedBitmap;
    }

    /**
     * Конструктор - создает экземпляр
     *
     * @param context - контекст создания
     */
    private ImageCache(Context context) {
        mFileCache = new BitmapFileCache(context, "imgcache", this::endSaveToFileCache);

        // 10% of the maximum heap. For example, a 256 MB heap gives round(0.1 * 268435456) =
        // 26843546 for the main cache.
        final int cacheSize = Math.round(DEFAULT_MEM_CACHE_PERCENT * Runtime.getRuntime().maxMemory());
        mCachePool = new BitmapCacheAndPool(cacheSize, MAX_POOL_SIZE_INT);
        // Each scrap cache gets a third of the main budget, 8948515 in the 256 MB example.
        mCachePoolScrapHi = new BitmapCacheAndPool(cacheSize / 3, MAX_POOL_SIZE_SCRAP_HI);
        mCachePoolScrapLow = new BitmapCacheAndPool(cacheSize / 3, MAX_POOL_SIZE_SCRAP_LOW);
    }

    private void addToMemCache(String url, Bitmap bitmap) {
        if(url == null || bitmap == null) {
            return;
        }
        ImageCacheChecker.of(bitmap)
            .assertWidthNotEqual(BITMAP_WIDTH_SCRAP_HI)
            .assertWidthNotEqual(BITMAP_WIDTH_SCRAP_LOW);
        mCachePool.add(url, bitmap);
    }

    private void addToMemCacheScrapHi(String url, Bitmap bitmap) {
        if(url == null || bitmap == null) {
            return;
        }
        ImageCacheChecker.of(bitmap)
        .assertWidthEqual(BITMAP_WIDTH_SCRAP_HI);
        mCachePoolScrapHi.add(url, bitmap);
    }

    private void addToMemCacheScrapLow(String url, Bitmap bitmap) {
        if(url == null || bitmap == null) {
            return;
        }
        ImageCacheChecker.of(bitmap)
                .assertWidthEqual(BITMAP_WIDTH_SCRAP_LOW);
        mCachePoolScrapLow.add(url, bitmap);
    }

    private void assertNotCached(Bitmap bitmap) {
        ImageCacheChecker.of(bitmap)
            .assertNotCached(mCachePool)
            .assertNotCached(mCachePoolScrapHi)
            .assertNotCached(mCachePoolScrapLow)
        ;
    }

    private void beginSaveToFileCache(String url, Bitmap bitmap) {
        // This marks the bitmap in use for the disk write. endSaveToFileCache releases it with the
        // same tag when BitmapFileCache reports the write ended.
        notifyUsed(bitmap, "in_save_to_disk_operation");
        mFileCache.put(url, bitmap);
    }

    private void endSaveToFileCache(Bitmap bitmap) {
        notifyUnused(bitmap, "in_save_to_disk_operation");
    }

    private void freeBitmap(Bitmap bitmap) {
        if(mCachePool.contains(bitmap) || mCachePoolScrapHi.contains(bitmap) || mCachePoolScrapLow.contains(bitmap)) {
            assertNotCached(bitmap);
        }
    }

    /**
     * notifyUsed, notifyUnused and pollFromPool all route by this width, so a bitmap must keep the
     * width it had when cached. For example, width 53 goes to the hi scrap pool and 120 goes to
     * the main pool.
     */
    private BitmapCacheAndPool getBitmapCacheAndPool(int bitmapWidth) {
        return (bitmapWidth == BITMAP_WIDTH_SCRAP_HI)?mCachePoolScrapHi:
            (bitmapWidth == BITMAP_WIDTH_SCRAP_LOW?mCachePoolScrapLow:mCachePool)
        ;
    }

    /**
     * Проверяет наличие грязи второй свежести в кеше.
     * Пытается загрузить ее из файлового кеша.
     * Если не получилось, создает из оригинального изображения.
     *
     * @param url      Адрес изображения
     * @param rawImage оригинальное полноразмерное изображение.
     *                 Создается из обычного изображения, загруженного предварительно.
     */
    private void prefetchOrCreateLow(String url, Bitmap rawImage) {
        if (mCachePoolScrapLow.contains(url)) {
            return;
        }
        // At this point prefetchLow returning false means no low scrap exists on disk.
        if (prefetchLow(url)) {
            return;
        }
        if (rawImage == null) {
            return;
        }
        // The caller passes the hi scrap here, so the low scrap is scaled from 53 pixels down to
        // 5, not from the full image.
        final Bitmap smallImage = ImageUtils.scaleDownToWidth(rawImage, BITMAP_WIDTH_SCRAP_LOW);
        if (smallImage == null) {
            return;
        }
        // The scrap stays marked in use from scaling until it is cached, while the disk save holds
        // its own tag.
        notifyUsed(smallImage, "in_prefetch_low_operation");
        saveLow(url, smallImage);
        addToMemCacheScrapLow(url, smallImage);
        notifyUnused(smallImage, "in_prefetch_low_operation");
    }

    /**
     * Префетчит изображение первой свежести.
     * Вызывает prefetchOrCreateLow.
     *
     * @param url      Адрес изображения.
     * @param rawImage объект bitmap для создания скрапов
     */
    private void prefetchOrCreateScrapsSync(String url, Bitmap rawImage) {
        // Source order for the hi scrap: memory, then the "_scrap_hi" file, then scaling the given
        // bitmap or decoding the original file.
        Bitmap bitmap = mCachePoolScrapHi.getAndNotifyUsed(url, "in_prefetch_hi_operation");
        if (bitmap == null) {
            //если не нашли в кеше - грузим с диска
            bitmap = mFileCache.load(url + SUFFIX_SCRAP_HI);
            if(bitmap == null) {
                //если не получилось - прощитываем из переданного или (если он не передан из вне) - исходника с диска
                bitmap = rawImage == null
                         ? ImageUtils.loadBitmapScaledDown(url, mFileCache.getFilenameForKeyUrl(url), BITMAP_WIDTH_SCRAP_HI)
                    : ImageUtils.scaleDownToWidth(rawImage, BITMAP_WIDTH_SCRAP_HI);

                // Returning here without notifyUnused is balanced, since no usage was recorded on
                // this path.
                if (bitmap == null) {
                    //не получилось создать скрап - выходим
                    return;
                } else {
                    notifyUsed(bitmap, "in_prefetch_hi_operation");
                    //сохраняем новый скрап на диск
                    saveHi(url, bitmap);
                }
            } else {
                ImageCacheChecker.of(bitmap).assertWidthEqual(BITMAP_WIDTH_SCRAP_HI);
                notifyUsed(bitmap, "in_prefetch_hi_operation");
            }
            addToMemCacheScrapHi(url, bitmap);
        }

        // Every path reaching this point holds an "in_prefetch_hi_operation" usage, taken at 360,
        // 374 or 380, which is released below.
        prefetchOrCreateLow(url, bitmap);

        notifyUnused(bitmap, "in_prefetch_hi_operation");
    }

    private void saveHi(String url, Bitmap bitmap) {
        ImageCacheChecker.of(bitmap).assertWidthEqual(BITMAP_WIDTH_SCRAP_HI);
        // Scraps are stored on disk under the image URL plus a suffix, next to the full image.
        beginSaveToFileCache(url + SUFFIX_SCRAP_HI, bitmap);
    }

    private void saveLow(String url, Bitmap bitmap) {
        ImageCacheChecker.of(bitmap).assertWidthEqual(BITMAP_WIDTH_SCRAP_LOW);
        beginSaveToFileCache(url + SUFFIX_SCRAP_LOW, bitmap);
    }

    public void assertNotUsed(Bitmap bitmap, String usageTag) {
        Assert.assertTrue(false);
        if (bitmap != null) {
            getBitmapCacheAndPool(bitmap.getWidth()).assertNotUsed(bitmap, usageTag);
        }
    }

    public boolean assertUsed(Bitmap bitmap, String usageTag) {
        Assert.assertTrue(false);
        if (bitmap != null) {
            return getBitmapCacheAndPool(bitmap.getWidth()).assertUsed(bitmap, usageTag);
        }
        return false;
    }

    /**
     * Очищает карты кеша и грязей в памяти.
     */
    public void clearMemCache() {
        mCachePool.clear();
        mCachePoolScrapHi.clear();
        mCachePoolScrapLow.clear();
    }

    /**
     * Проверить наличие файла в файловом кеше.
     *
     * @param keyUrl адрес
     * @return true, если файл есть
     */
    public boolean existsInDiskCache(String keyUrl) {
        return mFileCache.existsInDiskCache(keyUrl);
    }

    /**
     * Функция возвращает имя файла для адреса картинки
     * @param keyUrl - полный адрес(вместе с тегом)
     * @return имя файла в оффлаин кэше
     */
    public String getFilenameForKeyUrl(String keyUrl) {
        return mFileCache.getFilenameForKeyUrl(keyUrl);
    }

    /**
     * Получить картинку из кеша.
     * @param url адрес изображения.
     * @return объект bitmap из кеша.
     */
    public Bitmap getFromMemCache(String url) {
        return mCachePool.getAndNotifyUsed(url, "in_apply_image_view_operation");
    }

    /**
     * @param url - адрес.
     * @return скрап из кеша в памяти: сначала первой свежести,
     * затем второй.
     */
    public Bitmap getHolderImage(String url) {
        // The sharper 53-pixel scrap is preferred. The result is null when neither scrap is in
        // memory.
        final Bitmap bitmapScrapHi = mCachePoolScrapHi.getAndNotifyUsed(url, "in_apply_image_view_operation");
        if(bitmapScrapHi != null) {
            return bitmapScrapHi;
        }
        return mCachePoolScrapLow.getAndNotifyUsed(url, "in_apply_image_view_operation");
    }

    @NonNull
    public Collection<String> getUsages(Bitmap bm) {
        Assert.assertTrue(false);
        if (bm != null) {
            return getBitmapCacheAndPool(bm.getWidth()).getUsages(bm);
        }else {
            return Collections.emptyList();
        }
    }

    /**
     * Проверить, хранится ли в памяти.
     *
     * @param keyUrl адрес.
     * @return true - есть.
     */
    public boolean isInMemBitmapCache(String keyUrl) {
        return mCachePool.contains(keyUrl);
    }

    /**
     * Функция вызывается в случае, если bitmap не удалось переиспользовать
     * @param bitmap - изображение, которое не удалось переиспользовать
     */
    public void notifyFailedToReuse(Bitmap bitmap) {
        freeBitmap(bitmap);
    }

    public void notifyUnused(Bitmap bitmap, String usageTag) {
        if (bitmap != null) {
            getBitmapCacheAndPool(bitmap.getWidth()).notifyUnused(bitmap, usageTag);
        }
    }

    public void notifyUsed(Bitmap bitmap, String usageTag) {
        if (bitmap != null) {
            getBitmapCacheAndPool(bitmap.getWidth()).notifyUsed(bitmap, usageTag);
        }
    }

    /**
     * The pool is chosen by the requested width, so a width of 53 or 5 draws from a scrap pool.
     */
    public Bitmap pollFromPool(int width, int height) {
        return getBitmapCacheAndPool(width).pollFromPool(width, height);
    }

    /**
     * Проверяет грязь на диске и копирует ее в память, если ее еще нет в памяти.
     *
     * @param url адрес.
     * @return true - если грязь была загружена с диска.
     */
    public boolean prefetchLow(String url) {
        // False here means already in memory, not a failure.
        if (mCachePoolScrapLow.contains(url)) {
            return false;
        }
        final Bitmap bitmap = mFileCache.load(url + SUFFIX_SCRAP_LOW);
        if (bitmap != null) {
            ImageCacheChecker.of(bitmap).assertWidthEqual(BITMAP_WIDTH_SCRAP_LOW);
            addToMemCacheScrapLow(url, bitmap);
            return true;
        }
        return false;
    }

    /**
     * Префетчит нормальное изображение для данного адреса.
     *
     * @param url адрес.
     */
    public void prefetchNormal(String url) {
        if (mCachePool.contains(url)) {
            return;
        }
        final Bitmap bitmap = mFileCache.load(url);
        if (bitmap != null) {
            addToMemCache(url, bitmap);
        }
    }

    /**
     * сохранить bitmap для данного урл в кеше
     *
     * @param keyUrl адрес
     * @param bitmap объект bitmap
     */
    public void putToCache(String keyUrl, Bitmap bitmap) {
        ImageCacheChecker.of(bitmap)
            .assertWidthNotEqual(BITMAP_WIDTH_SCRAP_LOW)
            .assertWidthNotEqual(BITMAP_WIDTH_SCRAP_HI)
            .assertNotNullBitmap()
            .assertNotNullKeyUrl(keyUrl)
        ;
        mCachePool.add(keyUrl, bitmap);
    }

    /**
     * Обновляет файловый кеш - если есть какие-то изменения в директории,
     * дисковый кеш обновляется
     */
    public void refreshFileCache() {
        this.mFileCache.refreshDiskCacheDir();
    }

    /**
     * Метод для настройки оффлайгн режима
     * @param offlineMode - активировать/деактивировать можно удалять
     *          (Если режим оффлайн, то удалять нельзя)
     */
    public void setOfflineMode(boolean offlineMode) {
        // In offline mode the file cache may not delete files.
        mFileCache.setCanDelete(!offlineMode);
    }

    public static final class ImageCacheChecker {
        private static final ImageCacheChecker EMPTY_IMAGE_CACHE_CHECKER =  new ImageCacheChecker(null);
        private final Bitmap mBitmap;

        private ImageCacheChecker(Bitmap bitmap) {
            this.mBitmap = bitmap;
        }

        public static ImageCacheChecker of(Bitmap bitmap) {
            return EMPTY_IMAGE_CACHE_CHECKER;
        }

        public ImageCacheChecker assertUsed() {
            return this;
        }

        public ImageCacheChecker assertNotNullBitmap() {
            return this;
        }

        public ImageCacheChecker assertNotNullKeyUrl(String keyUrl) {
            return this;
        }

        public String getBmpTag() {
            return "";
        }

        public ImageCacheChecker assertWidthEqual(int width) {
            return this;
        }

        public ImageCacheChecker assertWidthNotEqual(int width) {
            return this;
        }

        public ImageCacheChecker assertNotCached(BitmapCacheAndPool mCachePool) {
            return this;
        }
    }
}
