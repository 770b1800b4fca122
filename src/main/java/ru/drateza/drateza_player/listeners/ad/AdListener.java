package ru.drateza.drateza_player.listeners.ad;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;

import java.util.ArrayList;

import kotlinx.coroutines.flow.SharedFlowImpl;
import kotlinx.coroutines.flow.StateFlowImpl;

/**
 * The setters are Kotlin internal to the player module, so other modules can only observe the
 * exposed flows.
 */
public abstract class AdListener {
    public abstract SharedFlowImpl getAdErrorEvent();

    public abstract SharedFlowImpl getAdGroupCompleted();

    /**
     * Cue points are a StateFlow, so late collectors still get the latest list. Errors and group
     * completions are SharedFlow events.
     */
    public abstract StateFlowImpl getAdsCuePoints();

    public abstract void setAdError$drateza_player_release(AdErrorEvent adErrorEvent);

    public abstract void setAdGroupCompleted$drateza_player_release();

    public abstract void setAdsCuePoints$drateza_player_release(ArrayList arrayList);

    public abstract void setAllAdsCompleted$drateza_player_release(boolean z);

    public abstract void setIsAdPlaying$drateza_player_release(boolean z);
}
