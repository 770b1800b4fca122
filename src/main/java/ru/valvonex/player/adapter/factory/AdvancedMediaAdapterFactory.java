/*
 * Chooses a MediaAdapter for a format by putting ExoPlayer selection in front of a wrapped base
 * factory. getAdapterInner always sends downloaded files to a new ExoPlayerAdapter. Otherwise a
 * remote adapter from the base factory wins next. After that, an ExoPlayerAdapter is built when
 * useExoPlayer allows it and the format is one of the listed MP4, HLS or DASH types; in every
 * other case the base factory's result is returned. useExoPlayer combines the force-media-player
 * preference, the UHD setting, per-format preferred-player providers and PlayerSettings.
 * hasAdapterInner repeats the same format list and test, so both lists must change together.
 */
package ru.valvonex.player.adapter.factory;

import android.content.Context;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ru.valvonex.framework.media.exoplayer.LimitedBandwidthMeter;
import ru.valvonex.mapi.AbTestsManager;
import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.models.format.Dash;
import ru.valvonex.models.format.DashAdaptive;
import ru.valvonex.models.format.DashHevc;
import ru.valvonex.models.format.DashHevcDd;
import ru.valvonex.models.format.DashPlayready;
import ru.valvonex.models.format.DashPlayreadyAdaptive;
import ru.valvonex.models.format.DashPlayreadySingle;
import ru.valvonex.models.format.DashSingle;
import ru.valvonex.models.format.DashWidevine;
import ru.valvonex.models.format.DashWidevineAdaptive;
import ru.valvonex.models.format.DashWidevineSingle;
import ru.valvonex.models.format.Hls;
import ru.valvonex.models.format.HlsAes;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.format.Mp4;
import ru.valvonex.models.player.settings.PlayerSettings;
import ru.valvonex.player.adapter.ExoPlayerAdapter;
import ru.valvonex.player.adapter.MediaAdapter;
import ru.valvonex.player.adapter.drm.DrmInitializer;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.tools.OkHttpHolder.OkHttpProvider;
import ru.valvonex.tools.PreferencesManager;
import ru.valvonex.utils.Assert;

public class AdvancedMediaAdapterFactory extends BaseMediaAdapterFactory {

    /**
     * Preferences key read by isForceUseMediaPlayer. Setting it blocks ExoPlayer only for MP4
     * content, and only when PlayerSettings.IsDefaultMediaplayer is also set.
     */
    public final static String PREF_FORCE_USE_MEDIA_PLAYER = "pref_force_use_media_player";
    /**
     * Per-format overrides keyed by the exact runtime class of a MediaFormat, because lookup uses
     * getClass. A subclass without its own entry gets no override.
     */
    @NotNull
    private final Map<Class<? extends MediaFormat>, PreferredPlayerProvider> mPreferredPlayerProviders;

    /**
     * Fallback factory. It is asked first for a remote adapter and again for every format the
     * ExoPlayer branch declines.
     */
    private final BaseMediaAdapterFactory mBaseFactory;

    @NotNull
    private final PlayerSettings mPlayerSettings;

    private final AbTestsManager mAbTestsManager;

    /**
     * Only the provider map and the base factory go through Assert.assertNotNull. playerSettings
     * is still dereferenced by every useExoPlayer call.
     */
    public AdvancedMediaAdapterFactory(@NotNull Map<Class<? extends MediaFormat>, PreferredPlayerProvider> preferredPlayerProviders,
                                       @NotNull BaseMediaAdapterFactory baseFactory,
                                       @NotNull final PlayerSettings playerSettings,
                                       AbTestsManager abTestsManager) {
        mPlayerSettings = playerSettings;
        mAbTestsManager = abTestsManager;
        Assert.assertNotNull(preferredPlayerProviders);
        Assert.assertNotNull(baseFactory);
        mPreferredPlayerProviders = preferredPlayerProviders;
        mBaseFactory = baseFactory;
    }

    @NotNull
    private ExoPlayerAdapter createExoPlayerAdapter(Context context, LimitedBandwidthMeter bandwidthLimit, VideoCacheProvider cacheProvider, OkHttpProvider okHttpProvider) {
        return new ExoPlayerAdapter(context, bandwidthLimit, cacheProvider, okHttpProvider, mPlayerSettings, mAbTestsManager, isPlayerNoCache());
    }

