/*
 * Stores a cover's type and its list of cover paths, and converts them to and from a single
 * persistent string. The string is the type name followed by each CoverPath's own persistent
 * string, joined with "|"; a MOSAIC cover with two paths a and b gives "MOSAIC|a|b". A null object
 * or an UNDEFINED type is written as "null", and an empty or "null" string is read back as a
 * default info with type UNDEFINED and no items. The items list is final; setItems refills it
 * through YCollections.replace.
 */
package ru.telvolin.music.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import ru.telvolin.music.data.stores.CoverPath;
import ru.telvolin.music.utils.Preconditions;
import ru.telvolin.music.utils.StringUtils;
import ru.telvolin.music.utils.collect.Lists;
import ru.telvolin.music.utils.collect.YCollections;

import timber.log.Timber;

/**
 * Хранит информацию об обложках.
 */
public class CoverInfo implements Serializable {
    /**
     * Separates the type from each path entry; decoding splits on it, so a path string containing
     * "|" would be broken into extra entries.
     */
    private static final String SEPARATOR = "|";
    /**
     * Written for a null or undefined cover and accepted on reading as meaning no cover.
     */
    private static final String NULL = "null";
    private final List<CoverPath> mItems;
    private CoverType mType;

    public CoverInfo() {
        mItems = Lists.emptyLinkedList();

        mType = CoverType.UNDEFINED;
    }

    @NonNull
    public static CoverInfo fromPersistentString(final String persistentString) {
        final CoverInfo coverInfo = new CoverInfo();
        // Empty input and the "null" marker both skip parsing and leave the default UNDEFINED
        // info.
        if (!TextUtils.isEmpty(persistentString) && !NULL.equals(persistentString)) {
            final String[] parts = StringUtils.fastSplit(persistentString, SEPARATOR);
            Preconditions.assertTrue(parts.length > 0);
            // parts[0] is always the type; a name that parse cannot map gives UNDEFINED, which the
            // next assertion rejects.
            final CoverType type = CoverType.parse(parts[0]);
            Preconditions.assertTrue(type != CoverType.UNDEFINED);
            coverInfo.setCoverType(type);
            final LinkedList<CoverPath> covers = Lists.emptyLinkedList();
            // Starts at 1 to skip the type entry; every later part becomes one CoverPath in order.
            for (int i = 1; i < parts.length; ++i) {
                final CoverPath coverPath = CoverPath.fromPersistentString(parts[i]);
                covers.add(coverPath);
            }
            coverInfo.setItems(covers);
        }

        return coverInfo;
    }

    @NonNull
    public static String toPersistentString(final CoverInfo object) {
        // Type-less or null covers collapse to the marker, so their items are not written.
        if (object == null || object.getCoverType() == CoverType.UNDEFINED) {
            return NULL;
        }

        final List<String> parts = Lists.emptyLinkedList();
        parts.add(object.getCoverType().toString());
        for (final CoverPath coverPath : object.getItems()) {
            parts.add(CoverPath.toPersistentString(coverPath));
        }

        return StringUtils.joinSkipNullAndEmpty(parts, SEPARATOR);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CoverInfo)) {
            return false;
        }

        final CoverInfo coverInfo = (CoverInfo) o;
        if (!mItems.equals(coverInfo.mItems)) {
            return false;
        }
        return mType == coverInfo.mType;
    }

    /**
     * Возвращает тип.
     * <p>
     * Тип сущности обложки:
     * <ul>
     * <li>mosaic</li> - коллаж
     * <li>pic</li> - только одна картинка
     * </ul>
     *
     * @return - тип.
     */
    public CoverType getCoverType() {
        return mType;
    }

    /**
     * Возвращает список ссылок на обложки.
     *
     * @return - список ссылок.
     */
    public List<CoverPath> getItems() {
        return mItems;
    }

    @Override
    public int hashCode() {
        // mType is never null, since setCoverType maps null to UNDEFINED.
        int result = mType.hashCode();
        result = 31 * result + mItems.hashCode();
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "CoverInfo{" +
                "mType=" + mType +
                ", mItems=" + mItems +
                '}';
    }

    public void setCoverType(final CoverType type) {
        // Storing UNDEFINED in place of null keeps hashCode and toPersistentString free of null
        // checks on the type.
        mType = (type == null ? CoverType.UNDEFINED : type);
    }

    public void setItems(final List<CoverPath> items) {
        YCollections.replace(mItems, items);
    }

    public enum CoverType {
        UNDEFINED, MOSAIC, PIC;

        public static CoverType parse(String name) {
            // Trims and upper-cases with the English locale, so " mosaic " gives MOSAIC; an
            // unknown name is logged and mapped to UNDEFINED instead of throwing.
            try {
                return Enum.valueOf(CoverType.class, name.trim().toUpperCase(Locale.ENGLISH));
            } catch (final IllegalArgumentException e) {
                Timber.e("Unknown cover type: %s", name);
                return CoverType.UNDEFINED;
            }
        }
    }
}
