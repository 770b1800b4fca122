package ru.valvonex.player.session;

import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.content.IContent;
import ru.valvonex.player.error.PlayerError;

/** Reloading the video after a player error failed. */
public interface ReloadErrorListener {
    void onReloadVideoError(int appVersion, VersionInfo versionInfo, IContent video, PlayerError playerError, boolean isFatal);
}
