/*
 * Static queries about the running device: screen orientation and size, font scale, model string,
 * media decoder capabilities, speech recognizer presence and the text of /proc/cpuinfo. Two ranks
 * feed device tiering. The memory rank runs from 0 to 4 and comes from the JVM heap limit. The CPU
 * rank runs from 0 to 3 and comes from sInitTimeMs, a shared public timing value that other code
 * must assign before the CPU rank means anything. getDeviceRank adds both ranks, and
 * chooseByMemoryRank uses the memory rank to pick one of five values.
 */
package ru.valvonex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Range;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Silences warnings for deprecated display APIs used below, such as
 * WindowManager.getDefaultDisplay and Display.getMetrics.
 */
@SuppressWarnings("deprecation")
public final class DeviceUtils {

    /**
     * Recognition service name that isSpeechRecognizerAvailable treats as no recognizer, even
     * though the setting is non-empty.
     */
    private static final String HUAWEI_FAKE_SERVICE = "com.huawei.vassistant/com.huawei.ziri.service.FakeRecognitionService";
    /**
     * Highest memory rank, so chooseByMemoryRank needs an array of MEMORY_RANK_MAX + 1 = 5 values,
     * one per rank.
     */
    private static final int MEMORY_RANK_MAX = 4;
    /**
     * Heap limit in whole MiB, fixed at class load; integer division truncates, e.g. 536870912
     * bytes gives 512.
     */
    public static final long JVM_MAX_MEMORY_MB = Runtime.getRuntime().maxMemory() / 1024L / 1024;

    /**
     * The isLand overloads chain View to Context to Resources to Configuration, so only the
     * Configuration form reads the orientation; each asserts its argument is non-null first.
     */
    public static boolean isLand(Context context) {
        Assert.assertNotNull("context == null : 4028818A5516BD21015524B98CA90019", context);
        return isLand(context.getResources());
    }

    public static boolean isLand(Configuration configuration) {
        Assert.assertNotNull(configuration);
        return Configuration.ORIENTATION_LANDSCAPE == configuration.orientation;
    }

    public static boolean isLand(Resources resources) {
        Assert.assertNotNull("resources == null : 4028818A5516BD21015516D3E4D00016", resources);
        return isLand(resources.getConfiguration());
    }

    public static boolean isLand(View view) {
        Assert.assertNotNull("view == null : 4028818A5516BD21015524B98CA90019", view);
        return isLand(view.getContext());
    }

    /**
     * Returns values[rank], so index 0 should hold the value for the most heap and index 4 the
     * value for the least.
     */
    public static <T> T chooseByMemoryRank(T[] values) {
        T result = null;
        final int memoryRank;

        final int arrSize = ArrayUtils.getLength(values);
        final int countOfRanks = MEMORY_RANK_MAX + 1;
        // With a wrong-sized array, if Assert.fail returns, the first element is used instead of
        // indexing by rank.
        if (arrSize != countOfRanks) {
            final String message = "Please use valid array for memory rank,\n" +
                    "arrSize=" + arrSize + "\n" +
                    "ranks=" + countOfRanks;
            Assert.fail(message);
            memoryRank = 0;
        } else {
            memoryRank = deviceMemoryRank();
        }

        result = ArrayUtils.get(values, memoryRank);

        return result;
    }

    public static int deviceCpuRank() {
        // -1 is the initial value of sInitTimeMs, read here as not measured, and maps to rank 0.
        if (sInitTimeMs == -1) {
            return 0;
        }

        // Order matters because the ranges overlap: below 100 gives 0, 100 to 199 gives 1, above
        // 400 gives 3, and 200 to 400 falls through to 2; e.g. 300 ms fails all three checks and
        // returns 2.
        if (isSuperFastDevice()) {
            return 0;

        } else if (isFastDevice()) {
            return 1;

        } else if (isSlowDevice()) {
            return 3;

        } else {
            return 2;
        }
    }

    public static int deviceMemoryRank() {
        int result;
        // Thresholds are strict, so exactly 512 MiB is rank 2, not 1; e.g. 384 gives 2, and 128 or
        // less gives 4.
        if (JVM_MAX_MEMORY_MB > 1024) {
            result = 0;
        } else if (JVM_MAX_MEMORY_MB > 512) {
            result = 1;
        } else if (JVM_MAX_MEMORY_MB > 256) {
            result = 2;
        } else if (JVM_MAX_MEMORY_MB > 128) {
            result = 3;
        } else {
            result = MEMORY_RANK_MAX;
        }
        return result;
    }

    /**
     * Reports how many AVC decoder instances the platform says can run at once, or -1 when no
     * decoder can be created or it reports no AVC capabilities.
     */
    public static int getCodecMaxSupportedInstances() {
        MediaCodec codec = null;
        int maxInstances = -1;
        try {
            codec = MediaCodec.createDecoderByType("video/avc");
            MediaCodecInfo info = codec.getCodecInfo();
            MediaCodecInfo.CodecCapabilities capabilities = info.getCapabilitiesForType("video/avc");
            if (capabilities != null)
                maxInstances = capabilities.getMaxSupportedInstances();
        } catch (Exception e) {
            Assert.nonFatal(e);
        } finally {
            // The codec is created only to read its info, so it is released on every path,
            // including after an exception.
            if (codec != null) {
                codec.release();
            }
        }
        return maxInstances;
    }

