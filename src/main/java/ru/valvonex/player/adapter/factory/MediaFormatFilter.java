/*
 * Filtering walks every quality of a clone of the localization, keeps the files that accepts
 * passes, hands them to the sort hook and drops qualities with nothing left. filter is final, so
 * subclasses such as MediaFileFilter change only the order through sort, never which files
 * survive. accepts checks the format name, the priority list, the factory, the device and the
 * requested classes in that order, and stops at the first refusal.
 */
package ru.valvonex.player.adapter.factory;

import java.util.ArrayList;
import java.util.List;

import ru.valvonex.mapping.Copier;
import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.content.Quality;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.player.ContentFormatPriority;
import ru.valvonex.models.player.settings.PlayerSettings;

/**
 * Keeps the files whose format is in the priority list, has an adapter in the factory and can be
 * played by the device (and is one of the requested classes, when any are given).
 */
public class MediaFormatFilter implements MediaFilter {
    /**
     * Formats whose class is missing from this priority are dropped. MediaFileFilter also takes
     * its ordering comparator from it.
     */
    protected final ContentFormatPriority mPriority;
    protected final MediaAdapterFactory mFactory;

    public MediaFormatFilter(ContentFormatPriority priority, MediaAdapterFactory factory) {
        mPriority = priority;
        mFactory = factory;
    }

    @SafeVarargs
    @Override
    public final DescriptorLocalization filter(PlayerSettings playerSettings,
                                               PlayerCapabilitiesChecker playerCapabilitiesChecker,
                                               DescriptorLocalization localization,
                                               Class<? extends MediaFormat>... mediaFormatClasses) {
        // A null localization gives null, not an empty copy.
        if (localization == null) {
            return null;
        }
        // Everything below changes the object cloneObject returns, including each kept quality's
        // files array.
        final DescriptorLocalization result = Copier.cloneObject(localization, DescriptorLocalization.class);
        if (result.qualities != null) {
            final List<Quality> qualities = new ArrayList<>();
            for (Quality quality : result.qualities) {
                final List<MediaFile> files = new ArrayList<>();
                // A null quality or a null files array leaves the list empty, so the quality is
                // dropped below and is never dereferenced at the assignment.
                if (quality != null && quality.files != null) {
                    for (MediaFile file : quality.files) {
                        if (file != null && accepts(playerCapabilitiesChecker, file, mediaFormatClasses)) {
                            files.add(file);
                        }
                    }
                }
                if (!files.isEmpty()) {
                    sort(files);
                    // Replaces the array with only the accepted files, in the order sort left
                    // them.
                    quality.files = files.toArray(new MediaFile[0]);
                    qualities.add(quality);
                }
            }
            // Qualities keep their order. If none survive, the result carries an empty array,
            // while a null qualities array stays null.
            result.qualities = qualities.toArray(new Quality[0]);
        }
        return result;
    }

    /** Orders the kept files of one quality; this filter keeps the server's order. */
    protected void sort(List<MediaFile> files) {
    }

    private boolean accepts(PlayerCapabilitiesChecker checker, MediaFile file,
                            Class<? extends MediaFormat>[] mediaFormatClasses) {
        final MediaFormat format = MediaFormat.fromName(file.content_format);
        if (format == null || !mPriority.contains(format.getClass()) || !mFactory.hasAdapter(format)) {
            return false;
        }
        // With no checker the device is not asked, and the format is judged by priority and
        // factory alone.
        if (checker != null && !checker.canPlay(format)) {
            return false;
        }
        if (mediaFormatClasses == null || mediaFormatClasses.length == 0) {
            return true;
        }
        // isInstance also matches subclasses, so asking for a base format class keeps every format
        // derived from it.
        for (Class<? extends MediaFormat> cls : mediaFormatClasses) {
            if (cls.isInstance(format)) {
                return true;
            }
        }
        return false;
    }
}
