/*
 * Holds player options and derives which content formats and qualities are available. The
 * no-argument constructor starts with every known format and quality; the VersionInfo constructor
 * then copies server parameters and, when a format list is present, narrows both sets through
 * setEnabledFormats. That raw list is kept in mEnabledFormats and rebuilt into the two derived
 * arrays by read, afterRead, clone and, lazily, getAvailableQualities. Offline,
 * isContentFormatAvailable always answers true and the non-empty check on qualities is skipped.
 */
package ru.valvonex.models.player.settings;

import java.io.IOException;
import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;

import org.json.JSONException;

import ru.valvonex.mapping.CustomAfterRead;
import ru.valvonex.mapping.CustomCloneable;
import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.models.DeviceSettings;
import ru.valvonex.models.ExoPlayerSettings;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.VersionInfoParameters;
import ru.valvonex.models.format.ContentFormat;
import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.processor.Value;
import ru.valvonex.tools.PreferencesManager;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.ExceptionsUtils;

public class PlayerSettings implements Serializable, CustomJsonable, CustomAfterRead, CustomCloneable<PlayerSettings> {
    @Value
    public boolean IsUhdEnabled = true;
    @Value
    public boolean IsExoplayerEnabled = true;
    @Value
    public boolean IsWidevineSupported = true;
    @Value
    public boolean IsDefaultMediaplayer = false;
    @Value
    public boolean DisableFakeBufsFilter = false;
    @Value
    public boolean applyTunneling = false;
    /**
     * Raw enabled format names as received; the available-format and available-quality arrays are
     * rebuilt from it, and it still holds names that matched nothing.
     */
    @Value
    public String[] mEnabledFormats;
    @Value
    public boolean addPlayerSurfaceParentLayoutListener = false;

    private Error mCreatedAt;
    private boolean mIsReady;
    private boolean mIsOffline;

    /**
     * Derived from mEnabledFormats or defaulted by the no-argument constructor; the boolean
     * constructors leave both arrays null until a rebuild.
     */
    private ContentFormat[] mAvailableFormatsSerialized;
    private ContentQuality[] mAvailableQualitiesSerialized;

    @Value
    public String[] devicesToWorkaround;

    @Value
    public String[] devicesToNoCachePolicy;

    @Value
    public String[] devicesToReadOnlyCachePolicy;
    @Value
    public boolean useMemoryDependentLoadControl;
    @Value
    public int minBufferMs;
    @Value
    public int maxBufferMs;
    @Value
    public int bufferForPlaybackMs;
    @Value
    public int bufferForPlaybackAfterRebufferMs;

    @Value
    public int backBufferDurationMs;

    /**
     * Offline short-circuits to true before the name is looked up; otherwise the name is resolved
     * through ContentFormat.fromName and checked against the available formats.
     */
    public boolean isContentFormatAvailable(String contentFormat) {
        return mIsOffline || isContentFormatAvailable(ContentFormat.fromName(contentFormat));
    }

    public PlayerSettings() {
        mIsOffline = false;

        mAvailableFormatsSerialized = ArrayUtils.toArray(ContentFormat.getFormats(), ContentFormat.class);

        ContentQuality[] qualities = ContentQuality.values();
        mAvailableQualitiesSerialized = qualities;
    }

    public PlayerSettings(VersionInfo versionInfo) {
        this();
        IsDefaultMediaplayer = versionInfo.parameters.default_mediaplayer;
        DisableFakeBufsFilter = versionInfo.parameters.disable_fake_bufs_filter;
        // Tunneling comes from the local preference, defaulting to false, not from the server
        // parameters.
        applyTunneling = PreferencesManager.getInst().get("pref_exo_player_tunneling_video_playback", false);

        devicesToWorkaround = versionInfo.parameters.player_black_screen_devices;
        devicesToNoCachePolicy = versionInfo.parameters.no_cache_devices;
        devicesToReadOnlyCachePolicy = versionInfo.parameters.read_only_cache_devices;

        useMemoryDependentLoadControl = versionInfo.parameters.use_memory_dependent_load_control;
        minBufferMs = versionInfo.parameters.min_buffer_ms;
        maxBufferMs = versionInfo.parameters.max_buffer_ms;
        bufferForPlaybackMs = versionInfo.parameters.buffer_for_playback_ms;
        bufferForPlaybackAfterRebufferMs = versionInfo.parameters.buffer_for_playback_after_rebuffer_ms;
        backBufferDurationMs = versionInfo.parameters.back_buffer_duration_ms;

        final String[] contentsFormats = versionInfo.contents_formats;
        // Without a server format list the defaults from the no-argument constructor remain.
        if (contentsFormats != null) {
            setEnabledFormats(contentsFormats);
        }
    }