    @Override
    public MediaAdapter getAdapterInner(Context context,
                                        MediaFormat mediaFormat,
                                        @NotNull VideoUrl videoUrl,
                                        DrmInitializer drmInitializer,
                                        LimitedBandwidthMeter bandwidthLimit,
                                        int placement,
                                        VideoCacheProvider cacheProvider,
                                        OkHttpProvider okHttpProvider) {

        // если файл скачался, играем всегда ExoPlayer; если нет, см. что дальше
        if (videoUrl.isLocal()) {
            return createExoPlayerAdapter(context, bandwidthLimit, cacheProvider, okHttpProvider);
        }

        // если базовая фабрика вернула адаптер удалённого устройства, используется он
        MediaAdapter mediaAdapter = mBaseFactory.getAdapterInner(context, mediaFormat, videoUrl, drmInitializer, bandwidthLimit, placement, cacheProvider, okHttpProvider);
        // A non-remote adapter from this first call is not returned here; the decision continues
        // below.
        if (mediaAdapter != null && mediaAdapter.isRemote()) {
            return mediaAdapter;
        }

        MediaAdapter adapter = null;

        // Example: a non-UHD Hls format with no provider entry gets ExoPlayer only when
        // PlayerSettings.IsExoplayerEnabled is true. A UHD format depends on isUhdEnabled instead.
        if (useExoPlayer(mediaFormat) && (mediaFormat instanceof Mp4 || mediaFormat instanceof Hls || mediaFormat instanceof HlsAes ||
                mediaFormat instanceof DashHevc || mediaFormat instanceof DashHevcDd ||
                mediaFormat instanceof Dash || mediaFormat instanceof DashSingle ||
                mediaFormat instanceof DashWidevine || mediaFormat instanceof DashPlayready ||
                mediaFormat instanceof DashAdaptive || mediaFormat instanceof DashWidevineAdaptive ||
                mediaFormat instanceof DashWidevineSingle || mediaFormat instanceof DashPlayreadySingle || mediaFormat instanceof DashPlayreadyAdaptive)) {
            adapter = createExoPlayerAdapter(context, bandwidthLimit, cacheProvider, okHttpProvider);
        }

        // Reached when ExoPlayer is declined or the format is not in the list. The base factory is
        // asked again, and its result, null included, is returned as is.
        if (adapter == null) {
            adapter = mBaseFactory.getAdapterInner(context, mediaFormat, videoUrl, drmInitializer, bandwidthLimit, placement, cacheProvider, okHttpProvider);
        }

        return adapter;

    }

    @Nullable
    private PreferredPlayer getPreferredPlayer(MediaFormat mediaFormat) {
        Assert.assertNotNull(mediaFormat);
        // A missing provider, or a provider returning null, yields null, which makes the caller
        // fall back to PlayerSettings.
        final PreferredPlayerProvider provider = mPreferredPlayerProviders.get(mediaFormat.getClass());
        return provider != null ? provider.getPreferredPlayer() : null;
    }

    private boolean isExoPlayerPreferredAndEnabled(MediaFormat mediaFormat) {
        PreferredPlayer preferredPlayer = getPreferredPlayer(mediaFormat);
        // STANDARD_PLAYER and EXO_PLAYER override the global setting; any other value, including
        // null, defers to IsExoplayerEnabled.
        if(preferredPlayer == PreferredPlayer.STANDARD_PLAYER){
            return false;
        }
        if(preferredPlayer == PreferredPlayer.EXO_PLAYER){
            return true;
        }
        return mPlayerSettings.IsExoplayerEnabled;
    }

    private static boolean isForceUseMediaPlayer() {
        return PreferencesManager.getInst().get(PREF_FORCE_USE_MEDIA_PLAYER, false);
    }

    @Override
    public boolean isUhdEnabled() {
        return mPlayerSettings.IsUhdEnabled;
    }

    private static boolean isPlayerNoCache() {
        // Defaults to false, so caching stays on unless this preference is set.
        return PreferencesManager.getInst().get("pref_player_no_cache", false);
    }

    @Override
    public boolean hasAdapterInner(MediaFormat mediaFormat) {
        // Must list the same formats as getAdapterInner. Because || short-circuits, the base
        // factory is consulted only when the ExoPlayer test fails.
        return (useExoPlayer(mediaFormat) && (mediaFormat instanceof Mp4 || mediaFormat instanceof Hls || mediaFormat instanceof HlsAes ||
                mediaFormat instanceof DashHevc || mediaFormat instanceof DashHevcDd ||
                mediaFormat instanceof Dash || mediaFormat instanceof DashSingle || mediaFormat instanceof DashWidevine || mediaFormat instanceof DashPlayready ||
                mediaFormat instanceof DashAdaptive || mediaFormat instanceof DashWidevineAdaptive || mediaFormat instanceof DashWidevineSingle ||
                mediaFormat instanceof DashPlayreadySingle || mediaFormat instanceof DashPlayreadyAdaptive)) || mBaseFactory.hasAdapterInner(mediaFormat);
    }

    private boolean useExoPlayer(MediaFormat mediaFormat) {
        boolean isUhdVideoUrl = mediaFormat.isUhd();
        // The first clause vetoes ExoPlayer only when all three hold: the default media player
        // setting, the force preference and MP4 content. isUhd then picks the second clause: UHD
        // formats need isUhdEnabled, and all others go through the preferred-player check.
        return !(mPlayerSettings.IsDefaultMediaplayer && isForceUseMediaPlayer() && MediaFormat.isMp4(mediaFormat.getContentFormatName()))
                &&
                (isUhdVideoUrl ? isUhdEnabled() : isExoPlayerPreferredAndEnabled(mediaFormat));
    }
}
