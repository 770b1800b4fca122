package ru.telvolin.feature_mts_music_impl.player.ui;

import ru.telvolin.feature.music.domain.model.QueueItem;

/**
 * Called with the queue entry the user clicked: a track, or an album in the artist's albums list.
 */
public interface OnQueueItemClickListener {
    void onItemClick(QueueItem item);
}
