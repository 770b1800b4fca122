/*
 * Reports free space in KiB for external storage, for the data partition, or for whichever of the
 * two holds the installed package file, by multiplying StatFs available blocks by block size.
 */
package ru.valvonex.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class DiskUtils {
    public static final String TAG = "DiskUtils";

    /**
     * Compares against MEDIA_MOUNTED only, so a read-only mount counts as not mounted.
     */
    @Deprecated
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    @Deprecated
    public static long getAvailableExternalSize() throws Exception {
        // -1 signals storage that is not mounted, as distinct from zero free space.
        if (isExternalStorageMounted()) {
            final File path = Environment.getExternalStorageDirectory();
            final StatFs stat = new StatFs(path.getPath());
            final long blockSize = stat.getBlockSize();
            final long availableBlocks = stat.getAvailableBlocks();
            // Multiplying before dividing keeps full precision in long; e.g. 1000 blocks of 4096
            // bytes give 4000 KiB.
            return availableBlocks * blockSize / 1024;
        } else {
            return -1;
        }
    }


    @Deprecated
    public static long getAvailableInternalSize() throws Exception {
        final File path = Environment.getDataDirectory();
        final StatFs stat = new StatFs(path.getPath());
        final long blockSize = stat.getBlockSize();
        final long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize / 1024;
    }

    @Deprecated
    public static long getDbAvailableSpace(Context context) throws Exception {
        final long space;

        final ApplicationInfo ai = context.getApplicationInfo();
        // Path prefixes decide the volume: a package under /mnt/ or /sdcard/ is measured on
        // external storage, while e.g. /data/app/... takes the internal branch.
        if (ai.sourceDir.startsWith("/mnt/") || ai.sourceDir.startsWith("/sdcard/")) {
            space = getAvailableExternalSize();
        } else {
            space = getAvailableInternalSize();
        }
        return space;
    }
}
