package ru.telvolin.music.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ru.telvolin.music.CoreLib;
import ru.telvolin.music.core.R;
import ru.telvolin.music.data.user.GeoRegion;

import timber.log.Timber;

/**
 * Получение и обобщение информации об устройстве пользователя.
 */
public class DeviceUtils {

    /**
     * An entry matches only when the manufacturer, one of the models and the SDK level all match.
     * Manufacturer strings must be lowercase, because only the device value is lowercased before
     * contains.
     */
    private static final DeviceAbout[] BAD_ARRAY_LENGTH_BUG_DEVICES = new DeviceAbout[]{
            new DeviceAbout.Builder().setManufacturer("samsung").setModels("G357FZ", "I9500", "G530H")
                    .setSdks(17, 18, 19).build(),
            new DeviceAbout.Builder().setManufacturer("huawei").setModels("P6", "L01").setSdks(17, 18, 19).build(),
            new DeviceAbout.Builder().setManufacturer("lenovo").setModels("A536", "A5000", "A706")
                    .setSdks(17, 18, 19).build()
    };

    /**
     * With no models given, any model from this manufacturer on SDK 16 matches.
     */
    private static final DeviceAbout[] CORRUPTED_MP3_DEVISES = new DeviceAbout[]{
            new DeviceAbout.Builder().setManufacturer("samsung").setSdks(16).build()
    };

    private static final String GOOGLE_CLOUD_MESSAGING_PACKAGE_NAME = "com.google.android.gms";
    /**
     * 1024 * 1024 = 1,048,576 characters.
     */
    private static final int DEFAULT_MAX_LOG_SIZE_CHARS = 1024 * 1024;

    /**
     * Computed once at class initialization. Static fields initialize in textual order, so the
     * arrays must stay above these flags; otherwise they would still be null when matchDeviceAbout
     * iterates them.
     */
    public static final boolean BAD_ARRAY_LENGTH_BUG_DEVICE = matchDeviceAbout(BAD_ARRAY_LENGTH_BUG_DEVICES);
    public static final boolean CORRUPTED_MP3_DEVICE = matchDeviceAbout(CORRUPTED_MP3_DEVISES);

    /**
     * Сохранение блока текста в clicboard.
     *
     * @param context Текущий context приложения
     * @param label   Подпись на блоке
     * @param content Текст
     */
    public static void copyTextToClipboard(@NonNull Context context, @NonNull CharSequence label, @NonNull CharSequence content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, content);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Сохранение блока текста в clicboard.
     *
     * @param label   Подпись на блоке
     * @param content Текст
     */
    public static void copyTextToClipboard(CharSequence label, CharSequence content) {
        ClipboardManager clipboard = (ClipboardManager) CoreLib.INSTANCE.provideContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, content);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Получение имени устройства. Если модель уже содержит производителя, возвращается модель,
     * иначе производитель и модель через пробел.
     *
     * @return Имя устройства
     */
    @SuppressLint("DefaultLocale")
    public static String getDeviceModel() {
        // Capitalizing does not affect the check below, which ignores case. It only shapes the
        // returned name.
        String manufacturer = StringUtils.capitalizeFirstChar(Build.MANUFACTURER);
        String model = Build.MODEL;
        if (StringUtils.containsIgnoreCase(model, manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }

    public static String readDeviceLogs() {
        return readDeviceLogs(DEFAULT_MAX_LOG_SIZE_CHARS);
    }

    public static String readDeviceLogs(int maxSizeChars) {
        BufferedReader bufferedReader = null;
        try {
            final String command = "logcat -d";
            // "logcat -d" dumps the current buffer and exits, which lets the read loop reach end
            // of stream.
            Process process = Runtime.getRuntime().exec(command);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line).append('\n');
            }
            // Keeps only the newest tail. For example, 1,500,000 characters with a limit of
            // 1,048,576 drops the first 451,424. A limit of 0 gives an empty string.
            if (stringBuilder.length() > maxSizeChars) {
                stringBuilder.delete(0, stringBuilder.length() - maxSizeChars);
            }
            return stringBuilder.toString();
        } catch (IOException e) {
            // Returns null rather than an empty string when the logs cannot be read.
            return null;
        } finally {
            IOUtils.closeSilently(bufferedReader);
        }
    }

    /**
     * Возвращает код региона по сим карте.
     *
     * @param context - контекст приложения
     * @return {@link GeoRegion#BLR} если Беларусь, {@link GeoRegion#RUS} если Россия,
     * {@link GeoRegion#UA} если Украина, иначе {@link GeoRegion#UNKNOWN}
     */
    @NonNull
    public static GeoRegion getDeviceRegion(@NonNull Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM country is used first. The network country is used only when the SIM value is
        // null or empty.
        String countryIso = telephonyManager.getSimCountryIso();
        if (TextUtils.isEmpty(countryIso)) {
            countryIso = telephonyManager.getNetworkCountryIso();
        }
        // Comparison ignores case, so "by" and "BY" both match.
        if ("BY".equalsIgnoreCase(countryIso)) {
            return GeoRegion.BLR;
        } else if ("RU".equalsIgnoreCase(countryIso)) {
            return GeoRegion.RUS;
        } else if ("UA".equalsIgnoreCase(countryIso)) {
            return GeoRegion.UA;
        }
        return GeoRegion.UNKNOWN;
    }