    private boolean isContentFormatAvailable(ContentFormat format) {
        return mIsOffline || ArrayUtils.containsInstance(mAvailableFormatsSerialized, format);
    }

    /**
     * Rebuilds this object's derived arrays from its own mEnabledFormats.
     */
    @Override
    public void clone(PlayerSettings playerSettings) {
        restoreEnabledFormatsFromSaved();
    }

    /**
     * Unlike the other constructors, these two do not chain to the no-argument one, so the
     * available arrays start null.
     */
    public PlayerSettings(boolean isOffline) {
        mIsOffline = isOffline;
    }

    public PlayerSettings(boolean isOffline, String[] workaroundDevicesBrands) {
        mIsOffline = isOffline;
        this.devicesToWorkaround = workaroundDevicesBrands;
    }

    /**
     * Does nothing when no format list was stored, leaving the derived arrays as they are.
     */
    private void restoreEnabledFormatsFromSaved() {
        final String[] enabledFormats = mEnabledFormats;
        if (enabledFormats != null) {
            setEnabledFormats(enabledFormats);
        }
    }

    private void setAvailableFormats(Collection<ContentFormat> formats) {
        mAvailableFormatsSerialized = ArrayUtils.toArray(formats, ContentFormat.class);
    }

    private void setAvailableQualities(Collection<ContentQuality> qualities) {
        mAvailableQualitiesSerialized = ArrayUtils.toArray(qualities, ContentQuality.class);
    }

    /**
     * A name is kept only when it maps to both a quality and a format; otherwise it is dropped
     * from both sets. The sets are independent and collapse duplicates, so three names where one
     * has no quality mapping yield at most two formats and two qualities, fewer if names share a
     * format or a quality.
     */
    private void setEnabledFormats(String[] enabledFormats) {
        mEnabledFormats = enabledFormats;
        final HashSet<ContentFormat> formats = new HashSet<>();
        final HashSet<ContentQuality> qualities = new HashSet<>();
        for (String f : enabledFormats) {
            final ContentQuality q = ContentQuality.fromFormatName(f);
            final ContentFormat cf = ContentFormat.fromName(f);
            if (q != null && cf != null) {
                qualities.add(q);
                formats.add(cf);
            }
        }
        setAvailableQualities(qualities);
        setAvailableFormats(formats);
    }

    @Override
    public void afterRead() {
        restoreEnabledFormatsFromSaved();
    }

    public void applyVerimatrixToken(VersionInfo versionInfo, String deviceModel) {
        final DeviceSettings deviceSettings = versionInfo.getDeviceSettings(deviceModel);
        // Without device settings for the model both flags are true; with them, UHD follows
        // uhdEnabled and ExoPlayer needs non-null exoPlayerSettings whose enabled flag is set.
        IsUhdEnabled = (deviceSettings == null || deviceSettings.uhdEnabled);
        IsExoplayerEnabled = (deviceSettings == null) || (deviceSettings.exoPlayerSettings != null && deviceSettings.exoPlayerSettings.enabled);
    }

    public ContentQuality[] getAvailableQualities() {
        // Lazily rebuilds when the array was never built, as after the boolean constructors.
        if (mAvailableQualitiesSerialized == null) {
            restoreEnabledFormatsFromSaved();
        }
        if (!mIsOffline) {
            // Online settings must expose at least one quality; offline ones may have none.
            Assert.assertFalse("enabled qualities are empty, isOffline=", ArrayUtils.isEmpty(mAvailableQualitiesSerialized));
        }
        return ArrayUtils.clone(mAvailableQualitiesSerialized);
    }

    public String getCreatedAt() {
        return ExceptionsUtils.getStackTrace(mCreatedAt);
    }

    public boolean isOffline() {
        return mIsOffline;
    }

    public boolean isReady() {
        return mIsReady;
    }

    @Override
    public void read(JsonableReader reader) throws IOException {
        // Only rebuilds the derived arrays from mEnabledFormats; nothing else is read here.
        restoreEnabledFormatsFromSaved();
    }


    /**
     * Returns this so calls can be chained.
     */
    public PlayerSettings setIsOffline(boolean isOffline) {
        this.mIsOffline = isOffline;
        return this;
    }

    @Override
    public void write(JsonableWriter writer) throws JSONException {

    }

    public void setIsSettingsReady(boolean isReady) {
        mIsReady = isReady;
    }
}
