/*
 * Holds a mix's title, category, cover path and special flag as final fields and exposes them for
 * cover loading, titles and sharing links. The link is the public endpoint, followed by the mix
 * path prefix and the category. The cover uses the path for size 1200. Predefined mixes carry only
 * a category, and one of them takes its category lazily from the app config's carousel scheme.
 */
package ru.telvolin.music.mixes;

import androidx.annotation.NonNull;

import java.io.Serializable;

import ru.telvolin.music.api.url.UrlichFactory;
import ru.telvolin.music.common.models.ResourceString;
import ru.telvolin.music.common.models.TextResourceString;
import ru.telvolin.music.data.LinkableEntity;
import ru.telvolin.music.data.stores.CoverMeta;
import ru.telvolin.music.data.stores.CoverPath;
import ru.telvolin.music.data.stores.CoverType;
import ru.telvolin.music.di.MusicPlayerComponentHolder;
import ru.telvolin.radio.sdk.tools.Lazy;

/**
 * Stores information about mix title, link and category.
 */
public class Mix implements Serializable, CoverMeta, LinkableEntity.LinkableMix {

    public final static Mix PODCASTS = new Mix("PODCASTS");

    public static final Mix RINGTONE_MUSIC = new Mix("RINGTONE_MUSIC");

    /**
     * The category string is "ROAD", which is what getLink appends.
     */
    public static final Mix IN_ROAD_MUSIC = new Mix("ROAD");

    /**
     * Lazy defers the config lookup through the DI component until the first get();
     * INTERESTING_NOW triggers it when it is first read.
     */
    public final static Lazy<String> INTERESTING_NOW_SCHEME = Lazy.by(() -> MusicPlayerComponentHolder.INSTANCE.getComponent()
            .appConfig()
            .getCarouselScheme()
    );

    public final static Lazy<Mix> INTERESTING_NOW = Lazy.by(() -> new Mix(INTERESTING_NOW_SCHEME.get()));

    private final String mTitle;
    private final String mCategory;
    private final CoverPath mCoverPath;
    private final boolean mIsSpecial;

    /**
     * Empty title and category, no cover, not special.
     */
    public Mix() {
        this(false, "", CoverPath.NONE, "");
    }


    public Mix(String category) {
        this("", CoverPath.NONE, category);
    }

    public Mix(String title, String category) {
        this(title, CoverPath.NONE, category);
    }

    public Mix(String title, @NonNull CoverPath coverPath, String category) {
        this(false, title, coverPath, category);
    }

    /**
     * The only constructor that sets fields; the others delegate here with isSpecial false.
     */
    public Mix(boolean isSpecial, String title, @NonNull CoverPath coverPath, String category) {
        mIsSpecial = isSpecial;
        mTitle = title;
        mCategory = category;
        mCoverPath = coverPath;
    }

    @NonNull
    @Override
    public String toString() {
        return "Mix{" +
                "mTitle='" + mTitle + '\'' +
                ", mCategory='" + mCategory + '\'' +
                ", mCoverPath=" + mCoverPath +
                ", mIsSpecial=" + mIsSpecial +
                '}';
    }

    @NonNull
    @Override
    public CoverPath coverPath() {
        return mCoverPath;
    }

    @NonNull
    @Override
    public CoverType coverType() {
        return CoverType.MIXES;
    }

    public String getCategory() {
        return mCategory;
    }

    @NonNull
    @Override
    public String getCover() {
        return mCoverPath.getPathForSize(1200);
    }

    @NonNull
    @Override
    public String getLink() {
        // For PODCASTS this gives the endpoint, then the MIX prefix, then "PODCASTS".
        return UrlichFactory.getUrlich().getPublicEndpoint() + LinkableEntity.Companion.getMIX() + getCategory();
    }

    @NonNull
    @Override
    public ResourceString getLinkTitle() {
        return new TextResourceString(mTitle);
    }

    @NonNull
    @Override
    public ResourceString getSubtitle() {
        // The subtitle shows the category, not a description.
        return new TextResourceString(mCategory);
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Always false for this class.
     */
    public boolean isEmpty() {
        return false;
    }

    public boolean isSpecial() {
        return mIsSpecial;
    }

    /**
     * The copy uses the three-argument constructor, so it is not special even when this mix is.
     */
    public Mix withTitle(String title) {
        return new Mix(title, coverPath(), getCategory());
    }
}
