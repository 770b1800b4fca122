/*
 * Models one quality option of a video from JSON, holding its media files, quality name and key,
 * size in bytes and display titles, plus an isDownloaded flag. The static helpers fold an array of
 * such options into a map from ContentQuality to the files of that quality. Each file is
 * classified by its own format name, not by the option's quality string. getContentQualitiesArray
 * builds on that map and depends on it keeping first-seen order.
 */
package ru.valvonex.models.content;

import androidx.core.util.Pair;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import ru.valvonex.models.files.ContentFile;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public class Quality extends Restrictable {
    private static final String FILES = "files";
    private static final String QUALITY = "quality";
    private static final String QUALITY_KEY = "quality_key";
    private static final String RESOLUTION_TITLE = "resolution_title";
    private static final String TITLE = "title";
    private static final String SIZE_IN_BYTES = "size_in_bytes";
    private static final String RESOLUTION_GROUP = "resolution_group";
    private static final String IS_3D = "is_3d";
    private static final String DYNAMIC_RANGE_TYPE = "dynamic_range_type";
    private static final String MODIFICATION_TITLE = "modification_title";

    @Value(jsonKey = FILES)
    public MediaFile[] files;
    @Value(jsonKey = QUALITY)
    public String quality;
    @Value(jsonKey = QUALITY_KEY)
    public String qualityKey;
    @Value(jsonKey = RESOLUTION_TITLE)
    public String resolution_title;
    @Value(jsonKey = TITLE)
    public String title;
    @Value(jsonKey = SIZE_IN_BYTES)
    public long sizeInBytes;
    @Value(jsonKey = RESOLUTION_GROUP)
    public String resolution_group;
    @Value(jsonKey = IS_3D)
    public boolean is3D;
    @Value(jsonKey = DYNAMIC_RANGE_TYPE)
    public String dynamic_range_type;
    @Value(jsonKey = MODIFICATION_TITLE)
    public String modification_title;

    @Value
    public boolean isDownloaded;

    public static ContentQuality[] getContentQualitiesArray(final Quality[] qualities) {
        // Returns the map's keys as an array in the order each quality was first met, since the
        // map is a LinkedHashMap.
        return ArrayUtils.toArray(getContentQualitiesMap(qualities).keySet(), ContentQuality.class);
    }

    @NotNull
    public static Map<ContentQuality, Pair> getContentQualitiesMap(final Quality[] qualities) {
        // LinkedHashMap keeps qualities in the order their first file appeared across the input. A
        // null or empty input, or options with no files, leave the map empty.
        final Map<ContentQuality, Pair> availableQualities = new LinkedHashMap<>();
        if (ArrayUtils.notEmpty(qualities)) {
            for (Quality quality : qualities) {
                if (ArrayUtils.notEmpty(quality.files)) {
                    for (ContentFile contentFile : quality.files) {
                        final String formatName = contentFile.getContentFormatName();
                        // Files whose format name maps to no ContentQuality give null and are
                        // skipped.
                        final ContentQuality formatQuality = ContentQuality.fromFormatName(formatName);
                        if (formatQuality != null) {
                            // Each pair holds the file list as first and, as second, the
                            // qualityKey of the option where that ContentQuality was first found.
                            // For example, if option A with key "a" and option B with key "b" both
                            // contain files of quality X, then X maps to both files and keeps key
                            // "a".
                            final Pair qualityPair = availableQualities.get(formatQuality);
                            if (qualityPair != null) {
                                if (qualityPair.first != null) {
                                    ((List) qualityPair.first).add(contentFile);
                                }
                            } else {
                                final List<ContentFile> contentFileList = new LinkedList<>();
                                contentFileList.add(contentFile);
                                availableQualities.put(formatQuality, new Pair<>(contentFileList, quality.qualityKey));
                            }
                        }
                    }
                }
            }
        }

        return availableQualities;
    }

    public ContentQuality getContentQuality() {
        return ContentQuality.fromFormatName(quality);
    }

    /**
     * True only when the inherited available flag is set and at least one file's format name
     * counts as adaptive for MediaFormat.
     */
    public boolean isAvailableAuto() {
        return available && ArrayUtils.any(files, file -> MediaFormat.isAdaptive(file.getContentFormatName()));
    }
}
