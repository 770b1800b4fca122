/*
 * A plain data holder with no logic of its own; every public field is marked @Value, so the
 * generated object map picks up each one.
 */
package ru.valvonex.player.model;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; ReportProblemDataObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class ReportProblemData extends BaseValue {

    @Value
    public String additionalDataType;

    @Value
    public long bitrateEstimate;

    @Value
    public String contentFormat;

    @Value
    public int contentTime;

    @Value
    public boolean hasSubtitles;

    @Value
    public boolean isFromOnClosePlayer;

    @Value
    public boolean isIntroduction;

    @Value
    public int timeFromStart;

    @Value
    public int trailerId;

    /**
     * This is the only field whose type is an interface (IContent), so any kind of content can be
     * stored in it.
     */
    @Value
    public ru.valvonex.models.content.IContent videoForPlay;

    @Value
    public String videoUrl;

    @Value
    public String watchId;
}
