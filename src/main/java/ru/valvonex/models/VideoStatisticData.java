package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; VideoStatisticDataObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class VideoStatisticData extends BaseValue {

    @Value
    public boolean isCpaViewActionSent;

    @Value
    public boolean isFirstContentTimeSent;

    @Value
    public boolean isVideoFinishSent;

    @Value
    public boolean isVideoStartSent;

    @Value
    public boolean isVideoWatchedSent;

    @Value
    public int lastSec;

    @Value
    public int secCount;
}