    public static Display getDefaultDisplay(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    public static float getDeviceFontScale(Resources resources) {
        Assert.assertNotNull("resources == null : 4028818A5516BD21015516D68FBC0018", resources);
        return resources.getConfiguration().fontScale;
    }

    public static String getDeviceModel() {
        return BrandModelProvider.getManufacturer() + '_' + BrandModelProvider.getModel();
    }

    /**
     * Sums ranks 0 to 4 and 0 to 3 into 0 to 7, where lower means more heap and a smaller
     * sInitTimeMs.
     */
    public static int getDeviceRank() {
        return deviceMemoryRank() + deviceCpuRank();
    }

    private static DisplayMetrics getDisplayMetrics(Activity activity) {
        final DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     * getRealSize includes the areas taken by system bars, unlike getScreenWidth, which reads the
     * application display metrics.
     */
    public static Point getDisplaySize(Context context) {
        final Display display = getDefaultDisplay(context);
        final Point point = new Point();
        display.getRealSize(point);
        return point;
    }

    public static int getScreenWidth(Activity activity) {
        return getDisplayMetrics(activity).widthPixels;
    }

    /**
     * Computes a size that keeps the video aspect ratio and covers deviceSize: one side equals the
     * device side and the other meets or exceeds it. Returns (0, 0) when width or height metadata
     * is missing.
     */
    public static Point getVideoViewSize(String path, Point deviceSize) {
        final MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        final Point videoViewSize = new Point();
        try {
            // An empty header map selects the two-argument setDataSource form, which accepts
            // network URLs as well as paths.
            Map<String, String> httpHeaders = new HashMap<>();
            retriever.setDataSource(path, httpHeaders);
            final String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            final String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (width != null && height != null) {
                final float videoRatio = (float) Integer.valueOf(width) / Integer.valueOf(height);
                // If the device is wider than the video, width is matched and height overflows.
                // E.g. device 1080x1920 (0.5625) and video 1920x1080 (1.778) take the else branch:
                // x = (int)(1920 × 1.778) = 3413, y = 1920.
                if (((float) deviceSize.x / deviceSize.y) > videoRatio) {
                    videoViewSize.x = deviceSize.x;
                    videoViewSize.y = (int) (deviceSize.x / videoRatio);
                } else {
                    videoViewSize.x = (int) (deviceSize.y * videoRatio);
                    videoViewSize.y = deviceSize.y;
                }
            }
        } catch (Exception e) {
            // Unreadable sources are only logged with the path and size; any other exception goes
            // to Assert.fail.
            if (e.getMessage() != null && e.getMessage().contains("setDataSource failed")) {
                Log.e("setDataSource_failed", "uri: [" + path + "]; deviceSize: "
                        + deviceSize.toString() + "; " + e.toString());
            } else {
                Assert.fail(e);
            }
        } finally {
            // release can throw IOException, which is logged so it does not replace the computed
            // result.
            try {
                retriever.release();
            } catch (IOException e) {
                Log.e("MediaMetadataRetriever_release", e.toString());
            }
        }
        return videoViewSize;
    }

    public static boolean isFastDevice() {
        return sInitTimeMs < 200;
    }

    /**
     * True only if the HEVC decoder lists a 1920x1080 frame rate range that contains fps, e.g. 30
     * within [1, 60]; any failure to create or query the decoder yields false.
     */
    public static boolean isHevcAvailable(int fps) {
        Range<Double> fpsRange = null;
        try {
            MediaCodec mediaCodec = MediaCodec.createDecoderByType("video/hevc");
            if (mediaCodec != null) {
                MediaCodecInfo mediaCodecInfo = mediaCodec.getCodecInfo();
                MediaCodecInfo.CodecCapabilities codecCapabilities = mediaCodecInfo.getCapabilitiesForType("video/hevc");
                if (codecCapabilities != null) {
                    MediaCodecInfo.VideoCapabilities videoCapabilities = codecCapabilities.getVideoCapabilities();
                    // getSupportedFrameRatesFor throws IllegalArgumentException for a size the
                    // decoder does not support; that lands in the catch and leaves fpsRange null.
                    fpsRange = videoCapabilities.getSupportedFrameRatesFor(1920, 1080);
                }
            }
            mediaCodec.release();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return fpsRange != null && fpsRange.contains(Double.valueOf(fps));
    }

    /**
     * Matches one manufacturer and model, case-insensitively, and only on API level 28
     * (Build.VERSION_CODES.P).
     */
    public static boolean isOneplus3tAndroid9() {
        return "oneplus".equalsIgnoreCase(BrandModelProvider.getManufacturer())
                && "oneplus a3010".equalsIgnoreCase(BrandModelProvider.getModel())
                && Build.VERSION.SDK_INT == Build.VERSION_CODES.P;
    }

    public static boolean isSlowDevice() {
        return sInitTimeMs > 400;
    }

    public static boolean isSpeechRecognizerAvailable(Context context) {
        // Reads the secure setting that names the default recognition service; null or empty means
        // none is configured.
        final String serviceName = Settings.Secure.getString(context.getContentResolver(), "voice_recognition_service");
        return !TextUtils.isEmpty(serviceName) && !HUAWEI_FAKE_SERVICE.equals(serviceName);
    }

    public static boolean isSuperFastDevice() {
        return sInitTimeMs < 100;
    }

    public static boolean isSuperSlowDevice() {
        return sInitTimeMs > 700;
    }

    /**
     * Returns the text of /proc/cpuinfo, or an empty string if opening or reading it throws
     * IOException.
     */
    public static String readCpuInfo() {
        String cpuInfo = "";
        try {
            final FileInputStream is = new FileInputStream(new File("/proc/cpuinfo"));
            cpuInfo = IoUtils.readString(is, "", true);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return cpuInfo;
    }

    /**
     * Shared timing value behind every speed check. It starts at -1 and nothing in this class
     * assigns it, so callers must set it. While it is -1, isFastDevice and isSuperFastDevice
     * return true.
     */
    public static long sInitTimeMs = -1;
}
