package ru.valvonex.sdk.player.tools;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.valvonex.models.content.Quality;
import ru.valvonex.models.files.ContentFile;
import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.sdk.player.IviPlayerQuality;
import ru.valvonex.utils.ArrayUtils;

/**
 * Класс для преобразования качества ролика.
 *
 * @hide
 */
final public class IviPlayerQualityConverter {

    /**
     * Соотвествие качества наших платформенных сущностей и SDK.
     */
    private static final SparseArray<ContentQuality> SDK_TO_CONTENT_MAP = new SparseArray<ContentQuality>() {{
        // Keys are IviPlayerQuality ordinals taken at class init, so reordering that enum keeps
        // lookups right. The names shift by one step: NORMAL maps to HIGH, and HIGH maps to
        // SUPER_HIGH.
        put(IviPlayerQuality.AUTO.ordinal(), ContentQuality.ADAPTIVE);
        put(IviPlayerQuality.LOW.ordinal(), ContentQuality.LOW);
        put(IviPlayerQuality.NORMAL.ordinal(), ContentQuality.HIGH);
        put(IviPlayerQuality.HIGH.ordinal(), ContentQuality.SUPER_HIGH);
        put(IviPlayerQuality.HD720.ordinal(), ContentQuality.HD_720);
        put(IviPlayerQuality.HD1080.ordinal(), ContentQuality.HD_1080);
        put(IviPlayerQuality.UHD4K.ordinal(), ContentQuality.ULTRA_HD_4K);
    }};

    /**
     * Соотвествие качества SDK сущностям внутри SDK.
     */
    private static final SparseArray<IviPlayerQuality> CONTENT_TO_SDK_MAP = new SparseArray<IviPlayerQuality>() {{
        // This is the exact inverse of SDK_TO_CONTENT_MAP. Any pair added or changed there must be
        // mirrored here, or a round trip through fromSdk and fromContent gives null or a different
        // value.
        put(ContentQuality.ADAPTIVE.ordinal(), IviPlayerQuality.AUTO);
        put(ContentQuality.LOW.ordinal(), IviPlayerQuality.LOW);
        put(ContentQuality.HIGH.ordinal(), IviPlayerQuality.NORMAL);
        put(ContentQuality.SUPER_HIGH.ordinal(), IviPlayerQuality.HIGH);
        put(ContentQuality.HD_720.ordinal(), IviPlayerQuality.HD720);
        put(ContentQuality.HD_1080.ordinal(), IviPlayerQuality.HD1080);
        put(ContentQuality.ULTRA_HD_4K.ordinal(), IviPlayerQuality.UHD4K);
    }};

    /**
     * Соотвествие качества из полученных файлов сущностям SDK.
     */
    private static final Map<String, IviPlayerQuality> SDK_QUALITIES = new HashMap<String, IviPlayerQuality>() {{
        // Both "auto" and the adaptive suffix map to AUTO. fromQualitySuffix lower-cases its input
        // first, so a key containing upper-case letters can never be matched from there.
        put("auto", IviPlayerQuality.AUTO);
        put(ContentQuality.ADAPTIVE.getSuffix(), IviPlayerQuality.AUTO);
        put(ContentQuality.LOW.getSuffix(), IviPlayerQuality.LOW);
        put(ContentQuality.HIGH.getSuffix(), IviPlayerQuality.NORMAL);
        put(ContentQuality.SUPER_HIGH.getSuffix(), IviPlayerQuality.HIGH);
        put(ContentQuality.HD_720.getSuffix(), IviPlayerQuality.HD720);
        put(ContentQuality.HD_1080.getSuffix(), IviPlayerQuality.HD1080);
        put(ContentQuality.ULTRA_HD_4K.getSuffix(), IviPlayerQuality.UHD4K);
    }};

    /**
     * Преобразование качества из полученного файла в {@link IviPlayerQuality}.
     * <p>Функция вернёт null, если массив пуст.</p>
     *
     * @param files файлы для которых надо преобразовать качеств
     * @return массив качеств
     */
    @Nullable
    public static List<IviPlayerQuality> fromQualities(@Nullable Quality[] files) {
        // A null or empty array gives null rather than an empty list. A non-empty array can still
        // give an empty list when every entry is skipped.
        if (ArrayUtils.isEmpty(files)) {
            return null;
        }
        ArrayList<IviPlayerQuality> res = new ArrayList<>();
        for(Quality quality : files) {
            // Entries that are null or have no files are skipped. Only the first file decides the
            // quality of an entry.
            if (quality != null && !ArrayUtils.isEmpty(quality.files)) {
                ContentFile file = quality.files[0];
                IviPlayerQuality playerQuality;
                // Adaptive formats always map to AUTO because the adaptive suffix is a key in
                // SDK_QUALITIES. Duplicates are not removed, so two adaptive entries add AUTO
                // twice.
                if (MediaFormat.isAdaptive(file.content_format)) {
                    playerQuality = SDK_QUALITIES.get(ContentQuality.ADAPTIVE.getSuffix());
                } else {
                    ContentQuality contentQuality = ContentQuality.fromFormatName(file.content_format);
                    playerQuality = SDK_QUALITIES.get(contentQuality.getSuffix());
                    // A suffix with no SDK counterpart drops the entry instead of adding null to
                    // the list.
                    if (playerQuality == null) {
                        continue;
                    }
                }
                res.add(playerQuality);
            }
        }
        return res;
    }

    /**
     * Преобразование {@link ContentQuality} в {@link IviPlayerQuality}
     *
     * @param quality для которой требуется преобразование
     */
    @Nullable
    public static IviPlayerQuality fromContent(@Nullable ContentQuality quality) {
        // Null input and a ContentQuality with no SDK counterpart both give null.
        return quality != null ? CONTENT_TO_SDK_MAP.get(quality.ordinal()) : null;
    }

    /**
     * Преобразование из IviPlayerQuality в ContentQuality.
     *
     * @param quality для которой требуется найти соответствие.
     */
    @Nullable
    public static ContentQuality fromSdk(@Nullable IviPlayerQuality quality) {
        // Null input and an IviPlayerQuality with no entry in the map both give null.
        return quality != null ? SDK_TO_CONTENT_MAP.get(quality.ordinal()) : null;
    }

    /**
     * Преобразование из строкового суффикса качества
     * в {@link IviPlayerQuality}.
     *
     * @param quality  для которой требуется найти соответствие.
     *
     * @return соответствующее качество, или null, если не удалось найти
     */
    @Nullable
    public static IviPlayerQuality fromQualitySuffix(final String quality) {
        return quality != null ? SDK_QUALITIES.get(quality.toLowerCase()) : null;
    }
}
