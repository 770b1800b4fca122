/*
 * Seek callbacks; note that the session id is the second parameter in onSeekStart but the third in
 * onSeekComplete.
 */
package ru.valvonex.player.adapter;

import androidx.annotation.NonNull;

public interface SeekListener {
    void onSeekStart(@NonNull MediaPlayerProxy mp, int sessionId, int iFrameAbsoluteSeekPosition);
    void onSeekComplete(@NonNull MediaPlayerProxy mp, int seekRelativePosition, int sessionId);
}