    /**
     * @param context - текущий контекст приложения.
     * @return Размеры экрана устройства в пикселях.
     */
    @SuppressWarnings("deprecation")
    public static Point getDeviceScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        return size;
    }

    /**
     * @param context - текущий Context приложения
     * @return Параметры экрана устройства (см. DisplayMetrics)
     */
    @NonNull
    public static DisplayMetrics getMetrics(@NonNull Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Получение объёма оперативной памяти устройства.
     *
     * @param context Текущий context приложения
     * @return Общий объём оперативной памяти (totalMem)
     */
    @SuppressWarnings("ConstantConditions")
    public static long getTotalMemory(@NonNull Context context) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // 0 means unknown, both here and when any exception is thrown.
            if (manager == null) {
                return 0;
            } else {
                ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
                manager.getMemoryInfo(memInfo);
                return memInfo.totalMem;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * @param context Текущий Context приложения
     * @return Получение уникального идентификатора устройства
     */
    @SuppressLint("HardwareIds")
    public static String getUniqueDeviceId(@NonNull Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Проверка, поддерживается ли Google Cloud Messaging на устройстве.
     *
     * @param context Текущий Context приложения
     * @return true - если поддерживается
     */
    public static boolean isGcmAvailable(@NonNull Context context) {
        boolean result = true;
        PackageManager packageManager = context.getPackageManager();
        try {
            // Throws NameNotFoundException when the package is not installed. An installed but
            // disabled package gives false through enabled.
            packageManager.getPackageInfo(GOOGLE_CLOUD_MESSAGING_PACKAGE_NAME, PackageManager.GET_SIGNATURES);

            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(GOOGLE_CLOUD_MESSAGING_PACKAGE_NAME, 0);
            result = applicationInfo.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            Timber.w("Google Cloud Messaging is not supported.");
            result = false;
        }
        return result;
    }

    public static boolean isHuawei() {
        return Build.MANUFACTURER.toLowerCase(Locale.ROOT).contains("huawei");
    }

    public static boolean isLG() {
        // This is a substring test, so any manufacturer name containing "lg" matches.
        return Build.MANUFACTURER.toLowerCase(Locale.ROOT).contains("lg");
    }

    /**
     * Получение информации с портретной или альбомной ориентации устройство,
     * установленной в файле ресурсов.
     *
     * @param context - текущий контекст приложения.
     * @return true - если ориентация устройства альбомная (значение ресурса bool/isLandscape),
     * false - портретная
     */
    public static boolean isLandscape(@NonNull Context context) {
        return context.getResources().getBoolean(R.bool.isLandscape);
    }

    public static boolean isMeizu() {
        return Build.MANUFACTURER.toLowerCase(Locale.ROOT).contains("meizu");
    }

    public static boolean isSamsung() {
        return Build.MANUFACTURER.toLowerCase(Locale.ROOT).contains("samsung");
    }

    /**
     * Определение планшета по значению ресурса bool/isTablet.
     *
     * @param context - текущий контекст приложение
     * @return true - если устройство является планшетом,
     * false - в любом другом случае
     */
    public static boolean isTablet(@NonNull Context context) {
        return context.getResources().getBoolean(R.bool.isTablet);
    }

    /**
     * Проверка на совпадение устройства с предоставленным описанием.
     *
     * @param deviceAbout Описание устройств, может быть использовано несколько описаний
     * @return true - если устройство совпадает хотя бы с одним из описаний
     */
    public static boolean matchDeviceAbout(@NonNull DeviceAbout... deviceAbout) {
        // Null fields in a description act as wildcards. An empty argument list gives false.
        for (DeviceAbout about : deviceAbout) {
            if (!matchManufacturer(about)) {
                continue;
            }
            if (!matchModel(about)) {
                continue;
            }
            if (!matchSdk(about)) {
                continue;
            }
            return true;
        }
        return false;
    }

    /**
     * Проверка на совпадение производителя устройства и описания.
     *
     * @param deviceAbout Описание устройств
     * @return true - если производитель совпадает, либо не указан в описании
     */
    public static boolean matchManufacturer(@NonNull DeviceAbout deviceAbout) {
        return deviceAbout.manufacturer == null ||
                Build.MANUFACTURER.toLowerCase(Locale.ROOT).contains(deviceAbout.manufacturer);
    }

    /**
     * Проверка на совпадение модели устройства и описания.
     *
     * @param deviceAbout Описание устройств
     * @return true - если одно из полей совпадет, либо не указано в описании
     */
    public static boolean matchModel(@NonNull DeviceAbout deviceAbout) {
        if (deviceAbout.models == null) {
            return true;
        }
        // Models match by substring of the lowercased model. An empty, non-null array gives false.
        for (String model : deviceAbout.models) {
            if (Build.MODEL.toLowerCase(Locale.ROOT).contains(model)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Проверка на совпадение версии Android устройства и описания.
     *
     * @param deviceAbout Описание устройств
     * @return true - если версия Android совпадает, либо не указана в описании
     */
    public static boolean matchSdk(@NonNull DeviceAbout deviceAbout) {
        if (deviceAbout.sdks == null) {
            return true;
        }
        // SDK levels must be equal. An empty, non-null array gives false.
        for (int sdk : deviceAbout.sdks) {
            if (Build.VERSION.SDK_INT == sdk) {
                return true;
            }
        }
        return false;
    }

    public static File zipDeviceLogs(@NonNull Context context) {
        String logs = DeviceUtils.readDeviceLogs();
        // Null when the logs cannot be read, and also when zipping fails.
        if (logs == null) {
            return null;
        }
        try {
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HHmmddMMyyyy", Locale.US);
            String curTimestamp = simpleDateFormat.format(new Date());

            File logArchiveZip = new File(context.getExternalCacheDir(), "log_" + curTimestamp + ".zip");
            IOUtils.zipData(logArchiveZip, "log_" + curTimestamp + ".txt", logs.getBytes());
            return logArchiveZip;
        } catch (IOException e) {
            return null;
        }
    }
}
