/*
 * Holds an ad's playback statistics: a flag for each progress or completion event already sent,
 * plus the last second seen and the seconds counted.
 */
package ru.valvonex.models.adv;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; AdvStatisticDataObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class AdvStatisticData extends BaseValue {

    /**
     * The flags are plain booleans, so a new instance starts with every event unsent.
     */
    @Value
    public boolean Is100PercentSent;

    @Value
    public boolean Is25PercentSent;

    @Value
    public boolean Is50PercentSent;

    @Value
    public boolean Is75PercentSent;

    @Value
    public boolean IsAdvWatchedSent;

    @Value
    public boolean IsFinishSent;

    @Value
    public boolean IsStartSent;

    @Value
    public int LastSec;

    @Value
    public int SecCount;
}
