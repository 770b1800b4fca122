/*
 * Base class for list items that pair an AttractiveEntity with the presentable that describes it.
 * Every PresentableEntity method forwards to the wrapped presentable, so the text and cover come
 * from it. The item itself adds the layout shape, the title line limit, the playback scope and the
 * underlying entity. Subclasses pass in the entity, a presentable built from that same entity, and
 * their own shape and line limit.
 */
package ru.telvolin.music.data.presentable;

import android.content.Context;

import androidx.annotation.NonNull;

import ru.telvolin.music.common.media.context.PlaybackScope;
import ru.telvolin.music.data.stores.CoverPath;
import ru.telvolin.music.data.stores.CoverType;
import ru.telvolin.music.likes.AttractiveEntity;

public abstract class PresentableItem<T extends AttractiveEntity> implements PresentableEntity {
    @NonNull
    protected final T mAttractiveEntity;
    @NonNull
    private final PresentableEntity mEntity;
    /**
     * Stored for subclasses; this class provides no getter for it.
     */
    @NonNull
    protected final PlaybackScope mPlaybackScope;
    /**
     * The maximum number of lines for the title, such as 1 for albums and 2 for artists and
     * playlists.
     */
    private final int mTitleMaxLines;
    @NonNull
    protected final ViewType mViewType;

    public enum ViewType {
        SQUARE,
        ROUND
    }

    /**
     * Nothing here checks that entity actually describes attractiveEntity; callers must keep the
     * two matched.
     */
    public PresentableItem(@NonNull T attractiveEntity, @NonNull PresentableEntity entity, @NonNull PlaybackScope playbackScope, @NonNull ViewType viewType, int titleMaxLines) {
        this.mEntity = entity;
        this.mPlaybackScope = playbackScope;
        this.mAttractiveEntity = attractiveEntity;
        this.mViewType = viewType;
        this.mTitleMaxLines = titleMaxLines;
    }

    @NonNull
    public EntityType getType() {
        return this.mEntity.getType();
    }

    @NonNull
    public CharSequence getTitle() {
        return this.mEntity.getTitle();
    }

    @NonNull
    public CharSequence getSubtitle() {
        return this.mEntity.getSubtitle();
    }

    public CharSequence getAdditionalInfo(@NonNull Context context) {
        return this.mEntity.getAdditionalInfo(context);
    }

    @NonNull
    public CharSequence getContentDescription() {
        return this.mEntity.getContentDescription();
    }

    @NonNull
    public CoverPath coverPath() {
        return this.mEntity.coverPath();
    }

    @NonNull
    public CoverType coverType() {
        return this.mEntity.coverType();
    }

    @NonNull
    public final ViewType getViewType() {
        return this.mViewType;
    }

    public int getTitleMaxLines() {
        return this.mTitleMaxLines;
    }

    @NonNull
    public AttractiveEntity getAttractiveEntity() {
        return this.mAttractiveEntity;
    }
}
