package ru.valvonex.player.adapter;

import androidx.annotation.NonNull;
import java.util.Map;
import ru.valvonex.player.error.PlayerError;

/** Told of a playback error event with its statistics parameters. */
public interface OnEventErrorListener {

    void onEventError(@NonNull PlayerError e, Map<String, String> parameters, String error, boolean isCritical);
}
