/*
 * Abstract ad event hub: error events and ad group completion go out as shared flows, while cue
 * points are held in a state flow that keeps the latest list.
 */
package ru.drateza.drateza_player.listeners.ad;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;
import ru.drateza.drateza_player.model.AdUrl;

/**
 * The player client reports ads through the setters; other modules only observe the exposed flows.
 */
public abstract class AdListener {
    public abstract SharedFlow<AdErrorEvent> getAdErrorEvent();

    public abstract SharedFlow<Unit> getAdGroupCompleted();

    public abstract StateFlow<List<AdUrl>> getAdsCuePoints();

    public abstract void setAdError(AdErrorEvent adErrorEvent);

    public abstract void setAdGroupCompleted();

    /**
     * Accepts an ArrayList, while the cue point getter exposes the value as a List.
     */
    public abstract void setAdsCuePoints(ArrayList<AdUrl> arrayList);

    /**
     * This flag and the ad-playing flag below have setters only; no getter in this class exposes
     * them.
     */
    public abstract void setAllAdsCompleted(boolean allAdsCompleted);

    public abstract void setIsAdPlaying(boolean isAdPlaying);
}
