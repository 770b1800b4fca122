/*
 * Holds five default playlist poster drawable ids and a Random. The class picks nothing itself, so
 * any choice among the posters is made by code using these public fields.
 */
package ru.telvolin.feature_mts_music_impl.vitrina.ui;

import atv.version.mts.R;

import java.util.List;
import java.util.Random;

import kotlin.collections.CollectionsKt;

public final class PlaylistPosterGenerator {
    public final Random random = new Random();
    public final List<Integer> posters = CollectionsKt.listOf(R.drawable.music_playlist_default_poster_1, R.drawable.music_playlist_default_poster_2, R.drawable.music_playlist_default_poster_3, R.drawable.music_playlist_default_poster_4, R.drawable.music_playlist_default_poster_5);
}
